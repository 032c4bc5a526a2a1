/*
 * Lists the paths of equipped items in the artifacts namespace. It calls the artifacts helper's
 * reduceEquipment by reflection, giving it a set and a visitor that adds each qualifying stack's
 * path. The method is resolved once at class load. If it is absent or a call fails, the result is
 * empty, and the failure warning is logged only once.
 */
package dev.sytetix.a_t_combat;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.slf4j.LoggerFactory;

public final class EquipmentAccess {
    private static final Method REDUCE;
    /**
     * Set after the first failed enumeration so that later failures stay silent.
     */
    private static boolean warned;

    static {
        Method method = null;
        try {
            method = Class.forName("artifacts.equipment.EquipmentHelper")
                .getMethod("reduceEquipment", LivingEntity.class, Object.class, BiFunction.class);
        } catch (ReflectiveOperationException | LinkageError e) {
            LoggerFactory.getLogger("ArtifactXTensura")
                .warn("Artifacts equipment API changed; equipment-based addon bonuses are disabled.", e);
        }
        REDUCE = method;
    }

    public static Set<String> equipped(LivingEntity entity, boolean skipDisabled) {
        var result = new HashSet<String>();
        if (!(entity instanceof Player) || REDUCE == null) return result;
        try {
            BiFunction<ItemStack, Set<String>, Set<String>> visitor = (stack, found) -> {
                if (stack.isEmpty()) return found;
                // With skipDisabled, stacks carrying the disabled_by_toggle component are skipped;
                // if that component type is not registered, none are skipped.
                if (skipDisabled && BuiltInRegistries.DATA_COMPONENT_TYPE.getOptional(
                    ResourceLocation.fromNamespaceAndPath("artifacts", "disabled_by_toggle")).map(stack::has).orElse(false))
                    return found;
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
                if (id.getNamespace().equals("artifacts")) found.add(id.getPath());
                return found;
            };
            REDUCE.invoke(null, entity, result, visitor);
        } catch (ReflectiveOperationException | RuntimeException e) {
            if (!warned) {
                warned = true;
                LoggerFactory.getLogger("ArtifactXTensura")
                    .warn("Could not enumerate functional Artifacts equipment; addon equipment bonuses are unavailable.", e);
            }
            // A call that fails partway may leave some entries in the set, so it is cleared to
            // report nothing equipped rather than a partial list.
            result.clear();
        }
        return result;
    }

    /**
     * Unlike the calls in BonusEvents, this counts items that were toggled off as equipped.
     */
    public static boolean equipped(LivingEntity entity, String item) { return equipped(entity, false).contains(item); }
    private EquipmentAccess() {}
}
