// Stand-in for Minecraft's AttributeInstance: an entity's stat, its value from its base and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double base;

    public AttributeInstance(Attribute attribute) { base = attribute.defaultValue; }
    public AttributeModifier getModifier(ResourceLocation id) { return modifiers.get(id); }
    public boolean hasModifier(ResourceLocation id) { return modifiers.containsKey(id); }
    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied: " + modifier.id());
    }
    public void removeModifier(ResourceLocation id) { modifiers.remove(id); }
    public void removeModifier(AttributeModifier modifier) { removeModifier(modifier.id()); }
    /** Flat amounts are added to the base first, then each total multiplier scales the sum. */
    public double getValue() {
        double value = base, factor = 1;
        for (var m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) value += m.amount();
            else factor *= 1 + m.amount();
        }
        return value * factor;
    }
}
