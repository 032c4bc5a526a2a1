// Stand-in for ManasCore's RaceAPI: the race storage of each entity.
package io.github.manasmods.manascore.race.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public final class RaceAPI {
    private static final Map<LivingEntity, Races> RACES = new WeakHashMap<>();

    public static Races getRaceFrom(LivingEntity entity) { return RACES.computeIfAbsent(entity, e -> new Races()); }
}
