// Stand-in for ManasCore's ManasRaceInstance: an entity's race.
package io.github.manasmods.manascore.race.api;

import net.minecraft.tags.TagKey;

public record ManasRaceInstance(ManasRace getRace) {
    public boolean is(TagKey<ManasRace> tag) { return getRace.is(tag); }
}
