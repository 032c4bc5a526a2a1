/*
 * Checks the race-dependent artifact effects through hits and ticks in a Host. These are feral
 * claws on a beastfolk's bare hand, the cross necklace's timed ward against holy damage, the
 * vampiric glove feeding magicules with a cooldown, and the scarf's concealment while invisible.
 */
package dev.sytetix.a_t_combat;

import static dev.sytetix.a_t_combat.Scene.attribute;
import static dev.sytetix.a_t_combat.Scene.source;
import static dev.sytetix.a_t_combat.Scene.wearing;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.tensura.race.beast.BeastfolkRace;
import io.github.manasmods.tensura.race.human.HumanRace;
import io.github.manasmods.tensura.race.vampire.VampireRace;
import io.github.manasmods.tensura.race.wight.WightRace;
import io.github.manasmods.tensura.storage.TensuraStorages;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** The race synergies. */
class SynergyJobsTest {
    @TempDir Path dir;

    @Test
    void feralClawsStrengthenABeastfolksBareHand() throws Exception {
        var host = new Host(dir, false);
        var beast = wearing(host, "feral_claws");
        RaceAPI.getRaceFrom(beast).setRace(new BeastfolkRace());
        var target = host.join();
        // A bare-handed beastfolk hit of 10 becomes 11, and holding the umbrella removes the
        // bonus.
        assertEquals(11, host.hurt(target, source("minecraft:player_attack", beast, 0), 10), 1e-5);
        beast.mainHand = Host.artifact("umbrella");
        assertEquals(10, host.hurt(target, source("minecraft:player_attack", beast, 0), 10), 1e-5);
    }

    @Test
    void crossNecklaceWardCutsHolyDamageOnlyWhileOpen() throws Exception {
        var host = new Host(dir, false);
        var undead = wearing(host, "cross_necklace");
        RaceAPI.getRaceFrom(undead).setRace(new VampireRace());
        undead.health = 1000;
        // The first holy hit lands in full and opens the ward, and the next is cut by 20% to 8.
        // 100 ticks later the ward has closed.
        assertEquals(10, host.hurt(undead, source("tensura:holy_damage", null, 0), 10), 1e-5);
        assertEquals(8, host.hurt(undead, source("tensura:holy_damage", null, 0), 10), 1e-5);
        for (int i = 0; i < 100; i++) host.tick();
        assertEquals(10, host.hurt(undead, source("tensura:holy_damage", null, 0), 10), 1e-5);
    }

    @Test
    void vampiricGloveFeedsOnLivingTargetsWithACooldown() throws Exception {
        var host = new Host(dir, false);
        var vampire = wearing(host, "vampiric_glove");
        RaceAPI.getRaceFrom(vampire).setRace(new VampireRace());
        var energy = TensuraStorages.getExistenceFrom(vampire);
        energy.setMagicule(500);
        var living = host.join();
        RaceAPI.getRaceFrom(living).setRace(new HumanRace());
        living.health = 1000;
        // One hit on a living target feeds 10 magicules, and an immediate second hit feeds nothing
        // because of the cooldown.
        host.hurt(living, source("minecraft:player_attack", vampire, 0), 1);
        assertEquals(510, energy.getMagicule(), 1e-9);
        host.hurt(living, source("minecraft:player_attack", vampire, 0), 1);
        assertEquals(510, energy.getMagicule(), 1e-9);
        for (int i = 0; i < 100; i++) host.tick();
        var bloodless = host.join();
        RaceAPI.getRaceFrom(bloodless).setRace(new WightRace());
        // After the cooldown, hitting the WightRace player feeds nothing, and the next hit on the
        // living target still feeds. So a hit that feeds nothing does not start the cooldown.
        host.hurt(bloodless, source("minecraft:player_attack", vampire, 0), 1);
        assertEquals(510, energy.getMagicule(), 1e-9);
        host.hurt(living, source("minecraft:player_attack", vampire, 0), 1);
        assertEquals(520, energy.getMagicule(), 1e-9);
    }

    @Test
    void scarfConcealsOnlyWhileInvisible() throws Exception {
        var host = new Host(dir, false);
        var player = wearing(host, "scarf_of_invisibility");
        player.invisible = true;
        // Concealment is updated on the tick, so each check follows a host.tick().
        host.tick();
        assertEquals(1, attribute(player, "presence_concealment"), 1e-9);
        player.invisible = false;
        host.tick();
        assertEquals(0, attribute(player, "presence_concealment"), 1e-9);
    }
}
