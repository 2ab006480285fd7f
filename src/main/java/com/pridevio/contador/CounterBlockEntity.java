package com.pridevio.contador;

import com.pridevio.contador.challenge.ChallengeManager;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** The counter's clock: elapsed ticks and whether it runs, shown by CounterRenderer. */
public final class CounterBlockEntity extends BlockEntity {
    /**
     * Counted in ticks, at 20 a second.
     */
    private long elapsed;
    private boolean running;

    public CounterBlockEntity(BlockPos pos, BlockState state) {
        super(ContadorMod.COUNTER_ENTITY.get(), pos, state);
    }

    /** Set by ChallengeManager while an attempt or its final time owns this clock. */
    public void setChallengeTime(long elapsed, boolean running) {
        this.elapsed = elapsed;
        this.running = running;
        changed();
    }

    /**
     * Both go through setChallengeTime, so a reset or a toggle is also saved and sent to the
     * client.
     */
    public void reset() { setChallengeTime(0L, false); }
    public void toggle() { setChallengeTime(elapsed, !running); }

    /** Seconds (two digits at least) and milliseconds at 20 ticks a second; 1234 ticks read "61:700". */
    public String display() {
        // At 50 ms a tick, 2001 ticks give 100050 ms, shown as "100:050"; %02d pads the seconds to
        // two digits but never cuts them.
        long millis = elapsed * 50;
        return String.format(Locale.ROOT, "%02d:%03d", millis / 1000, millis % 1000);
    }

    /** The manager is asked first, so an attempt or a pending stop is never overrun by this clock. */
    public void serverTick() {
        // When the manager returns true, this tick leaves elapsed alone even if running is set.
        if (ChallengeManager.get(level.getServer()).synchronizeBlock(this) || !running) return;
        elapsed++;
        changed();
    }

    /** Every change is saved and sent to the client, whose copy the renderer draws. */
    private void changed() {
        setChanged();
        // level is null before the entity is in a world; then the change is only marked for
        // saving.
        if (level != null) level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("Elapsed", elapsed);
        output.putBoolean("Running", running);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys give a stopped clock at zero.
        elapsed = input.getLongOr("Elapsed", 0L);
        running = input.getBooleanOr("Running", false);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client's copy gets the same Elapsed and Running keys that saveAdditional writes.
        return saveCustomOnly(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
