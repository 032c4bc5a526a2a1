/*
 * Holds the fixed table of artifact bonuses and the pure rules applied to them. Each Bonus pairs
 * an item path with a Condition and its effect entries, and forItem finds one by path. active
 * tests a Condition against a State snapshot that the caller builds. capacityDrop and damageFactor
 * are arithmetic only, so callers read game values before and after a change and pass them in.
 */
package dev.sytetix.a_t_combat;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/** Game-independent rules for artifact bonuses, their conditions and damage multipliers. */
public final class BonusCatalog {
    public enum Condition { ALWAYS, PANIC, SPRINTING, STATIONARY, AIRBORNE, UNDERWATER }
    public enum Effect {
        MAX_AURA("max_aura"), AURA_REGEN("aura_regeneration_multiplier"),
        MAX_SHP("max_spiritual_health"), SHP_REGEN("spiritual_health_regeneration"),
        MAX_MAGICULE("max_magicule"), MAGICULE_REGEN("magicule_regeneration_multiplier"),
        PRESENCE_SENSE("presence_sense"),
        FIRE_REDUCTION(null), LIGHTNING_REDUCTION(null), PHYSICAL_REDUCTION(null);
        /**
         * attribute names a tensura attribute for stat effects and is null for the three damage
         * reductions, which act by scaling damage rather than through modifiers.
         */
        public final String attribute; Effect(String attribute) { this.attribute = attribute; }
        public String key() { return name().toLowerCase(Locale.ROOT); }
    }
    public record Entry(Effect effect, double value) {}
    public record Bonus(String item, Condition condition, List<Entry> entries) {}
    public record State(boolean sprinting, boolean stationary, boolean airborne, boolean underwater, long now, long panicEnd) {}

    public static final List<Bonus> ALL = List.of(
        b("crystal_heart", Condition.ALWAYS, e(Effect.MAX_SHP, 10), e(Effect.SHP_REGEN, 15)),
        b("obsidian_skull", Condition.ALWAYS, e(Effect.FIRE_REDUCTION, 15)),
        b("power_glove", Condition.ALWAYS, e(Effect.MAX_AURA, 10), e(Effect.AURA_REGEN, 15)),
        b("panic_necklace", Condition.PANIC, e(Effect.AURA_REGEN, 20)),
        b("running_shoes", Condition.SPRINTING, e(Effect.AURA_REGEN, 10)),
        b("fire_gauntlet", Condition.ALWAYS, e(Effect.MAX_AURA, 15), e(Effect.AURA_REGEN, 10)),
        b("shock_pendant", Condition.ALWAYS, e(Effect.LIGHTNING_REDUCTION, 15)),
        b("thorn_pendant", Condition.ALWAYS, e(Effect.MAX_SHP, 10)),
        b("antidote_vessel", Condition.ALWAYS, e(Effect.SHP_REGEN, 15)),
        b("rooted_boots", Condition.STATIONARY, e(Effect.MAX_AURA, 10)),
        b("steadfast_spikes", Condition.ALWAYS, e(Effect.PHYSICAL_REDUCTION, 10)),
        b("helium_flamingo", Condition.AIRBORNE, e(Effect.AURA_REGEN, 15)),
        b("snorkel", Condition.UNDERWATER, e(Effect.MAGICULE_REGEN, 15)),
        b("night_vision_goggles", Condition.ALWAYS, e(Effect.PRESENCE_SENSE, 1)),
        b("withered_bracelet", Condition.ALWAYS, e(Effect.MAX_MAGICULE, 10), e(Effect.MAGICULE_REGEN, 15)));
    /**
     * Keyed by item path; toUnmodifiableMap throws on a duplicate key, so two rows for one item
     * would fail class initialisation.
     */
    private static final Map<String, Bonus> INDEX = ALL.stream().collect(Collectors.toUnmodifiableMap(Bonus::item, b -> b));

    private static Entry e(Effect e, double v) { return new Entry(e, v); }
    private static Bonus b(String i, Condition c, Entry... e) { return new Bonus(i, c, List.of(e)); }
    /**
     * Returns null for an item that has no bonus.
     */
    public static Bonus forItem(String item) { return INDEX.get(item); }
    public static boolean active(Condition c, State s) { return switch (c) {
        // PANIC holds only while game time is strictly before panicEnd.
        case ALWAYS -> true; case PANIC -> s.now() < s.panicEnd(); case SPRINTING -> s.sprinting();
        case STATIONARY -> s.stationary(); case AIRBORNE -> s.airborne(); case UNDERWATER -> s.underwater();
    }; }
    /** Addon items are bonus-only; removing one may clamp current capacity but never heal it. */
    public static double capacityDrop(double current, double oldMax, double newMax) {
        // Example: current 120, oldMax 150 and newMax 100 give 120 - min(20, 50) = 100. A new max
        // that is not lower, or a current already within it, returns current unchanged, so the
        // result never rises.
        return newMax >= oldMax || current <= newMax ? current : current - Math.min(current - newMax, oldMax - newMax);
    }
    /** Damage multiplier for a percent reduction, weakened by resistance bypass and capped at full immunity. */
    public static double damageFactor(double percent, double bypass) {
        // Both percent/100 and 1 - bypass are clamped to 0..1. Fifteen percent with bypass 0.4
        // gives 1 - 0.15 * 0.6 = 0.91, and a bypass of 1 or more gives 1.
        return 1 - Math.min(1., Math.max(0., percent / 100)) * Math.max(0., Math.min(1., 1 - bypass));
    }
    /**
     * Inclusive: at exactly the stored time the mechanic may trigger.
     */
    public static boolean panicReady(long now, long ready) { return now >= ready; }
}
