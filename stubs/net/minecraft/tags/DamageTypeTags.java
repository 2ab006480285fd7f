// Stand-in for Minecraft's damage type tags.
package net.minecraft.tags;

public final class DamageTypeTags {
    public static final String IS_PROJECTILE = "minecraft:is_projectile";
}
