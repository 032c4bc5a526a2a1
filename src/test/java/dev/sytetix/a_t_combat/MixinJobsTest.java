/*
 * Checks the Tensura hooks in a Host world and through the mixin plugin's apply check. Undead
 * players burn on a daylight tick unless they hold an umbrella in either hand, and fire and flight
 * magic cost fewer magicules with their artifacts. The plugin approves each known hook, but
 * refuses a target, with a log line, when its sun call is doubled or absent or its class does not
 * exist.
 */
package dev.sytetix.a_t_combat;

import static dev.sytetix.a_t_combat.Scene.wearing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.sytetix.a_t_combat.mixin.CompatibilityMixinPlugin;

import io.github.manasmods.manascore.race.api.ManasRace;
import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.TensuraSkill;
import io.github.manasmods.tensura.ability.magic.aspectual.fire.FireBoltMagic;
import io.github.manasmods.tensura.ability.magic.aspectual.misc.FlightMagic;
import io.github.manasmods.tensura.ability.magic.aspectual.water.WaterBladeMagic;
import io.github.manasmods.tensura.race.RaceUtils;
import io.github.manasmods.tensura.race.vampire.GhoulRace;
import io.github.manasmods.tensura.race.vampire.VampireOvercomerRace;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.nio.file.Path;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** The hooks Mixin applies to the Tensura classes, and the plugin's check. */
class MixinJobsTest {
    @TempDir Path dir;

    /**
     * Joins a player and sets its race, so the race's onTick runs for that player on the next
     * host.tick().
     */
    private static Player race(Host host, ManasRace race) {
        var player = host.join();
        RaceAPI.getRaceFrom(player).setRace(race);
        return player;
    }

    @Test
    void umbrellaInEitherHandShadesUndeadFromTheSun() throws Exception {
        var host = new Host(dir, false);
        // GhoulRace calls RaceUtils.isUnderSun and VampireOvercomerRace calls its own static
        // isUnderSun. Each race is therefore tried bare and with an umbrella, in the main hand for
        // one and the offhand for the other.
        var bare = race(host, new GhoulRace());
        var mainHand = race(host, new GhoulRace());
        mainHand.mainHand = Host.artifact("umbrella");
        var offhand = race(host, new VampireOvercomerRace());
        offhand.offhand = Host.artifact("umbrella");
        var overcomer = race(host, new VampireOvercomerRace());
        host.tick();
        assertTrue(bare.isOnFire());
        assertTrue(overcomer.isOnFire());
        assertFalse(mainHand.isOnFire());
        assertFalse(offhand.isOnFire());
    }

    /**
     * Fills the player to 100 magicules, pays a 50-magicule cost through isOutOfEnergy and asserts
     * it was paid. It returns what was spent: 50 at full price, 40 after the 20% discount.
     */
    private static double spend(TensuraSkill skill, Player player) {
        var energy = TensuraStorages.getExistenceFrom(player);
        energy.setMagicule(100);
        assertFalse(skill.isOutOfEnergy(player, new ManasSkillInstance(), 0, 50));
        return 100 - energy.getMagicule();
    }

    @Test
    void fireMagicAndFlightCostLessWithTheirArtifacts() throws Exception {
        var host = new Host(dir, false);
        var player = wearing(host, "flame_pendant", "cloud_in_a_bottle");
        // One player wears both artifacts, so the full 50 paid for WaterBladeMagic shows that each
        // discount reaches only its own kind of magic.
        assertEquals(40, spend(new FireBoltMagic(), player), 1e-9);
        assertEquals(40, spend(new FlightMagic(), player), 1e-9);
        assertEquals(50, spend(new WaterBladeMagic(), player), 1e-9);
        assertEquals(50, spend(new FireBoltMagic(), host.join()), 1e-9);
    }

    /** A race whose tick checks the sun twice: the hook must not redirect both calls. */
    public static final class TwiceRace extends ManasRace {
        public TwiceRace() { super(Set.of()); }
        @Override public void onTick(ManasRaceInstance instance, LivingEntity entity) {
            // Ignition needs both calls to report sun, so the race still burning in the test below
            // means neither call was redirected.
            if (RaceUtils.isUnderSun(entity) && RaceUtils.isUnderSun(entity)) entity.igniteForSeconds(8);
        }
    }

    @Test
    void hookIsAppliedOnlyToATargetWithOneRedirectedCall() throws Exception {
        var plugin = new CompatibilityMixinPlugin();
        var sun = "dev.sytetix.a_t_combat.mixin.UndeadSunMixin";
        // Scene.log captures stderr, and an approved hook must log nothing.
        assertEquals("", Scene.log(() -> assertTrue(plugin.shouldApplyMixin(GhoulRace.class.getName(), sun))));
        assertTrue(plugin.shouldApplyMixin(VampireOvercomerRace.class.getName(), "dev.sytetix.a_t_combat.mixin.OvercomerSunMixin"));
        assertTrue(plugin.shouldApplyMixin(TensuraSkill.class.getName(), "dev.sytetix.a_t_combat.mixin.MagiculeCostMixin"));
        // TwiceRace has two calls, VampireOvercomerRace's onTick calls its own isUnderSun instead
        // of RaceUtils', and the third class does not exist.
        for (var target : new String[] { TwiceRace.class.getName(), VampireOvercomerRace.class.getName(), "io.github.manasmods.tensura.race.Missing" })
            assertTrue(Scene.log(() -> assertFalse(plugin.shouldApplyMixin(target, sun))).contains("Tensura hook changed for " + sun + " on " + target));

        var host = new Host(dir, false);
        var shaded = race(host, new TwiceRace());
        shaded.mainHand = Host.artifact("umbrella");
        host.tick();
        // It burns even with the umbrella in hand, because the refused hook leaves its sun checks
        // untouched.
        assertTrue(shaded.isOnFire());
    }
}
