// Stand-in for Minecraft's CompoundTag: named long values, as the mod stores them.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public final class CompoundTag {
    private final Map<String, Long> values = new HashMap<>();

    public long getLong(String key) { return values.getOrDefault(key, 0L); }
    public void putLong(String key, long value) { values.put(key, value); }
    public boolean contains(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }
}
