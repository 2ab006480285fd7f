// Stand-in for Minecraft's GUI draw list: records each text with its on-screen position; textures must exist and hold the sampled area.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private static final Map<Identifier, BufferedImage> TEXTURES = new HashMap<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int width, height;
    public final List<String> texts = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) { this.width = width; this.height = height; }
    public Matrix3x2fStack pose() { return pose; }
    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    /**
     * Records nothing, as item below also records nothing, unlike the game, which draws the
     * rectangle or the item.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public void item(ItemStack stack, int x, int y) {}
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int w, int h, int textureWidth, int textureHeight) {
        BufferedImage image = TEXTURES.computeIfAbsent(texture, id -> {
            try (var in = GuiGraphicsExtractor.class.getResourceAsStream("/assets/" + id.namespace() + "/" + id.path())) {
                return in == null ? null : ImageIO.read(in);
            } catch (IOException e) { return null; }
        });
        // Throws on a missing texture, a size mismatch or a sampled area outside the image, where
        // the game draws its missing-texture pattern and does not compare the image size.
        if (image == null || image.getWidth() != textureWidth || image.getHeight() != textureHeight || u + w > textureWidth || v + h > textureHeight)
            throw new IllegalStateException("Missing or wrong texture " + texture);
    }
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        texts.add("\"" + text + "\" " + Math.round(at.x) + "," + Math.round(at.y));
    }
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) { text(font, text.getString(), x, y, color, shadow); }
    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { text(font, text.text(), x, y, color, shadow); }
    public void centeredText(Font font, String text, int x, int y, int color) { text(font, text, x - font.width(text) / 2, y, color, true); }
    public void centeredText(Font font, Component text, int x, int y, int color) { centeredText(font, text.getString(), x, y, color); }
}
