/*
 * Declares deferred registers for blocks, items and block entity types in the clickchrono
 * namespace and puts the counter block, its block item and its block entity type on them. The
 * constructor hands all three registers to the mod event bus, which creates the entries when
 * registration runs.
 */
package com.pridevio.contador;

import com.pridevio.contador.network.ChallengeNetwork;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers the counter block, its item and its block entity, and the challenge payloads. */
@Mod("clickchrono")
public final class ContadorMod {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("clickchrono");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("clickchrono");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "clickchrono");
    public static final DeferredBlock<CounterBlock> COUNTER = BLOCKS.registerBlock("counter", CounterBlock::new);
    /**
     * The item takes the block's registry name, so it is clickchrono:counter too, as LoadingTest
     * checks.
     */
    public static final DeferredItem<BlockItem> COUNTER_ITEM = ITEMS.registerSimpleBlockItem(COUNTER);
    /**
     * The supplier runs only when the register fires, so COUNTER.get() finds the block already
     * registered; the counter is the only block this type accepts.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CounterBlockEntity>> COUNTER_ENTITY =
            BLOCK_ENTITIES.register("counter", () -> new BlockEntityType<>(CounterBlockEntity::new, COUNTER.get()));

    public ContadorMod(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        // Nothing else registers the payloads, so the board, the start and the status need this listener.
        modBus.addListener(RegisterPayloadHandlersEvent.class, ChallengeNetwork::register);
    }
}
