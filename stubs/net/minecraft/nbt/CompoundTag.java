// Stand-in for Minecraft's NBT compound: values by key, read back with a default when missing or of another type.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = new Codec<>(tag -> tag, tag -> (CompoundTag) tag);
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { values.put(key, value); }
    /**
     * Returns nothing here, while Minecraft's put returns the tag it replaced, or null.
     */
    public void put(String key, Tag value) { values.put(key, value); }
    public boolean contains(String key) { return values.containsKey(key); }
    public Set<String> keySet() { return values.keySet(); }
    public int getIntOr(String key, int or) { return values.get(key) instanceof Number n ? n.intValue() : or; }
    public long getLongOr(String key, long or) { return values.get(key) instanceof Number n ? n.longValue() : or; }
    public double getDoubleOr(String key, double or) { return values.get(key) instanceof Number n ? n.doubleValue() : or; }
    public boolean getBooleanOr(String key, boolean or) { return values.get(key) instanceof Number n ? n.byteValue() != 0 : or; }
    public String getStringOr(String key, String or) { return values.get(key) instanceof String s ? s : or; }
    public CompoundTag getCompoundOrEmpty(String key) { return values.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public ListTag getListOrEmpty(String key) { return values.get(key) instanceof ListTag t ? t : new ListTag(); }
}
