// Stand-in for Minecraft's placement context.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record BlockPlaceContext(Player getPlayer, BlockPos getClickedPos) {
    public Level getLevel() { return getPlayer.level(); }
    public Direction getHorizontalDirection() { return getPlayer.getDirection(); }
}
