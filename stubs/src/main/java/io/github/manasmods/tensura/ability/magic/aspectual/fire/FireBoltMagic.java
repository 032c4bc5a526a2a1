// Stand-in for a Tensura fire magic.
package io.github.manasmods.tensura.ability.magic.aspectual.fire;

import io.github.manasmods.tensura.ability.TensuraSkill;

public class FireBoltMagic extends TensuraSkill {}
