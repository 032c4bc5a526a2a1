// Stand-in for Tensura's race tags.
package io.github.manasmods.tensura.data;

import io.github.manasmods.manascore.race.api.ManasRace;

import net.minecraft.tags.TagKey;

public final class TensuraRaceTags {
    /**
     * Unlike Minecraft's TagKey, these name no registry.
     */
    public static final TagKey<ManasRace> BEASTFOLK = TagKey.of("tensura", "beastfolk"), UNDEAD = TagKey.of("tensura", "undead"),
        BLOODLESS = TagKey.of("tensura", "bloodless"), NON_LIVING = TagKey.of("tensura", "non_living");
}
