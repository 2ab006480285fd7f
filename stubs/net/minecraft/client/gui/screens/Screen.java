// Stand-in for Minecraft's screen: widgets that the mouse presses and that draw themselves.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final List<Button> widgets = new ArrayList<>();
    protected final Component title;
    protected Font font;
    public int width, height;

    protected Screen(Component title) { this.title = title; }
    public final void init(int width, int height) { this.width = width; this.height = height; font = Minecraft.getInstance().font; init(); }
    protected void init() {}
    protected void clearWidgets() { widgets.clear(); }
    protected <T extends Button> T addRenderableWidget(T widget) { widgets.add(widget); return widget; }
    public void onClose() { Minecraft.getInstance().gui.setScreen(null); }
    public boolean isPauseScreen() { return true; }
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Passes the click to the first widget that takes it, without the focus and dragging state
        // that the game's screen also sets.
        for (Button widget : List.copyOf(widgets)) if (widget.mouseClicked(event, doubleClick)) return true;
        return false;
    }
    public boolean mouseReleased(MouseButtonEvent event) { return false; }
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) { return false; }
    public boolean mouseScrolled(double x, double y, double horizontal, double vertical) { return false; }
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        for (Button widget : widgets) widget.extractRenderState(graphics, mouseX, mouseY, partial);
    }
}
