/*
 * Runs the server-side jobs in a Host. It covers writing and rereading the TOML config, bonuses
 * that follow worn artifacts, conditions and toggles, and the panic necklace's window and cooldown
 * across a hit and a death. It also covers damage reductions and the start-up registry check. A
 * Host built after the file is edited reads the new values.
 */
package dev.sytetix.a_t_combat;

import static dev.sytetix.a_t_combat.Scene.attribute;
import static dev.sytetix.a_t_combat.Scene.source;
import static dev.sytetix.a_t_combat.Scene.wearing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import artifacts.equipment.EquipmentHelper;
import artifacts.registry.ModItems;

import io.github.manasmods.tensura.storage.TensuraStorages;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** The server config, stat bonuses, panic necklace, damage reductions and the start-up check. */
class ServerJobsTest {
    @TempDir Path dir;

    @Test
    void serverConfigIsWrittenWithDefaultsAndEditsChangeTheBonuses() throws Exception {
        // Building a Host is what writes the default config file.
        new Host(dir, false);
        var file = dir.resolve("serverconfig/artifact-x-tensura-server.toml");
        assertTrue(Files.readString(file).contains("panicDurationSeconds = 5"));
        // The rewritten file holds only these keys, and the next Host must pick them up.
        Files.writeString(file, """
            [general]
            panicDurationSeconds = 99999
            [items.power_glove]
            max_aura = 50.0
            [items.crystal_heart]
            enabled = false
            """);
        var host = new Host(dir, false);
        var player = wearing(host, "power_glove", "crystal_heart", "panic_necklace");
        host.tick();
        // Base max aura is 1000, so the edited 50% gives 1500, and the disabled heart leaves
        // spiritual health at its base of 100. The panic window still ends 100 ticks (5 s) after
        // the hit, so 99999 is not taken.
        assertEquals(1500, attribute(player, "max_aura"), 1e-9);
        assertEquals(100, attribute(player, "max_spiritual_health"), 1e-9);
        host.hurt(player, source("minecraft:generic", null, 0), 1);
        assertEquals(host.server.overworld().getGameTime() + 100, player.getPersistentData().getLong(BonusEvents.PANIC_END));
    }

    @Test
    void statBonusesFollowEquipmentConditionsAndToggles() throws Exception {
        var host = new Host(dir, false);
        var player = wearing(host, "power_glove", "running_shoes", "night_vision_goggles");
        var heart = Host.artifact("crystal_heart");
        // The heart is worn but switched off through Artifacts' toggle component, so it must add
        // nothing.
        heart.set(ModItems.DISABLED_BY_TOGGLE, true);
        EquipmentHelper.worn(player).add(heart);
        host.tick();
        var maxAura = player.getAttribute(BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("tensura", "max_aura")).orElseThrow());
        // The bonus is a 0.1 modifier under its own id, which scales the 1000 base to 1100.
        assertEquals(0.1, maxAura.getModifier(ResourceLocation.fromNamespaceAndPath("sytetix_a_t_combat", "bonus_max_aura")).amount(), 1e-9);
        assertEquals(1100, attribute(player, "max_aura"), 1e-9);
        assertEquals(1.15, attribute(player, "aura_regeneration_multiplier"), 1e-9);
        assertEquals(1, attribute(player, "presence_sense"), 1e-9);
        assertEquals(100, attribute(player, "max_spiritual_health"), 1e-9);
        player.sprinting = true;
        host.tick();
        // Sprinting lifts aura regeneration from 1.15 to 1.25, and it falls back one tick after
        // sprinting stops.
        assertEquals(1.25, attribute(player, "aura_regeneration_multiplier"), 1e-9);
        player.sprinting = false;
        host.tick();
        assertEquals(1.15, attribute(player, "aura_regeneration_multiplier"), 1e-9);

        var energy = TensuraStorages.getExistenceFrom(player);
        energy.setAura(1100);
        // Index 0 is the power glove, the first item wearing added. With aura full at 1100, the
        // max dropping to 1000 pulls aura to 1000, as capacityDrop(1100, 1100, 1000) gives.
        EquipmentHelper.worn(player).remove(0);
        host.tick();
        assertEquals(1000, attribute(player, "max_aura"), 1e-9);
        assertEquals(1000, energy.getAura(), 1e-9);
    }

    @Test
    void panicWindowOpensOnAHitAndDeathEndsItButKeepsTheCooldown() throws Exception {
        var host = new Host(dir, false);
        var player = wearing(host, "panic_necklace");
        host.tick();
        host.hurt(player, source("minecraft:generic", null, 0), 1);
        long hit = host.server.overworld().getGameTime();
        // The hit opens the window at once (1.2 regeneration) and sets the ready time 400 ticks
        // (20 s) after it.
        assertEquals(1.2, attribute(player, "aura_regeneration_multiplier"), 1e-9);
        assertEquals(hit + 400, player.getPersistentData().getLong(BonusEvents.PANIC_READY));
        // After 100 ticks the window is over. A second hit during the cooldown leaves the end at
        // hit + 100 rather than reopening it.
        for (int i = 0; i < 100; i++) host.tick();
        assertEquals(1, attribute(player, "aura_regeneration_multiplier"), 1e-9);
        host.hurt(player, source("minecraft:generic", null, 0), 1);
        assertEquals(hit + 100, player.getPersistentData().getLong(BonusEvents.PANIC_END));

        var dying = wearing(host, "panic_necklace");
        host.hurt(dying, source("minecraft:generic", null, 0), 1);
        // The 100-point hit kills the player. The respawned player has no open window but keeps
        // the same ready time.
        host.hurt(dying, source("minecraft:generic", null, 0), 100);
        var respawned = host.respawn(dying);
        assertFalse(respawned.getPersistentData().contains(BonusEvents.PANIC_END));
        assertEquals(dying.getPersistentData().getLong(BonusEvents.PANIC_READY), respawned.getPersistentData().getLong(BonusEvents.PANIC_READY));
    }

    @Test
    void reductionsCutTheirDamageWeakenedByBypass() throws Exception {
        var host = new Host(dir, false);
        var player = wearing(host, "obsidian_skull", "shock_pendant", "steadfast_spikes");
        var attacker = host.join();
        // High health keeps each hit from killing, and hurt returns the damage dealt.
        player.health = 1000;
        // Fire and lightning are cut by 15% (10 → 8.5), and bypass 0.5 halves that cut to 9.25. A
        // player attack is cut by 10%, and fire tagged to bypass invulnerability or resistance
        // lands in full.
        assertEquals(8.5, host.hurt(player, source("minecraft:in_fire", null, 0, DamageTypeTags.IS_FIRE), 10), 1e-5);
        assertEquals(9.25, host.hurt(player, source("minecraft:in_fire", null, 0.5F, DamageTypeTags.IS_FIRE), 10), 1e-5);
        assertEquals(8.5, host.hurt(player, source("minecraft:lightning_bolt", null, 0), 10), 1e-5);
        assertEquals(9, host.hurt(player, source("minecraft:player_attack", attacker, 0), 10), 1e-5);
        assertEquals(10, host.hurt(player, source("minecraft:in_fire", null, 0, DamageTypeTags.IS_FIRE, DamageTypeTags.BYPASSES_INVULNERABILITY), 10), 1e-5);
        assertEquals(10, host.hurt(player, source("minecraft:in_fire", null, 0, DamageTypeTags.IS_FIRE, DamageTypeTags.BYPASSES_RESISTANCE), 10), 1e-5);
    }

    @Test
    void startUpCheckWarnsOfEachMissingItemAndAttribute() throws Exception {
        // A full registry must produce no warning at all.
        assertFalse(Scene.log(() -> new Host(dir, false)).contains("Missing"));
        var snorkel = ResourceLocation.fromNamespaceAndPath("artifacts", "snorkel");
        var sense = ResourceLocation.fromNamespaceAndPath("tensura", "presence_sense");
        // The registries are shared, so the finally block registers both entries again for the
        // tests that follow.
        var item = BuiltInRegistries.ITEM.entries.remove(snorkel);
        var attribute = BuiltInRegistries.ATTRIBUTE.entries.remove(sense);
        try {
            var log = Scene.log(() -> new Host(dir, false));
            assertTrue(log.contains("Missing artifact artifacts:snorkel"), log);
            assertTrue(log.contains("Missing attribute tensura:presence_sense"), log);
            // Counting the split parts shows exactly one warning for each removed entry.
            assertEquals(2, log.split("Missing").length - 1, log);
        } finally {
            BuiltInRegistries.ITEM.register(snorkel, item);
            BuiltInRegistries.ATTRIBUTE.register(sense, attribute);
        }
    }
}
