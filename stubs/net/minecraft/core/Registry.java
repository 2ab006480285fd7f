// Stand-in for Minecraft's registry: values by id; built-in ones (vanilla items, entity types) are made on first lookup.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();
    private final Function<Identifier, T> builtIn;

    public Registry(Function<Identifier, T> builtIn) { this.builtIn = builtIn; }
    public T register(Identifier id, T value) { values.put(id, value); return value; }
    /**
     * An unknown id makes a new value here, while Minecraft's item registry gives air instead.
     */
    public T getValue(Identifier id) { return builtIn == null ? values.get(id) : values.computeIfAbsent(id, builtIn); }
    public Identifier getKey(T value) { return values.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null); }
}
