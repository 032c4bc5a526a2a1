// Stand-in for Tensura's RaceUtils: race traits from the entity's race tags, and the sun check.
package io.github.manasmods.tensura.race;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.data.TensuraRaceTags;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

public final class RaceUtils {
    private static boolean is(LivingEntity entity, TagKey<ManasRace> tag) {
        return RaceAPI.getRaceFrom(entity).getRace().map(race -> race.is(tag)).orElse(false);
    }
    public static boolean isUndead(LivingEntity entity) { return is(entity, TensuraRaceTags.UNDEAD); }
    public static boolean isBloodless(LivingEntity entity) { return is(entity, TensuraRaceTags.BLOODLESS); }
    public static boolean isNonLiving(LivingEntity entity) { return is(entity, TensuraRaceTags.NON_LIVING); }
    public static boolean isUnderSun(LivingEntity entity) { return entity.level().isDay(); }
}
