// Stand-in for Tensura's attribute registration: the tensura: attributes, registered when the loader constructs this mod.
package io.github.manasmods.tensura.registry;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.fml.common.Mod;

@Mod("tensura")
public final class TensuraAttributes {
    public static final Holder<Attribute> MAX_MAGICULE = register("max_magicule", 1000), MAX_AURA = register("max_aura", 1000),
        MAX_SPIRITUAL_HEALTH = register("max_spiritual_health", 100);

    static {
        for (var name : List.of("aura_regeneration_multiplier", "spiritual_health_regeneration", "magicule_regeneration_multiplier")) register(name, 1);
        for (var name : List.of("presence_sense", "presence_concealment")) register(name, 0);
    }

    private static Holder<Attribute> register(String name, double base) {
        // Attributes here have no bounds, so no value is clamped, unlike Minecraft's
        // RangedAttribute.
        return new Holder<>(BuiltInRegistries.ATTRIBUTE.register(ResourceLocation.fromNamespaceAndPath("tensura", name), new Attribute(base)));
    }
}
