// Stand-in for Minecraft's GUI: the open screen, laid out at the GUI size 427x240.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    /**
     * A fixed GUI size, unlike Minecraft, where it follows the window and GUI scale.
     */
    public static final int WIDTH = 427, HEIGHT = 240;
    private Screen screen;

    public Screen screen() { return screen; }
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(WIDTH, HEIGHT);
    }
}
