// Stand-in for a Tensura race.
package io.github.manasmods.tensura.race.beast;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.tensura.data.TensuraRaceTags;

import java.util.Set;

public class BeastfolkRace extends ManasRace {
    public BeastfolkRace() { super(Set.of(TensuraRaceTags.BEASTFOLK)); }
}
