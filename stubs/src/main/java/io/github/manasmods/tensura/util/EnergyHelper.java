// Stand-in for Tensura's EnergyHelper: maxima from the tensura: attributes, gaining and spending stored energy.
package io.github.manasmods.tensura.util;

import io.github.manasmods.tensura.registry.TensuraAttributes;
import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.world.entity.LivingEntity;

public final class EnergyHelper {
    public enum GainType { NORMAL }

    public static double getMaxMagicule(LivingEntity entity) { return entity.getAttributeValue(TensuraAttributes.MAX_MAGICULE); }
    public static double getMaxAura(LivingEntity entity) { return entity.getAttributeValue(TensuraAttributes.MAX_AURA); }
    public static void gainMagicule(LivingEntity entity, double amount, GainType type) {
        var existence = TensuraStorages.getExistenceFrom(entity);
        existence.setMagicule(Math.min(getMaxMagicule(entity), existence.getMagicule() + amount));
    }
    /** Spends the cost and answers false when both parts can be paid; otherwise spends nothing and answers true. */
    public static boolean isOutOfEnergy(LivingEntity entity, double aura, double magicules) {
        var existence = TensuraStorages.getExistenceFrom(entity);
        if (existence.getAura() < aura || existence.getMagicule() < magicules) return true;
        existence.setAura(existence.getAura() - aura);
        existence.setMagicule(existence.getMagicule() - magicules);
        return false;
    }
}
