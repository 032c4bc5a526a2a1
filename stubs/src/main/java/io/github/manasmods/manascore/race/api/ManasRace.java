// Stand-in for ManasCore's race type: a race with its tags, ticked for each entity of that race.
package io.github.manasmods.manascore.race.api;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

public abstract class ManasRace {
    private final Set<TagKey<ManasRace>> tags;

    protected ManasRace(Set<TagKey<ManasRace>> tags) { this.tags = tags; }
    public boolean is(TagKey<ManasRace> tag) { return tags.contains(tag); }
    public void onTick(ManasRaceInstance instance, LivingEntity entity) {}
}
