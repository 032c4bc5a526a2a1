/*
 * Applies the bonus catalog to players on the server. Each player tick records horizontal
 * movement, then update turns the totals from collect into transient attribute modifiers and
 * clamps magicule, aura and spiritual health if a maximum fell. A damaging hit with the panic
 * necklace equipped stores panic end and cooldown times in persistent data; state reads them back
 * and cloned copies them to the new player entity. incoming scales damage by the reduction totals.
 */
package dev.sytetix.a_t_combat;

import dev.sytetix.a_t_combat.BonusCatalog.Effect;
import dev.sytetix.a_t_combat.BonusCatalog.State;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.EnergyHelper;

import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@EventBusSubscriber(modid = "sytetix_a_t_combat")
public final class BonusEvents {
    /**
     * Persistent-data keys holding game-tick times: when panic can next trigger, and when the
     * current panic ends.
     */
    static final String PANIC_READY = "sytetix_a_t_combat:panic_ready", PANIC_END = "sytetix_a_t_combat:panic_end";
    private record Position(double x, double z) {}
    /**
     * Weak keys drop an entry once its player object is no longer referenced; LAST keeps the
     * previous tick's X and Z.
     */
    private static final Map<Player, Position> LAST = new WeakHashMap<>();
    private static final Map<Player, Boolean> STATIONARY = new WeakHashMap<>();

    private static Holder<Attribute> attribute(Effect e) {
        // Returns null for reduction effects and for attributes not registered under the tensura
        // namespace; callers skip those effects.
        return e.attribute == null ? null : BuiltInRegistries.ATTRIBUTE
            .getHolder(ResourceLocation.fromNamespaceAndPath("tensura", e.attribute)).orElse(null);
    }
    private static double maxSpiritualHealth(Player p) { var h = attribute(Effect.MAX_SHP); return h == null ? 0 : p.getAttributeValue(h); }
    private static long now(Player p) { return p.getServer().overworld().getGameTime(); }
    private static State state(Player p) {
        // Stationary also requires being on the ground, and airborne excludes being in water or
        // lava.
        return new State(p.isSprinting(), STATIONARY.getOrDefault(p, false) && p.onGround(),
            !p.onGround() && !p.isInWater() && !p.isInLava(), p.isUnderWater(), now(p),
            p.getPersistentData().getLong(PANIC_END));
    }
    /** Server-enabled, equipped, and currently-satisfied bonuses, summed per effect. */
    public static Map<Effect, Double> collect(Player p) {
        var totals = new EnumMap<Effect, Double>(Effect.class);
        // Empty until the config is loaded, so no modifiers or reductions apply before then.
        if (!p.isAlive() || p.isSpectator() || !BonusConfig.SPEC.isLoaded()) return totals;
        var equipped = EquipmentAccess.equipped(p, true);
        var state = state(p);
        for (var item : equipped) {
            var bonus = BonusCatalog.forItem(item);
            if (bonus != null && BonusConfig.enabled(bonus) && BonusCatalog.active(bonus.condition(), state))
                for (var entry : bonus.entries()) totals.merge(entry.effect(), BonusConfig.value(bonus, entry), Double::sum);
        }
        return totals;
    }

    /** Server-side: tracks horizontal movement for the stationary condition and refreshes the bonus modifiers. */
    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        var p = event.getEntity();
        if (p.level().isClientSide()) return;
        var old = LAST.put(p, new Position(p.getX(), p.getZ()));
        // On a first tick there is no previous position, and the delta of 1 marks the player as
        // moving.
        double dx = old == null ? 1 : p.getX() - old.x(), dz = old == null ? 1 : p.getZ() - old.z();
        // Only horizontal motion counts; a squared distance below 1.0E-8 is treated as standing
        // still.
        STATIONARY.put(p, dx * dx + dz * dz < 1.0E-8);
        update(p);
    }

    private static void update(Player p) {
        var totals = collect(p);
        // Maxima are read before any modifier changes so that capacityDrop can compare old and new
        // capacity.
        double oldMP = EnergyHelper.getMaxMagicule(p), oldAP = EnergyHelper.getMaxAura(p), oldSH = maxSpiritualHealth(p);
        boolean changed = false;
        for (var e : Effect.values()) {
            var h = attribute(e); if (h == null) continue;
            var a = p.getAttribute(h); if (a == null) continue;
            var id = ResourceLocation.fromNamespaceAndPath("sytetix_a_t_combat", "bonus_" + e.key());
            var prev = a.getModifier(id);
            // Percent totals become fractions for ADD_MULTIPLIED_TOTAL, so 25 becomes 0.25;
            // presence sense is added as a flat value.
            double raw = totals.getOrDefault(e, 0.), amount = e == Effect.PRESENCE_SENSE ? raw : raw / 100;
            var op = e == Effect.PRESENCE_SENSE ? AttributeModifier.Operation.ADD_VALUE : AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
            // An identical modifier, or no modifier with nothing to add, is left alone, so only
            // attributes whose totals moved are rewritten.
            if (prev != null && prev.amount() == amount && prev.operation() == op || prev == null && amount == 0) continue;
            if (prev != null) a.removeModifier(id);
            if (amount != 0) a.addTransientModifier(new AttributeModifier(id, amount, op));
            changed = true;
        }
        // Resources are reconciled only after some modifier changed in this pass.
        if (!changed) return;
        var ep = TensuraStorages.getExistenceFrom(p); if (ep == null) return;
        double mp = BonusCatalog.capacityDrop(ep.getMagicule(), oldMP, EnergyHelper.getMaxMagicule(p));
        double ap = BonusCatalog.capacityDrop(ep.getAura(), oldAP, EnergyHelper.getMaxAura(p));
        double sh = BonusCatalog.capacityDrop(ep.getSpiritualHealth(), oldSH, maxSpiritualHealth(p));
        // Writes back and marks dirty only when a clamp actually changed a value.
        if (mp != ep.getMagicule() || ap != ep.getAura() || sh != ep.getSpiritualHealth()) {
            ep.setMagicule(mp); ep.setAura(ap); ep.setSpiritualHealth(sh); ep.markDirty();
        }
    }

    @SubscribeEvent
    public static void hurt(LivingDamageEvent.Post event) {
        if (!(event.getEntity() instanceof Player p) || p.level().isClientSide() || !p.isAlive()
            || p.isSpectator() || event.getNewDamage() <= 0 || !BonusConfig.SPEC.isLoaded()) return;
        // A disabled or absent artifact never starts the mechanic cooldown.
        var necklace = BonusCatalog.forItem("panic_necklace");
        if (!BonusConfig.enabled(necklace) || !EquipmentAccess.equipped(p, true).contains("panic_necklace")) return;
        long now = now(p); var data = p.getPersistentData();
        // During cooldown, further hits neither extend the panic nor restart the cooldown.
        if (!BonusCatalog.panicReady(now, data.getLong(PANIC_READY))) return;
        // Seconds become ticks at 20 per second, so the defaults of 5 and 20 give 100 and 400
        // ticks.
        data.putLong(PANIC_END, now + BonusConfig.PANIC_DURATION.get() * 20L);
        data.putLong(PANIC_READY, now + BonusConfig.PANIC_COOLDOWN.get() * 20L);
        // Apply the panic bonus right away instead of on the next tick.
        update(p);
    }

    @SubscribeEvent
    public static void cloned(PlayerEvent.Clone event) {
        var data = event.getOriginal().getPersistentData(); var next = event.getEntity().getPersistentData();
        if (data.contains(PANIC_READY)) next.putLong(PANIC_READY, data.getLong(PANIC_READY));
        // The cooldown always carries over; an active panic carries over only when the clone is
        // not from a death, and is otherwise removed.
        if (!event.isWasDeath() && data.contains(PANIC_END)) next.putLong(PANIC_END, data.getLong(PANIC_END));
        else next.remove(PANIC_END);
    }

    /** Scales incoming damage by the equipped reduction bonuses, weakened by the source's resistance bypass. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void incoming(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof Player p) || p.level().isClientSide() || event.getAmount() <= 0) return;
        var source = event.getSource();
        // Damage tagged as bypassing invulnerability is never reduced.
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return;
        var totals = collect(p); if (totals.isEmpty()) return;
        // Vanilla resistance-bypassing damage counts as full bypass, so every damageFactor below
        // returns 1.
        double bypass = source.is(DamageTypeTags.BYPASSES_RESISTANCE) ? 1 : BonusDamageApi.bypass(source);
        double factor = 1;
        // Fire and lightning apply only when their classifier resolved, even for vanilla-tagged
        // sources. Factors multiply: 15 fire and 10 physical on one source give 0.85 * 0.9 =
        // 0.765.
        if (BonusDamageApi.available("isFireDamage") && (source.is(DamageTypeTags.IS_FIRE) || BonusDamageApi.matches("isFireDamage", source)))
            factor *= BonusCatalog.damageFactor(totals.getOrDefault(Effect.FIRE_REDUCTION, 0.), bypass);
        if (BonusDamageApi.available("isLightningDamage") && (source.is(DamageTypes.LIGHTNING_BOLT) || BonusDamageApi.matches("isLightningDamage", source)))
            factor *= BonusCatalog.damageFactor(totals.getOrDefault(Effect.LIGHTNING_REDUCTION, 0.), bypass);
        if (BonusDamageApi.matches("isPhysicalAttack", source))
            factor *= BonusCatalog.damageFactor(totals.getOrDefault(Effect.PHYSICAL_REDUCTION, 0.), bypass);
        event.setAmount((float) (event.getAmount() * factor));
    }

    @SubscribeEvent
    public static void validate(ServerStartedEvent event) {
        Logger log = LoggerFactory.getLogger("ArtifactXTensura");
        // Only logs at server start: each catalog item missing from the item registry, and each
        // stat effect whose attribute is absent.
        for (var b : BonusCatalog.ALL) if (!BuiltInRegistries.ITEM.containsKey(
            ResourceLocation.fromNamespaceAndPath("artifacts", b.item())))
            log.warn("Missing artifact artifacts:{}; its addon bonus is unavailable.", b.item());
        for (var e : Effect.values()) if (e.attribute != null && attribute(e) == null)
            log.warn("Missing attribute tensura:{}; its added stat bonus is unavailable.", e.attribute);
    }
}
