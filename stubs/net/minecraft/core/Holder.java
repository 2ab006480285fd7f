// Stand-in for Minecraft's registry holder, here only for biomes.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public record Holder(Identifier key) {
    public boolean is(Identifier id) { return key.equals(id); }
}
