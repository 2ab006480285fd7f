// Stand-in for Minecraft's language table: each loaded mod's assets/<modid>/lang/<code>.json.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Language {
    private static Language instance = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language getInstance() { return instance; }
    /**
     * Reads only the given code, with no en_us entries underneath, which the game's client
     * language loads first.
     */
    public static void load(List<String> namespaces, String code) {
        Language language = new Language();
        for (String namespace : namespaces) {
            var in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/" + code + ".json");
            if (in == null) continue;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet().forEach(e -> language.entries.put(e.getKey(), e.getValue().getAsString()));
        }
        instance = language;
    }
    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }
}
