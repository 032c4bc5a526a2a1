/*
 * Redirects the EnergyHelper.isOutOfEnergy call inside TensuraSkill.isOutOfEnergy. Before the
 * energy check runs, the magicule amount is adjusted by Synergies.magiculeCost. @Pseudo lets the
 * mixin load even when the target class is absent, and the plugin gates whether it is applied.
 */
package dev.sytetix.a_t_combat.mixin;

import dev.sytetix.a_t_combat.LegacyHooks;
import dev.sytetix.a_t_combat.Synergies;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = "io.github.manasmods.tensura.ability.TensuraSkill", remap = false)
public abstract class MagiculeCostMixin {

    /**
     * With require = 1, Mixin fails when the injection point is not found. This is why the plugin
     * insists on exactly one matching call before allowing the hook.
     */
    @Redirect(
        method = "isOutOfEnergy(Lnet/minecraft/world/entity/LivingEntity;Lio/github/manasmods/manascore/skill/api/ManasSkillInstance;DD)Z",
        at = @At(
            value = "INVOKE",
            target = "Lio/github/manasmods/tensura/util/EnergyHelper;isOutOfEnergy(Lnet/minecraft/world/entity/LivingEntity;DD)Z",
            remap = false
        ),
        remap = false,
        require = 1
    )
    private boolean sytetix$discountPayment(
        final LivingEntity entity,
        final double aura,
        final double magicules
    ) {
        // Aura passes through unchanged and only the magicule amount is adjusted. Here "this" is
        // the TensuraSkill instance receiving the mixin.
        return LegacyHooks.outOfEnergy(entity, aura, Synergies.magiculeCost(entity, this, magicules));
    }
}
