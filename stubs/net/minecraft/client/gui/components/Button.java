// Stand-in for Minecraft's button: pressed by a click inside it, hovered while the mouse is over it.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Button {
    public static final CreateNarration DEFAULT_NARRATION = Supplier::get;
    private final int x, y;
    private final Component message;
    private final OnPress onPress;
    private boolean hovered;
    protected final int width, height;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; this.onPress = onPress;
    }
    public int getX() { return x; }
    public int getY() { return y; }
    public Component getMessage() { return message; }
    public boolean isHoveredOrFocused() { return hovered; }
    private boolean inside(double mx, double my) { return mx >= x && my >= y && mx < x + width && my < y + height; }
    protected abstract void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial);
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        hovered = inside(mouseX, mouseY);
        extractContents(graphics, mouseX, mouseY, partial);
    }
    /**
     * Any mouse button presses it, with no active or visible check and no click sound, unlike the
     * game's button.
     */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!inside(event.x(), event.y())) return false;
        onPress.onPress(this);
        return true;
    }

    public interface OnPress { void onPress(Button button); }
    public interface CreateNarration { Component createNarrationMessage(Supplier<Component> message); }
}
