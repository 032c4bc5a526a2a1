// Stand-in for Tensura's damage source extension: how far a source bypasses resistances (0 to 1).
package io.github.manasmods.tensura.damage;

public interface TensuraDamageSource {
    float tensura$getResistanceBypassLevel();
}
