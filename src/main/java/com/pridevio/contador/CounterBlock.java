/*
 * Defines the counter as a block with a horizontal facing that owns a CounterBlockEntity and ticks
 * it only on the server. A plain right-click first asks ChallengeManager whether an attempt holds
 * this position: if one does, the click goes to delivery, and if not, it goes to the entity's own
 * start/stop toggle.
 */
package com.pridevio.contador;

import com.pridevio.contador.challenge.ChallengeManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/** The counter: its display faces the player who placed it, and its block entity keeps the clock. */
public final class CounterBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public CounterBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is only the default, used where no placement context sets the facing.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The player's horizontal look direction is reversed, so the display faces back toward the
        // player: a player looking south places a block facing north.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CounterBlockEntity(pos, state);
    }

    /** The clock runs on the server only; the client is sent each change. */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is null on the client and for any other type. The type check is what makes
        // the cast to CounterBlockEntity hold.
        return level.isClientSide() || type != ContadorMod.COUNTER_ENTITY.get() ? null : (l, pos, s, counter) -> ((CounterBlockEntity) counter).serverTick();
    }

    /**
     * Sneak-right-click is taken by ChallengeEvents for the board; a plain one delivers the attempt
     * running here, or else starts or stops the counter's own clock.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Both tests must pass, so a client-side player or a position with no counter entity falls
        // through with no effect.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof CounterBlockEntity counter) {
            ChallengeManager manager = ChallengeManager.get(serverPlayer.level().getServer());
            // An occupied position means an attempt owns this clock, so toggling it here would
            // fight the manager.
            if (manager.occupied(level, pos)) manager.deliver(serverPlayer, pos);
            else counter.toggle();
        }
        // The return is SUCCESS on both sides and even when nothing was done, so the click is
        // still consumed.
        return InteractionResult.SUCCESS;
    }
}
