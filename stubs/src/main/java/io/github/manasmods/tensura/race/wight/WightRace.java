// Stand-in for a Tensura race, undead: it burns in sunlight.
package io.github.manasmods.tensura.race.wight;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.tensura.data.TensuraRaceTags;
import io.github.manasmods.tensura.race.RaceUtils;

import java.util.Set;

import net.minecraft.world.entity.LivingEntity;

public class WightRace extends ManasRace {
    public WightRace() { super(Set.of(TensuraRaceTags.UNDEAD, TensuraRaceTags.BLOODLESS)); }

    @Override
    public void onTick(ManasRaceInstance instance, LivingEntity entity) {
        if (RaceUtils.isUnderSun(entity)) entity.igniteForSeconds(8);
    }
}
