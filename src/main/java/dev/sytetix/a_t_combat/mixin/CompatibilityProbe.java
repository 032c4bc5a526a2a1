/*
 * Holds the JVM descriptors the compatibility plugin probes for, together with the rule that
 * decides whether a hook is applied.
 */
package dev.sytetix.a_t_combat.mixin;

public final class CompatibilityProbe {
    public static final String TICK = "(Lio/github/manasmods/manascore/race/api/ManasRaceInstance;Lnet/minecraft/world/entity/LivingEntity;)V";
    public static final String SUN = "(Lnet/minecraft/world/entity/LivingEntity;)Z";
    public static final String COST = "(Lnet/minecraft/world/entity/LivingEntity;Lio/github/manasmods/manascore/skill/api/ManasSkillInstance;DD)Z";
    public static final String PAYMENT = "(Lnet/minecraft/world/entity/LivingEntity;DD)Z";

    /**
     * All three conditions must hold. For example, (true, 2, true) gives false because the
     * redirect would hit more than one call site.
     */
    public static boolean safe(final boolean methodExists, final int matchingCalls, final boolean delegateExists) {
        return methodExists && matchingCalls == 1 && delegateExists;
    }
}
