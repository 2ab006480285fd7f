// Stand-in for Minecraft's player: game mode and inventory.
package net.minecraft.world.entity.player;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public String gameMode = "survival";
    private final Inventory inventory = new Inventory();

    public Player(Level level) { super(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse("minecraft:player")), level); }
    public Inventory getInventory() { return inventory; }
    public boolean isCreative() { return gameMode.equals("creative"); }
    public boolean isSpectator() { return gameMode.equals("spectator"); }
}
