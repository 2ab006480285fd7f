// Stand-in for Minecraft's font: a fixed advance of 6 per character.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public final int lineHeight = 9;

    /**
     * Every character is 6 wide here, while Minecraft's font gives each glyph its own width.
     */
    public int width(String text) { return text.length() * 6; }
    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.min(text.length(), width / 6)); }
    /** Wraps at spaces so that each line fits the width. */
    public List<FormattedCharSequence> split(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && width(line + " " + word) > width) { lines.add(new FormattedCharSequence(line)); line = word; }
            else line = line.isEmpty() ? word : line + " " + word;
        }
        lines.add(new FormattedCharSequence(line));
        return lines;
    }
}
