// Stand-in for Artifacts' registration: its items and the toggle component, registered when the loader constructs this mod.
package artifacts.registry;

import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.fml.common.Mod;

@Mod("artifacts")
public final class ModItems {
    public static final DataComponentType<Boolean> DISABLED_BY_TOGGLE = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
        ResourceLocation.fromNamespaceAndPath("artifacts", "disabled_by_toggle"), new DataComponentType<>());

    static {
        // Each is a bare Item with no properties; Minecraft's Item constructor takes an
        // Item.Properties.
        for (var name : List.of("crystal_heart", "obsidian_skull", "power_glove", "panic_necklace", "running_shoes", "fire_gauntlet",
                "shock_pendant", "thorn_pendant", "antidote_vessel", "rooted_boots", "steadfast_spikes", "helium_flamingo", "snorkel",
                "night_vision_goggles", "withered_bracelet", "umbrella", "vampiric_glove", "feral_claws", "flame_pendant",
                "scarf_of_invisibility", "cross_necklace", "cloud_in_a_bottle"))
            BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("artifacts", name), new Item());
    }
}
