// Stand-in for Minecraft's level: block states, block entities and biomes by position, and chunks that unload and load.
package net.minecraft.world.level;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;

public class Level {
    public static final BlockState AIR = new Block(BlockBehaviour.Properties.of()).defaultBlockState();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, CompoundTag> unloaded = new HashMap<>();
    private final Set<Long> unloadedChunks = new HashSet<>();
    private final Map<BlockPos, Identifier> biomes = new HashMap<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; this.clientSide = clientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return clientSide; }
    public MinecraftServer getServer() { return null; }
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, AIR); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public Collection<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }
    public boolean hasChunkAt(BlockPos pos) { return !unloadedChunks.contains(chunk(pos)); }
    /**
     * Always true, even on a ServerLevel, which in Minecraft refuses players inside spawn
     * protection.
     */
    public boolean mayInteract(Entity entity, BlockPos pos) { return true; }
    /**
     * Unset positions read as plains instead of the generated biome.
     */
    public Holder getBiome(BlockPos pos) { return new Holder(biomes.getOrDefault(pos, Identifier.parse("minecraft:plains"))); }
    public void setBiome(BlockPos pos, Identifier biome) { biomes.put(pos, biome); }
    private static long chunk(BlockPos pos) { return (long) (pos.getX() >> 4) << 32 | (pos.getZ() >> 4) & 0xFFFFFFFFL; }

    /**
     * Always returns true, while Minecraft returns false when the state is unchanged or the
     * position lies outside the world.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        states.put(pos, state);
        if (old.getBlock() != state.getBlock()) blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock block && !blockEntities.containsKey(pos)) add(block.newBlockEntity(pos, state));
        sendBlockUpdated(pos, old, state, flags);
        return true;
    }
    private void add(BlockEntity blockEntity) { blockEntity.setLevel(this); blockEntities.put(blockEntity.getBlockPos(), blockEntity); }

    /** On the server, carries the new state and the block entity's update packet to the client's level of this dimension. */
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {
        // Copies the state and update tag straight into the client's level in place of Minecraft's
        // packets, whatever the flags; with no client level, or one in another dimension, nothing
        // is sent.
        Level client = Minecraft.getInstance().level;
        if (clientSide || client == null || !client.dimension.equals(dimension)) return;
        client.setBlock(pos, now, flags);
        var packet = getBlockEntity(pos) == null ? null : getBlockEntity(pos).getUpdatePacket();
        if (packet != null) client.getBlockEntity(pos).loadWithComponents(new ValueInput(packet.getTag()));
    }
    /** Sends every loaded block to a client that has just joined this level. */
    public void sendAll() { states.forEach((pos, state) -> { if (hasChunkAt(pos)) sendBlockUpdated(pos, state, state, Block.UPDATE_CLIENTS); }); }

    /** The chunk's block entities are saved and dropped, on the client too. */
    public void unload(BlockPos pos) {
        unloadedChunks.add(chunk(pos));
        Level client = Minecraft.getInstance().level;
        for (BlockEntity be : blockEntities()) if (chunk(be.getBlockPos()) == chunk(pos)) {
            unloaded.put(be.getBlockPos(), be.saveCustomOnly(null));
            blockEntities.remove(be.getBlockPos());
            if (client != null && client.dimension.equals(dimension)) { client.blockEntities.remove(be.getBlockPos()); client.states.remove(be.getBlockPos()); }
        }
    }
    /** The chunk's block entities come back through their load and are sent to the client. */
    public void load(BlockPos pos) {
        unloadedChunks.remove(chunk(pos));
        for (BlockPos at : List.copyOf(unloaded.keySet())) if (chunk(at) == chunk(pos)) {
            BlockState state = getBlockState(at);
            BlockEntity be = ((EntityBlock) state.getBlock()).newBlockEntity(at, state);
            be.loadWithComponents(new ValueInput(unloaded.remove(at)));
            add(be);
            sendBlockUpdated(at, state, state, Block.UPDATE_CLIENTS);
        }
    }
    /** Writes this level into the one of a restarted server: blocks, biomes, chunk flags and every block entity's saved tag. */
    public void saveTo(Level next) {
        next.states.putAll(states); next.biomes.putAll(biomes); next.unloadedChunks.addAll(unloadedChunks);
        next.unloaded.putAll(unloaded);
        blockEntities.values().forEach(be -> next.unloaded.put(be.getBlockPos(), be.saveCustomOnly(null)));
        for (BlockPos pos : List.copyOf(next.unloaded.keySet())) if (next.hasChunkAt(pos)) next.load(pos);
    }
}
