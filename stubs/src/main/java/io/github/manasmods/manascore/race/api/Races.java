// Stand-in for ManasCore's per-entity race storage.
package io.github.manasmods.manascore.race.api;

import java.util.Optional;

public final class Races {
    private ManasRaceInstance race;

    public Optional<ManasRaceInstance> getRace() { return Optional.ofNullable(race); }
    public void setRace(ManasRace race) { this.race = new ManasRaceInstance(race); }
}
