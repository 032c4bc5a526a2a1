/*
 * Reads an entity's race through the race API by reflection. It resolves four methods once at
 * class load; if any is missing, all are left null and every check answers false. The vampire
 * check matches the race's class package. The Beastfolk check looks up a race tag on first use and
 * then tests the race against it. Read failures are logged a single time.
 */
package dev.sytetix.a_t_combat;

import java.lang.reflect.Method;
import java.util.Optional;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

import org.slf4j.LoggerFactory;

final class RaceAccess {
    /**
     * These four are either all set or all null, so testing FROM alone in instance() is enough
     * before calling the others.
     */
    private static final Method FROM, GET, TYPE, IS;
    private static TagKey<?> beastTag;
    private static boolean tagChecked, warned;

    // Race API is accessed reflectively; if any lookup fails, all race checks are disabled.
    static {
        Method from = null, get = null, type = null, is = null;
        try {
            from = Class.forName("io.github.manasmods.manascore.race.api.RaceAPI").getMethod("getRaceFrom", LivingEntity.class);
            get = Class.forName("io.github.manasmods.manascore.race.api.Races").getMethod("getRace");
            var instance = Class.forName("io.github.manasmods.manascore.race.api.ManasRaceInstance");
            type = instance.getMethod("getRace");
            is = instance.getMethod("is", TagKey.class);
        } catch (ReflectiveOperationException | LinkageError ex) {
            // Resets the methods that did resolve, so a partial failure cannot leave a mix of set
            // and null handles.
            from = get = type = is = null;
            LoggerFactory.getLogger("ArtifactXTensura").warn("Race API changed; vampire and Beastfolk accessory synergies are disabled.", ex);
        }
        FROM = from;
        GET = get;
        TYPE = type;
        IS = is;
    }

    private static Object instance(LivingEntity entity) throws ReflectiveOperationException {
        // Gets the entity's race holder, takes its Optional race instance, and unwraps it to null
        // when empty.
        return FROM == null ? null : ((Optional<?>) GET.invoke(FROM.invoke(null, entity))).orElse(null);
    }

    static boolean vampire(LivingEntity entity) {
        try {
            var i = instance(entity);
            // A race counts as vampire-line when the race object's class sits in the vampire race
            // package, so every subclass there qualifies.
            return i != null && TYPE.invoke(i).getClass().getName().startsWith("io.github.manasmods.tensura.race.vampire.");
        } catch (ReflectiveOperationException | RuntimeException ex) {
            warn(ex);
            return false;
        }
    }

    static boolean beastfolk(LivingEntity entity) {
        // The tag lookup runs once, even when it fails; after a failure beastTag stays null and
        // this returns false for good.
        if (!tagChecked) {
            tagChecked = true;
            try {
                beastTag = (TagKey<?>) Class.forName("io.github.manasmods.tensura.data.TensuraRaceTags").getField("BEASTFOLK").get(null);
            } catch (ReflectiveOperationException | LinkageError ex) {
                LoggerFactory.getLogger("ArtifactXTensura").warn("Beastfolk race tag is unavailable; Feral Claws synergy is disabled.", ex);
            }
        }
        return beastTag != null && tagged(entity, beastTag);
    }

    static boolean tagged(LivingEntity entity, TagKey<?> tag) {
        try {
            var i = instance(entity);
            // The cast unboxes the reflective result, so a null result throws and lands in the
            // catch below as false.
            return i != null && (Boolean) IS.invoke(i, tag);
        } catch (ReflectiveOperationException | RuntimeException ex) {
            warn(ex);
            return false;
        }
    }

    private static void warn(Exception ex) {
        // Only the first failure is logged, so repeated failures on every hit or tick do not flood
        // the log.
        if (!warned) {
            warned = true;
            LoggerFactory.getLogger("ArtifactXTensura").warn("Could not read race eligibility; affected racial accessory bonuses are disabled.", ex);
        }
    }
}
