// Stand-in for Minecraft's value output, writing into a tag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public record ValueOutput(CompoundTag tag) {
    public void putLong(String key, long value) { tag.putLong(key, value); }
    public void putBoolean(String key, boolean value) { tag.putBoolean(key, value); }
}
