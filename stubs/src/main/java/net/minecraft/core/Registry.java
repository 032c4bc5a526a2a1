// Stand-in for Minecraft's Registry: values by id, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    /**
     * Registering an id twice replaces the value here; Minecraft's registries reject a duplicate
     * key.
     */
    public <V extends T> V register(ResourceLocation id, V value) { entries.put(id, value); return value; }
    public ResourceLocation getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
    public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(entries.get(id)); }
    public Optional<Holder<T>> getHolder(ResourceLocation id) { return getOptional(id).map(Holder::new); }
}
