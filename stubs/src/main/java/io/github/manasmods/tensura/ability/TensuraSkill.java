// Stand-in for Tensura's skill base: a skill is paid for through isOutOfEnergy.
package io.github.manasmods.tensura.ability;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.world.entity.LivingEntity;

public abstract class TensuraSkill {
    /** Pays the cost when it can; true means the entity could not pay. */
    public boolean isOutOfEnergy(LivingEntity entity, ManasSkillInstance instance, double aura, double magicules) {
        return EnergyHelper.isOutOfEnergy(entity, aura, magicules);
    }
}
