// Stand-in for Minecraft's text component: a literal, or a key resolved through the current language with its arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

import net.minecraft.locale.Language;

public record Component(String key, String literal, Object[] args) {
    public static Component translatable(String key, Object... args) { return new Component(key, null, args); }
    public static Component literal(String text) { return new Component(null, text, new Object[0]); }
    public String getString() {
        if (key == null) return literal;
        Object[] values = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        String pattern = Language.getInstance().getOrDefault(key);
        try { return String.format(Locale.ROOT, pattern, values); } catch (IllegalFormatException e) { return pattern; }
    }
}
