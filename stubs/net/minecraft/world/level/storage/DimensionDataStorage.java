// Stand-in for Minecraft's data storage: decodes saved data through its type's codec, or creates it; encodes it all again on save.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Map<Identifier, Tag> saved;
    private final Map<SavedDataType<?>, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Map<Identifier, Tag> saved) { this.saved = new HashMap<>(saved); }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) loaded.computeIfAbsent(type, t -> saved.containsKey(type.id()) ? type.codec().decode().apply(saved.get(type.id())) : type.constructor().get());
    }
    @SuppressWarnings("unchecked")
    public Map<Identifier, Tag> save() {
        // Encodes every loaded entry whether or not it was marked dirty, whereas Minecraft writes
        // out only data marked dirty.
        loaded.forEach((type, data) -> saved.put(type.id(), ((SavedDataType<SavedData>) type).codec().encode().apply(data)));
        return saved;
    }
}
