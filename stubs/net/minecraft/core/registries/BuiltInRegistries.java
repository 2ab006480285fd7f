// Stand-in for Minecraft's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(null);
    /**
     * Any unknown id gets a new item here, where the game's item registry returns its default
     * value.
     */
    public static final Registry<Item> ITEM = new Registry<>(id -> new Item(new Item.Properties()));
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(id -> new EntityType<>());
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(null);
}
