// Stand-in for a Tensura race.
package io.github.manasmods.tensura.race.human;

import io.github.manasmods.manascore.race.api.ManasRace;

import java.util.Set;

public class HumanRace extends ManasRace {
    public HumanRace() { super(Set.of()); }
}
