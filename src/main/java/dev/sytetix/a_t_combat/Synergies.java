/*
 * Holds the numbers and rules behind the accessory synergies and delegates race and equipment
 * checks to helper classes. Cost rules pick a discount from the skill's class name and the items
 * worn. The feed rule works out a capped magicule gain and applies it.
 */
package dev.sytetix.a_t_combat;

import io.github.manasmods.tensura.race.RaceUtils;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class Synergies {
    public static final float FERAL_MULTIPLIER = 1.1F;
    public static final float HOLY_MULTIPLIER = 0.8F;
    public static final double COST_MULTIPLIER = 0.8;
    /**
     * All three are spans of game time in ticks, added to the level's game time when cooldowns and
     * the ward window are stored.
     */
    public static final long FEED_COOLDOWN = 100, WARD_DURATION = 100, WARD_COOLDOWN = 400;

    public static boolean equipped(LivingEntity entity, String item) {
        return EquipmentAccess.equipped(entity, item);
    }

    public static boolean vampireLine(LivingEntity entity) {
        return RaceAccess.vampire(entity);
    }

    public static boolean beastfolk(LivingEntity entity) {
        return RaceAccess.beastfolk(entity);
    }

    public static boolean undead(LivingEntity entity) {
        return RaceUtils.isUndead(entity);
    }

    public static double discountedCost(double original, boolean eligible) {
        // Only a positive, eligible cost is scaled, so 50 becomes 40 while 0 or a negative cost
        // stays as is.
        return original > 0 && eligible ? original * COST_MULTIPLIER : original;
    }

    public static boolean fireMagic(String className) {
        return className.startsWith("io.github.manasmods.tensura.ability.magic.aspectual.fire.")
                || className.startsWith("io.github.manasmods.tensura.ability.magic.spiritual.fire.");
    }

    public static boolean flight(String className) {
        return className.equals("io.github.manasmods.tensura.ability.magic.aspectual.misc.FlightMagic")
                || className.equals("io.github.manasmods.tensura.ability.skill.common.GravityFlightSkill");
    }

    public static double magiculeCost(LivingEntity entity, Object skill, double original) {
        // Non-players and costs of zero or below pass through untouched, before any class-name
        // check.
        if (!(entity instanceof Player) || original <= 0) return original;
        var name = skill.getClass().getName();
        var eligible = (fireMagic(name) && equipped(entity, "flame_pendant"))
                || (flight(name) && equipped(entity, "cloud_in_a_bottle"));
        return discountedCost(original, eligible);
    }

    public static double feedAmount(double max, double current) {
        // Gives one percent of max, but never more than the room left: max 1000 and current 995
        // gives min(10, 5) = 5, and current at or over max gives 0.
        return Math.max(0, Math.min(max * .01, max - current));
    }

    public static boolean feed(LivingEntity entity) {
        var max = EnergyHelper.getMaxMagicule(entity);
        var current = TensuraStorages.getExistenceFrom(entity).getMagicule();
        var amount = feedAmount(max, current);
        // Returns false when nothing can be added, which lets the caller skip starting the
        // cooldown.
        if (amount <= 0) return false;
        EnergyHelper.gainMagicule(entity, amount, EnergyHelper.GainType.NORMAL);
        return true;
    }

    private Synergies() {
    }
}
