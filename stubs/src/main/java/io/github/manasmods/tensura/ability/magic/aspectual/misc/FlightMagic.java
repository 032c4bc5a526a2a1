// Stand-in for a Tensura flight magic.
package io.github.manasmods.tensura.ability.magic.aspectual.misc;

import io.github.manasmods.tensura.ability.TensuraSkill;

public class FlightMagic extends TensuraSkill {}
