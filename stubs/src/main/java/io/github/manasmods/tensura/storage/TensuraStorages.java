// Stand-in for Tensura's per-entity storage of magicule, aura and spiritual health.
package io.github.manasmods.tensura.storage;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public final class TensuraStorages {
    private static final Map<LivingEntity, Existence> EXISTENCE = new WeakHashMap<>();

    public static Existence getExistenceFrom(LivingEntity entity) { return EXISTENCE.computeIfAbsent(entity, e -> new Existence()); }

    public static final class Existence {
        private double magicule, aura, spiritualHealth;

        public double getMagicule() { return magicule; }
        public void setMagicule(double magicule) { this.magicule = magicule; }
        public double getAura() { return aura; }
        public void setAura(double aura) { this.aura = aura; }
        public double getSpiritualHealth() { return spiritualHealth; }
        public void setSpiritualHealth(double spiritualHealth) { this.spiritualHealth = spiritualHealth; }
        /** The stand-in has no client to send the changed values to. */
        public void markDirty() {}
    }
}
