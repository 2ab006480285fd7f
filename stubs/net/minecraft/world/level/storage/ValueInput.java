// Stand-in for Minecraft's value input, reading from a tag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public record ValueInput(CompoundTag tag) {
    public long getLongOr(String key, long or) { return tag.getLongOr(key, or); }
    public boolean getBooleanOr(String key, boolean or) { return tag.getBooleanOr(key, or); }
}
