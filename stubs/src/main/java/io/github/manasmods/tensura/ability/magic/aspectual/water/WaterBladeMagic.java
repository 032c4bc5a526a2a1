// Stand-in for a Tensura water magic.
package io.github.manasmods.tensura.ability.magic.aspectual.water;

import io.github.manasmods.tensura.ability.TensuraSkill;

public class WaterBladeMagic extends TensuraSkill {}
