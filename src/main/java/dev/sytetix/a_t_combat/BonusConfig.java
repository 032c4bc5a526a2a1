/*
 * Builds a server config spec at class load. It holds general toggles and, for each catalog item,
 * an enabled flag and one range-checked value per effect, stored in two maps keyed by item path.
 * enabled and value read those maps once the spec is loaded; before that they fall back to
 * everything enabled and the catalog defaults. The constructor registers the spec with the mod
 * container under a fixed file name.
 */
package dev.sytetix.a_t_combat;

import dev.sytetix.a_t_combat.BonusCatalog.Bonus;
import dev.sytetix.a_t_combat.BonusCatalog.Effect;
import dev.sytetix.a_t_combat.BonusCatalog.Entry;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Server-side balance toggles and per-item bonus values. */
@Mod("sytetix_a_t_combat")
public final class BonusConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.BooleanValue TOOLTIPS;
    public static final ModConfigSpec.IntValue PANIC_DURATION;
    public static final ModConfigSpec.IntValue PANIC_COOLDOWN;
    private static final Map<String, ModConfigSpec.BooleanValue> ITEMS = new HashMap<>();
    private static final Map<String, Map<Effect, ModConfigSpec.DoubleValue>> VALUES = new HashMap<>();

    static {
        var b = new ModConfigSpec.Builder();
        b.push("general");
        ENABLED = b.define("enableNewBonuses", true);
        TOOLTIPS = b.define("showNewBonusTooltips", true);
        PANIC_DURATION = b.defineInRange("panicDurationSeconds", 5, 1, 3600);
        PANIC_COOLDOWN = b.defineInRange("panicCooldownSeconds", 20, 1, 3600);
        b.pop();
        b.push("items");
        for (Bonus bonus : BonusCatalog.ALL) {
            b.push(bonus.item());
            ITEMS.put(bonus.item(), b.define("enabled", true));
            var values = new EnumMap<Effect, ModConfigSpec.DoubleValue>(Effect.class);
            // Each catalog value becomes the default; effects without an attribute (damage
            // reductions) are capped at 100 percent, stat effects at 1000.
            for (Entry entry : bonus.entries())
                values.put(entry.effect(), b.defineInRange(entry.effect().key(), entry.value(), 0,
                    entry.effect().attribute == null ? 100 : 1000));
            VALUES.put(bonus.item(), values);
            b.pop();
        }
        b.pop();
        SPEC = b.build();
    }
    public BonusConfig(ModContainer container) { container.registerConfig(ModConfig.Type.SERVER, SPEC, "artifact-x-tensura-server.toml"); }
    /**
     * Before loading, every bonus counts as enabled; afterwards both the global switch and the
     * item's own flag must be on.
     */
    public static boolean enabled(Bonus b) { return !SPEC.isLoaded() || ENABLED.get() && ITEMS.get(b.item()).get(); }
    public static double value(Bonus b, Entry e) { return SPEC.isLoaded() ? VALUES.get(b.item()).get(e.effect()).get() : e.value(); }
}
