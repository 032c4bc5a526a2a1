/*
 * Replaces the isUnderSun call inside VampireOvercomerRace.onTick. An entity that
 * UmbrellaProtection reports as protected is then treated as not under the sun, and every other
 * entity is judged by LegacyHooks.underSun.
 */
package dev.sytetix.a_t_combat.mixin;

import dev.sytetix.a_t_combat.LegacyHooks;
import dev.sytetix.a_t_combat.UmbrellaProtection;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "io.github.manasmods.tensura.race.vampire.VampireOvercomerRace", remap = false)
public abstract class OvercomerSunMixin {

    /**
     * The plugin checks this exact owner and descriptor and requires that isUnderSun is static
     * there.
     */
    @Redirect(
        method = "onTick(Lio/github/manasmods/manascore/race/api/ManasRaceInstance;Lnet/minecraft/world/entity/LivingEntity;)V",
        at = @At(
            value = "INVOKE",
            target = "Lio/github/manasmods/tensura/race/vampire/VampireOvercomerRace;isUnderSun(Lnet/minecraft/world/entity/LivingEntity;)Z",
            remap = false
        ),
        remap = false,
        require = 1
    )
    private boolean sytetix$umbrellaShade(final LivingEntity entity) {
        // When the entity is protected, the && short-circuits, so LegacyHooks.underSun is not
        // called at all. The true argument marks this hook as the overcomer path.
        return !UmbrellaProtection.isProtected(entity) && LegacyHooks.underSun(entity, true);
    }
}
