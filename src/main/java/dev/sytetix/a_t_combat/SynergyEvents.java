/*
 * Runs the accessory synergies on the server from damage and player tick events. Incoming damage
 * is scaled up for an unarmed Beastfolk attacker and down for an undead wearer's holy damage while
 * a ward is active. After damage lands, the ward is started and a vampire attacker is fed, each
 * with a cooldown. Ward and cooldown times are kept as game-time values in entity persistent data,
 * and the tick handler keeps a concealment bonus in step with invisibility.
 */
package dev.sytetix.a_t_combat;

import io.github.manasmods.tensura.race.RaceUtils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "sytetix_a_t_combat")
public final class SynergyEvents {
    /**
     * These keys hold the game time at which something becomes ready or ends; an absent key reads
     * as 0, so the first use is always ready.
     */
    private static final String FEED_READY = "sytetix_a_t_combat:feed_ready";
    private static final String WARD_READY = "sytetix_a_t_combat:ward_ready";
    private static final String WARD_END = "sytetix_a_t_combat:ward_end";
    private static final ResourceLocation CONCEALMENT = ResourceLocation.fromNamespaceAndPath("sytetix_a_t_combat", "scarf_concealment");

    private static Player meleeAttacker(DamageSource source) {
        // Only a player striking directly counts, so projectiles whose direct entity differs from
        // the player are left out.
        return source.is(DamageTypes.PLAYER_ATTACK)
                && source.getEntity() instanceof Player player
                && source.getDirectEntity() == player ? player : null;
    }

    @SubscribeEvent
    public static void incoming(LivingIncomingDamageEvent event) {
        var target = event.getEntity();
        if (target.level().isClientSide() || event.getAmount() <= 0) return;
        var attacker = meleeAttacker(event.getSource());
        // An empty main hand is required, so the claws bonus applies only to bare-handed hits.
        if (attacker != null && attacker.getMainHandItem().isEmpty()
                && Synergies.beastfolk(attacker) && Synergies.equipped(attacker, "feral_claws")) {
            event.setAmount(event.getAmount() * Synergies.FERAL_MULTIPLIER);
        }
        if (target instanceof Player
                && Synergies.undead(target)
                && Synergies.equipped(target, "cross_necklace")
                && event.getSource().is(ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("tensura", "holy_damage")))
                && target.level().getGameTime() < target.getPersistentData().getLong(WARD_END)) {
            event.setAmount(event.getAmount() * Synergies.HOLY_MULTIPLIER);
        }
    }

    @SubscribeEvent
    public static void damaged(LivingDamageEvent.Post event) {
        var target = event.getEntity();
        if (target.level().isClientSide() || event.getNewDamage() <= 0) return;
        var now = target.level().getGameTime();
        if (target instanceof Player && target.isAlive()
                && Synergies.undead(target) && Synergies.equipped(target, "cross_necklace")) {
            var data = target.getPersistentData();
            // Example: a hit at time 1000 sets the ward to end at 1100 and the next ward to be
            // ready at 1400.
            if (now >= data.getLong(WARD_READY)) {
                data.putLong(WARD_END, now + Synergies.WARD_DURATION);
                data.putLong(WARD_READY, now + Synergies.WARD_COOLDOWN);
            }
        }
        var attacker = meleeAttacker(event.getSource());
        // Hitting yourself, a dead attacker, and bloodless or non-living targets all skip feeding.
        if (attacker == null || attacker == target || !attacker.isAlive()
                || !Synergies.vampireLine(attacker) || !Synergies.equipped(attacker, "vampiric_glove")
                || RaceUtils.isBloodless(target) || RaceUtils.isNonLiving(target)) return;
        var data = attacker.getPersistentData();
        // The cooldown starts only when feed actually added magicule, so a full pool does not
        // spend it.
        if (now >= data.getLong(FEED_READY) && Synergies.feed(attacker)) data.putLong(FEED_READY, now + Synergies.FEED_COOLDOWN);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        var player = event.getEntity();
        if (player.level().isClientSide()) return;
        var holder = BuiltInRegistries.ATTRIBUTE
                .getHolder(ResourceLocation.fromNamespaceAndPath("tensura", "presence_concealment"))
                .orElse(null);
        var attribute = holder == null ? null : player.getAttribute(holder);
        if (attribute == null) return;
        var active = player.isAlive() && player.isInvisible()
                && Synergies.equipped(player, "scarf_of_invisibility");
        // The modifier is added once and then left while the conditions hold; hasModifier stops a
        // second add each tick.
        if (active && !attribute.hasModifier(CONCEALMENT)) {
            attribute.addTransientModifier(new AttributeModifier(CONCEALMENT, 1, AttributeModifier.Operation.ADD_VALUE));
        } else if (!active && attribute.hasModifier(CONCEALMENT)) {
            var modifier = attribute.getModifier(CONCEALMENT);
            // Removal needs the modifier object, fetched by its id first.
            if (modifier != null) attribute.removeModifier(modifier);
        }
    }
}
