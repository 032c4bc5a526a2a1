// Stand-in for Minecraft's DamageTypes: the damage type keys the mod and the Tensura stand-in name.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack"), MOB_ATTACK = key("mob_attack"),
        LIGHTNING_BOLT = key("lightning_bolt");

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
