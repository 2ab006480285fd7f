// Stand-in for Minecraft's horizontal directions.
package net.minecraft.core;

public enum Direction {
    /**
     * Only the four horizontal directions, where the game's enum also has UP and DOWN.
     */
    NORTH(0, -1), SOUTH(0, 1), WEST(-1, 0), EAST(1, 0);

    public final int stepX, stepZ;

    Direction(int stepX, int stepZ) { this.stepX = stepX; this.stepZ = stepZ; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; }; }
    /** Yaw 0 looks south, 90 west, 180 north, 270 east. */
    public static Direction fromYRot(double yaw) { return new Direction[] {SOUTH, WEST, NORTH, EAST}[Math.floorMod((int) Math.floor(yaw / 90 + 0.5), 4)]; }
}
