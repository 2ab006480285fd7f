// Stand-in for Minecraft's state definition builder.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.EnumProperty;

public final class StateDefinition {
    public static class Builder<O, S> {
        public final List<EnumProperty<?>> properties = new ArrayList<>();

        /**
         * Accepts a repeated property unchecked, while Minecraft's builder rejects duplicates.
         */
        public Builder<O, S> add(EnumProperty<?>... properties) { this.properties.addAll(List.of(properties)); return this; }
    }
}
