// Stand-in for Minecraft's DamageTypeTags: the damage type tags the mod reads.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = TagKey.of("minecraft", "bypasses_invulnerability"),
        BYPASSES_RESISTANCE = TagKey.of("minecraft", "bypasses_resistance"), IS_FIRE = TagKey.of("minecraft", "is_fire");
}
