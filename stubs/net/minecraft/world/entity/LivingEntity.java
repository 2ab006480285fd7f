// Stand-in for Minecraft's living entity: health, damage and death, reported on the game bus.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
    public float health = 20;
    public boolean fallFlying, climbing;

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }
    public boolean isAlive() { return health > 0; }
    public boolean isFallFlying() { return fallFlying; }
    public boolean onClimbable() { return climbing; }
    public void kill(ServerLevel level) { hurtServer(level, new DamageSource(null), Float.MAX_VALUE); }
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        // No armour, effects or invulnerability time apply here, and of NeoForge's damage events
        // only Post is posted.
        float damage = Math.min(health, amount);
        health -= damage;
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, damage));
        if (!isAlive()) NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }
}
