// Stand-in for Tensura's damage classification.
package io.github.manasmods.tensura.damage;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;

public final class TensuraDamageHelper {
    public static boolean isFireDamage(DamageSource source) { return source.is(DamageTypeTags.IS_FIRE); }
    public static boolean isLightningDamage(DamageSource source) { return source.is(DamageTypes.LIGHTNING_BOLT); }
    public static boolean isPhysicalAttack(DamageSource source) { return source.is(DamageTypes.PLAYER_ATTACK) || source.is(DamageTypes.MOB_ATTACK); }
}
