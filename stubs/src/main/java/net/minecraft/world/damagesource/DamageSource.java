// Stand-in for Minecraft's DamageSource, with Tensura's resistance bypass level mixed in.
package net.minecraft.world.damagesource;

import io.github.manasmods.tensura.damage.TensuraDamageSource;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

public record DamageSource(ResourceKey<DamageType> type, Set<TagKey<DamageType>> tags, LivingEntity getEntity,
        LivingEntity getDirectEntity, float tensura$getResistanceBypassLevel) implements TensuraDamageSource {
    /**
     * Checks the given set, not the type's registered tags like Minecraft.
     */
    public boolean is(TagKey<DamageType> tag) { return tags.contains(tag); }
    public boolean is(ResourceKey<DamageType> key) { return type.equals(key); }
}
