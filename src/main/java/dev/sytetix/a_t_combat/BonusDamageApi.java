/*
 * Resolves the damage classifiers and the resistance-bypass getter by reflection once, at class
 * load, so the mod still starts when those members are missing. A classifier is usable only when
 * both it and the bypass getter resolved. Failed lookups are logged, and later calls return
 * neutral results instead of throwing.
 */
package dev.sytetix.a_t_combat;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;

import org.slf4j.LoggerFactory;

/** Optional reflective access to Tensura's damage-classification statics and resistance bypass level. */
final class BonusDamageApi {
    private static final Map<String, Method> HELPERS = new HashMap<>();
    private static final Method BYPASS;
    static {
        Method bypass = null;
        try {
            var helper = Class.forName("io.github.manasmods.tensura.damage.TensuraDamageHelper");
            for (var name : List.of("isFireDamage", "isLightningDamage", "isPhysicalAttack")) try {
                var m = helper.getMethod(name, DamageSource.class);
                // Only methods returning primitive boolean are kept, matching the Boolean cast in
                // matches.
                if (m.getReturnType() == boolean.class) HELPERS.put(name, m);
            } catch (NoSuchMethodException e) {
                LoggerFactory.getLogger("ArtifactXTensura").warn("Damage classification {} is unavailable; its added artifact protection is disabled.", name);
            }
            bypass = Class.forName("io.github.manasmods.tensura.damage.TensuraDamageSource").getMethod("tensura$getResistanceBypassLevel");
            // A changed return type is routed into the catch below, which clears BYPASS and so
            // disables every classifier through available.
            if (bypass.getReturnType() != float.class) throw new NoSuchMethodException("Changed bypass return type");
        } catch (ReflectiveOperationException | LinkageError e) {
            bypass = null;
            LoggerFactory.getLogger("ArtifactXTensura").warn("Tensura damage API changed; added artifact damage protections are disabled.", e);
        }
        BYPASS = bypass;
    }
    static boolean available(String name) { return BYPASS != null && HELPERS.containsKey(name); }
    static boolean matches(String name, DamageSource source) {
        try { return available(name) && (Boolean) HELPERS.get(name).invoke(null, source); } catch (ReflectiveOperationException | RuntimeException e) { return false; }
    }
    static double bypass(DamageSource source) {
        // Any failure, including a null BYPASS, counts as full bypass; damageFactor then returns
        // 1, so no reduction applies.
        try { return ((Number) BYPASS.invoke(source)).doubleValue(); } catch (ReflectiveOperationException | RuntimeException e) { return 1; }
    }
}
