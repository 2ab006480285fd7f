// Stand-in for Minecraft's server level: its server, data storage and block entity tickers.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage storage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Map<Identifier, Tag> saved) {
        super(dimension, false);
        this.server = server;
        this.storage = new DimensionDataStorage(saved);
    }
    @Override public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return storage; }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        // The ticker is asked for anew each tick, while Minecraft keeps the one made when the
        // block entity was added.
        for (BlockEntity be : blockEntities()) if (getBlockEntity(be.getBlockPos()) == be && be.getBlockState().getBlock() instanceof EntityBlock block) {
            BlockEntityTicker ticker = block.getTicker(this, be.getBlockState(), be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
    }
}
