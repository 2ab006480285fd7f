// Stand-in for Minecraft's registry lookup, passed through to update tags.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
