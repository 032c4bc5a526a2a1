// Stand-in for Artifacts' EquipmentHelper: folds over the artifacts an entity wears and the items it holds.
package artifacts.equipment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiFunction;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EquipmentHelper {
    private static final Map<LivingEntity, List<ItemStack>> WORN = new WeakHashMap<>();

    /** The entity's accessory slots. */
    public static List<ItemStack> worn(LivingEntity entity) { return WORN.computeIfAbsent(entity, e -> new ArrayList<>()); }

    public static <T> T reduceEquipment(LivingEntity entity, T init, BiFunction<ItemStack, T, T> f) {
        var result = init;
        for (var stack : worn(entity)) result = f.apply(stack, result);
        return f.apply(entity.getOffhandItem(), f.apply(entity.getMainHandItem(), result));
    }
}
