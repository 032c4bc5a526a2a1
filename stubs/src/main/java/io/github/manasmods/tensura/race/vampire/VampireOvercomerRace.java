// Stand-in for a Tensura race, undead: it burns in sunlight by its own check.
package io.github.manasmods.tensura.race.vampire;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.data.TensuraRaceTags;
import io.github.manasmods.tensura.race.RaceUtils;

import java.util.Set;

import net.minecraft.world.entity.LivingEntity;

public class VampireOvercomerRace extends ManasRace {
    public VampireOvercomerRace() { super(Set.of(TensuraRaceTags.UNDEAD)); }

    public static boolean isUnderSun(LivingEntity entity) { return RaceUtils.isUnderSun(entity); }

    @Override
    public void onTick(ManasRaceInstance instance, LivingEntity entity) {
        if (isUnderSun(entity)) entity.igniteForSeconds(8);
    }
}
