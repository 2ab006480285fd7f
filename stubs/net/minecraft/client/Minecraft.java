// Stand-in for Minecraft's client: its GUI, player, level and font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public Player player;
    public Level level;

    public static Minecraft getInstance() { return INSTANCE; }
}
