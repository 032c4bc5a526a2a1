// Stand-in for a Tensura race, undead: it burns in sunlight.
package io.github.manasmods.tensura.race.vampire;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.data.TensuraRaceTags;
import io.github.manasmods.tensura.race.RaceUtils;

import java.util.Set;

import net.minecraft.world.entity.LivingEntity;

public class GhoulRace extends ManasRace {
    public GhoulRace() { super(Set.of(TensuraRaceTags.UNDEAD)); }

    @Override
    public void onTick(ManasRaceInstance instance, LivingEntity entity) {
        if (RaceUtils.isUnderSun(entity)) entity.igniteForSeconds(8);
    }
}
