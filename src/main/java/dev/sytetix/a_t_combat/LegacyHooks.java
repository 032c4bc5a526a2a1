/*
 * Wraps two static checks from another mod's classes, reached by reflection so this code still
 * loads when they are absent or changed. Both public checks fetch their method through one cached
 * lookup and call it with the given entity. A missing method, or a failed call, makes a check
 * answer true.
 */
package dev.sytetix.a_t_combat;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;

import org.slf4j.LoggerFactory;

public final class LegacyHooks {
    private static final Map<String, Method> METHODS = new HashMap<>();
    private static final Set<String> FAILED = new HashSet<>();

    // Looks up a public method by reflection once; lookups that failed are remembered and skipped.
    private static Method method(String owner, String name, Class<?>... args) {
        var key = owner + "#" + name;
        // HashMap.computeIfAbsent stores nothing when the function returns null, so this set is
        // what stops a failed lookup from being retried and logged on every call.
        if (FAILED.contains(key)) return null;
        return METHODS.computeIfAbsent(key, k ->
                {
                    try {
                        return Class.forName(owner).getMethod(name, args);
                    } catch (ReflectiveOperationException | LinkageError ex) {
                        FAILED.add(key);
                        LoggerFactory.getLogger("ArtifactXTensura").warn("Legacy hook {} is unavailable.", key, ex);
                        return null;
                    }
                });
    }

    public static boolean underSun(LivingEntity entity, boolean overcomer) {
        var owner = overcomer ? "io.github.manasmods.tensura.race.vampire.VampireOvercomerRace"
                : "io.github.manasmods.tensura.race.RaceUtils";
        var m = method(owner, "isUnderSun", LivingEntity.class);
        try {
            // A null method counts as true, and so does any result that is not exactly
            // Boolean.TRUE being... no: only Boolean.TRUE yields true from a successful call.
            return m == null || Boolean.TRUE.equals(m.invoke(null, entity));
        } catch (ReflectiveOperationException | RuntimeException ex) {
            return true;
        }
    }

    public static boolean outOfEnergy(LivingEntity entity, double aura, double magicules) {
        var m = method("io.github.manasmods.tensura.util.EnergyHelper", "isOutOfEnergy", LivingEntity.class,
                double.class, double.class);
        try {
            return m == null || Boolean.TRUE.equals(m.invoke(null, entity, aura, magicules));
        } catch (ReflectiveOperationException | RuntimeException ex) {
            return true;
        }
    }

    private LegacyHooks() {
    }
}
