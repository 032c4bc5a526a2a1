// Stand-in for ManasCore's ManasSkillInstance: an entity's copy of a skill, named in Tensura's cost check.
package io.github.manasmods.manascore.skill.api;

public class ManasSkillInstance {}
