/*
 * Checks, with plain numbers and no Host, the rules the job tests depend on. These are the bonus
 * conditions, capacity drops, bypass-weakened reductions, synergy costs and feeding, the
 * class-name checks, and when a hook may be applied.
 */
package dev.sytetix.a_t_combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sytetix.a_t_combat.BonusCatalog.Condition;
import dev.sytetix.a_t_combat.BonusCatalog.State;
import dev.sytetix.a_t_combat.mixin.CompatibilityProbe;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on. */
class RulesTest {
    @Test
    void eachConditionHoldsOnlyInItsOwnState() {
        // The four flags map in order to SPRINTING, STATIONARY, AIRBORNE and UNDERWATER. PANIC
        // holds only while the fifth number is below the sixth, so 10 against 11 holds and 11
        // against 11 does not.
        var none = new State(false, false, false, false, 10, 0);
        assertTrue(BonusCatalog.active(Condition.ALWAYS, none));
        for (var c : new Condition[] { Condition.PANIC, Condition.SPRINTING, Condition.STATIONARY, Condition.AIRBORNE, Condition.UNDERWATER })
            assertFalse(BonusCatalog.active(c, none), c.name());
        assertTrue(BonusCatalog.active(Condition.PANIC, new State(false, false, false, false, 10, 11)));
        assertFalse(BonusCatalog.active(Condition.PANIC, new State(false, false, false, false, 11, 11)));
        assertTrue(BonusCatalog.active(Condition.SPRINTING, new State(true, false, false, false, 0, 0)));
        assertTrue(BonusCatalog.active(Condition.STATIONARY, new State(false, true, false, false, 0, 0)));
        assertTrue(BonusCatalog.active(Condition.AIRBORNE, new State(false, false, true, false, 0, 0)));
        assertTrue(BonusCatalog.active(Condition.UNDERWATER, new State(false, false, false, true, 0, 0)));
    }

    @Test
    void capacityDropLowersOnlyWhatWasLostAboveTheNewMax() {
        // The amount falls by the capacity lost but not below the new max. 120 with 150→100
        // becomes max(100, 70) = 100, 200 becomes 150, 90 stays, and a rising max leaves 200
        // alone.
        assertEquals(100, BonusCatalog.capacityDrop(120, 150, 100));
        assertEquals(150, BonusCatalog.capacityDrop(200, 150, 100));
        assertEquals(90, BonusCatalog.capacityDrop(90, 150, 100));
        assertEquals(200, BonusCatalog.capacityDrop(200, 100, 150));
    }

    @Test
    void damageFactorIsWeakenedByBypassAndClamped() {
        // The factor is 1 − percent/100 × (1 − bypass), clamped to 0..1. 15% with bypass 0.5 gives
        // 0.925, 150% with bypass −1 gives −2 and clamps to 0, and −20% gives 1.2 and clamps to 1.
        assertEquals(0.85, BonusCatalog.damageFactor(15, 0), 1e-9);
        assertEquals(0.925, BonusCatalog.damageFactor(15, 0.5), 1e-9);
        assertEquals(1, BonusCatalog.damageFactor(15, 1), 1e-9);
        assertEquals(0, BonusCatalog.damageFactor(150, -1), 1e-9);
        assertEquals(1, BonusCatalog.damageFactor(-20, 0), 1e-9);
    }

    @Test
    void synergyCostsAndFeeding() {
        // Only a positive cost is discounted, by 20%. Feeding gives 1% of the first value, capped
        // at the gap from the second up to it, and nothing once the second is past it.
        assertEquals(40, Synergies.discountedCost(50, true), 1e-9);
        assertEquals(50, Synergies.discountedCost(50, false));
        assertEquals(-5, Synergies.discountedCost(-5, true));
        assertEquals(10, Synergies.feedAmount(1000, 500), 1e-9);
        assertEquals(5, Synergies.feedAmount(1000, 995), 1e-9);
        assertEquals(0, Synergies.feedAmount(1000, 1200));
        // The word fire must be a whole package segment, so fireball fails, and a longer class
        // name such as FlightMagicPlus fails the flight check.
        assertTrue(Synergies.fireMagic("io.github.manasmods.tensura.ability.magic.spiritual.fire.Salamander"));
        assertFalse(Synergies.fireMagic("io.github.manasmods.tensura.ability.magic.aspectual.fireball.X"));
        assertTrue(Synergies.flight("io.github.manasmods.tensura.ability.skill.common.GravityFlightSkill"));
        assertFalse(Synergies.flight("io.github.manasmods.tensura.ability.magic.aspectual.misc.FlightMagicPlus"));
    }

    @Test
    void hookIsSafeOnlyWithOneCallToAPresentDelegate() {
        // Only true, exactly one call and true passes, and each other line breaks one of the
        // three.
        assertTrue(CompatibilityProbe.safe(true, 1, true));
        assertFalse(CompatibilityProbe.safe(false, 1, true));
        assertFalse(CompatibilityProbe.safe(true, 0, true));
        assertFalse(CompatibilityProbe.safe(true, 2, true));
        assertFalse(CompatibilityProbe.safe(true, 1, false));
    }
}
