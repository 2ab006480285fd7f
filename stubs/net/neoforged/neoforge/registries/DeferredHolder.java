// Stand-in for NeoForge's holder of a value registered later.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    private T value;

    public DeferredHolder(Identifier id) { this.id = id; }
    public Identifier getId() { return id; }
    @SuppressWarnings("unchecked")
    void bind(Object value) { this.value = (T) value; }
    @Override public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return value;
    }
}
