/*
 * Adds lines to tooltips of items in the artifacts namespace on the client only. Listed items get
 * a fixed synergy line. Items with a catalog bonus then get a disabled notice, or a condition
 * line, one line per nonzero value and, for the panic condition, a timing line.
 */
package dev.sytetix.a_t_combat;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "sytetix_a_t_combat", value = Dist.CLIENT)
public final class TooltipEvents {
    private static final String PREFIX = "tooltip.sytetix_a_t_combat.";
    private static final Set<String> LEGACY = Set.of("umbrella", "vampiric_glove", "feral_claws", "flame_pendant", "scarf_of_invisibility",
            "cross_necklace", "cloud_in_a_bottle");

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        var id = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        // Items from any other namespace get no extra lines at all.
        if (!id.getNamespace().equals("artifacts")) return;
        if (LEGACY.contains(id.getPath())) {
            event.getToolTip().add(Component.translatable(PREFIX + id.getPath()).withStyle(ChatFormatting.AQUA));
        }
        var bonus = BonusCatalog.forItem(id.getPath());
        // The tooltips option is checked only once the config is loaded; before that bonus lines
        // are shown.
        if (bonus == null || (BonusConfig.SPEC.isLoaded() && !BonusConfig.TOOLTIPS.get())) return;
        if (!BonusConfig.enabled(bonus)) {
            event.getToolTip().add(Component.translatable(PREFIX + "disabled").withStyle(ChatFormatting.AQUA));
            return;
        }
        event.getToolTip().add(Component.translatable(PREFIX + "condition."
                + bonus.condition().name().toLowerCase(Locale.ROOT)).withStyle(ChatFormatting.AQUA));
        for (var entry : bonus.entries()) {
            var value = BonusConfig.value(bonus, entry);
            // Entries configured to zero are left off the tooltip.
            if (value == 0) continue;
            // Drops trailing zeros and avoids exponent form, so 1.50 shows as 1.5 and 2.0 as 2.
            var shown = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
            event.getToolTip().add(Component.translatable(PREFIX + "bonus." + entry.effect().key(), shown)
                    .withStyle(ChatFormatting.AQUA));
        }
        if (bonus.condition() == BonusCatalog.Condition.PANIC) {
            // Falls back to 5 and 20 while the config is not yet loaded.
            var duration = BonusConfig.SPEC.isLoaded() ? BonusConfig.PANIC_DURATION.get() : 5;
            var cooldown = BonusConfig.SPEC.isLoaded() ? BonusConfig.PANIC_COOLDOWN.get() : 20;
            event.getToolTip().add(Component.translatable(PREFIX + "panic_timing", duration, cooldown)
                    .withStyle(ChatFormatting.AQUA));
        }
    }
}
