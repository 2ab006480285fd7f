// Stand-in for Minecraft's block state: a block and the values of the properties it declares.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public record BlockState(Block getBlock, Map<EnumProperty<?>, Object> values) {
    public boolean is(Block block) { return getBlock == block; }
    @SuppressWarnings("unchecked")
    public <T extends Enum<T>> T getValue(EnumProperty<T> property) { return (T) values.get(declared(property)); }
    /**
     * Builds a new state on every call, where Minecraft hands back one shared cached state, so
     * compare states here with equals and not with ==.
     */
    public <T extends Enum<T>> BlockState setValue(EnumProperty<T> property, T value) {
        Map<EnumProperty<?>, Object> next = new HashMap<>(values);
        next.put(declared(property), value);
        return new BlockState(getBlock, next);
    }
    private EnumProperty<?> declared(EnumProperty<?> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist in " + getBlock);
        return property;
    }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return getBlock.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
}
