// Stand-in for Minecraft's entity: type, level, position, facing and movement flags.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    protected Level level;
    public double x, y, z;
    public float yRot;
    public boolean shiftKeyDown, sprinting, inWater, onGround = true, passenger;

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void teleportTo(Level level, double x, double y, double z) { this.level = level; this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public UUID getUUID() { return uuid; }
    public double distanceToSqr(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public boolean isSprinting() { return sprinting; }
    public boolean isInWater() { return inWater; }
    public boolean onGround() { return onGround; }
    public boolean isPassenger() { return passenger; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    /**
     * Shows the type's registry id, where Minecraft shows the custom name or the type's translated
     * name.
     */
    public Component getDisplayName() { return Component.literal(String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(type))); }
}
