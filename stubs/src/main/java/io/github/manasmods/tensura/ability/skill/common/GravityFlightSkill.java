// Stand-in for a Tensura flight skill.
package io.github.manasmods.tensura.ability.skill.common;

import io.github.manasmods.tensura.ability.TensuraSkill;

public class GravityFlightSkill extends TensuraSkill {}
