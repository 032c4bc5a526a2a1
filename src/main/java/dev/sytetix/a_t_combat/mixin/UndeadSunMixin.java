/*
 * Applies the umbrella sun check to five undead races by redirecting their call to
 * RaceUtils.isUnderSun inside onTick. A protected entity reads as out of the sun, and all others
 * defer to LegacyHooks.underSun.
 */
package dev.sytetix.a_t_combat.mixin;

import dev.sytetix.a_t_combat.LegacyHooks;
import dev.sytetix.a_t_combat.UmbrellaProtection;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * All five targets must share the same onTick descriptor. The plugin is consulted per target, so a
 * race whose bytecode no longer matches is skipped on its own.
 */
@Pseudo
@Mixin(targets = {
    "io.github.manasmods.tensura.race.vampire.GhoulRace",
    "io.github.manasmods.tensura.race.vampire.VampireRace",
    "io.github.manasmods.tensura.race.wight.WightRace",
    "io.github.manasmods.tensura.race.wight.WightKingRace",
    "io.github.manasmods.tensura.race.wight.SpiritSkeletonRace"
}, remap = false)
public abstract class UndeadSunMixin {

    @Redirect(
        method = "onTick(Lio/github/manasmods/manascore/race/api/ManasRaceInstance;Lnet/minecraft/world/entity/LivingEntity;)V",
        at = @At(
            value = "INVOKE",
            target = "Lio/github/manasmods/tensura/race/RaceUtils;isUnderSun(Lnet/minecraft/world/entity/LivingEntity;)Z",
            remap = false
        ),
        remap = false,
        require = 1
    )
    private boolean sytetix$umbrellaShade(final LivingEntity entity) {
        // The false argument marks the shared RaceUtils path, which the overcomer hook does not
        // use. Protection is checked first, so the legacy check is skipped for protected entities.
        return !UmbrellaProtection.isProtected(entity) && LegacyHooks.underSun(entity, false);
    }
}
