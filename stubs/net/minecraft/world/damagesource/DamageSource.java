// Stand-in for Minecraft's damage source: who caused it and its tags.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;
    private final Set<String> tags;

    public DamageSource(Entity entity, String... tags) { this.entity = entity; this.tags = Set.of(tags); }
    public Entity getEntity() { return entity; }
    public boolean is(String tag) { return tags.contains(tag); }
}
