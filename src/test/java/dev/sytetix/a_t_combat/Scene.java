/*
 * Helpers the job tests share: building players, reading attributes, making damage sources and
 * capturing what is written to stderr.
 */
package dev.sytetix.a_t_combat;

import artifacts.equipment.EquipmentHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import standin.Host;

/** What the job tests share: a player wearing artifacts, an attribute's value, a damage source, and the log. */
final class Scene {
    static Player wearing(Host host, String... artifacts) {
        var player = host.join();
        for (var artifact : artifacts) EquipmentHelper.worn(player).add(Host.artifact(artifact));
        return player;
    }

    static double attribute(LivingEntity entity, String name) {
        // orElseThrow makes an unregistered tensura attribute fail the test at once.
        return entity.getAttributeValue(BuiltInRegistries.ATTRIBUTE.getHolder(ResourceLocation.fromNamespaceAndPath("tensura", name)).orElseThrow());
    }

    @SafeVarargs
    static DamageSource source(String type, LivingEntity attacker, float bypass, TagKey<DamageType>... tags) {
        // type must be namespace:path, since without a colon id[1] throws. The attacker fills both
        // entity slots, and Set.of throws on a repeated tag.
        var id = type.split(":");
        return new DamageSource(Host.damageType(id[0], id[1]), Set.of(tags), attacker, attacker, bypass);
    }

    /** What the mod logged while the action ran. */
    static String log(ThrowingRunnable action) throws Exception {
        // Stderr is swapped for a buffer and restored in finally, so a failing action still leaves
        // System.err intact. Its exception then propagates and no text is returned.
        var err = System.err;
        var out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    interface ThrowingRunnable { void run() throws Exception; }
}
