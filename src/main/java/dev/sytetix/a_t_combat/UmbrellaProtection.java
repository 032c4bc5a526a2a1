/*
 * Reports whether a player holds the artifacts umbrella in either hand; non-players never count.
 */
package dev.sytetix.a_t_combat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class UmbrellaProtection {
    private static boolean umbrella(ItemStack stack) {
        // The empty check runs first, so an empty stack never gets a registry lookup.
        return !stack.isEmpty()
                && BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(ResourceLocation.fromNamespaceAndPath("artifacts", "umbrella"));
    }

    public static boolean isProtected(LivingEntity entity) {
        return entity instanceof Player
                && (umbrella(entity.getMainHandItem()) || umbrella(entity.getOffhandItem()));
    }

    private UmbrellaProtection() {
    }
}
