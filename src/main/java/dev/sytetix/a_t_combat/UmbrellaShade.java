/*
 * Marks the mod's entry class under the shared mod id.
 */
package dev.sytetix.a_t_combat;

import net.neoforged.fml.common.Mod;

@Mod("sytetix_a_t_combat")
public final class UmbrellaShade {
}
