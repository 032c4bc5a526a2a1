/*
 * Reads artifact tooltips on a client Host after config edits, checking their text and that every
 * line is aqua.
 */
package dev.sytetix.a_t_combat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Artifact tooltips, read as text on a client. */
class TooltipJobTest {
    @TempDir Path dir;

    /**
     * Asserts each line's style is AQUA before turning the lines into plain strings.
     */
    private static List<String> lines(Host host, String artifact) {
        var lines = host.tooltip(host.join(), Host.artifact(artifact));
        lines.forEach(line -> assertEquals(ChatFormatting.AQUA, line.getStyle()));
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void tooltipsShowBonusesTimingLegacyAndDisabledLines() throws Exception {
        var server = new Host(dir, false);
        // A server-side host returns no tooltip lines.
        assertEquals(List.of(), server.tooltip(server.join(), Host.artifact("snorkel")));
        var file = dir.resolve("serverconfig/artifact-x-tensura-server.toml");
        // The regex flips enabled only inside the fire_gauntlet section, since its lazy match
        // cannot cross a '['. replace changes every magicule_regen = 15.0.
        Files.writeString(file, Files.readString(file).replaceAll("(\\[items.fire_gauntlet]\\s+[^\\[]*?enabled = )true", "$1false")
            .replace("magicule_regen = 15.0", "magicule_regen = 12.5"));
        var host = new Host(dir, true);
        // The snorkel line shows the edited 12.5, and the panic timing line reflects the 5 s
        // window and the 20 s cooldown.
        assertEquals(List.of("Tensura bonuses while under water:", " +12.5% magicule regeneration"), lines(host, "snorkel"));
        assertEquals(List.of("Tensura bonuses after taking damage:", " +20% aura regeneration", " Lasts 5 s; ready again 20 s after it starts"),
            lines(host, "panic_necklace"));
        assertEquals(List.of("Fire magic costs 20% fewer magicules"), lines(host, "flame_pendant"));
        assertEquals(List.of("Tensura bonuses disabled by the server"), lines(host, "fire_gauntlet"));

        // With showNewBonusTooltips off, the bonus lines vanish but the flame pendant's synergy
        // line stays.
        Files.writeString(file, Files.readString(file).replace("showNewBonusTooltips = true", "showNewBonusTooltips = false"));
        host = new Host(dir, true);
        assertEquals(List.of(), lines(host, "snorkel"));
        assertEquals(List.of("Fire magic costs 20% fewer magicules"), lines(host, "flame_pendant"));
    }
}
