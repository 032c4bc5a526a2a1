// Stand-in for Minecraft's DamageType: only named as the type of damage keys and tags.
package net.minecraft.world.damagesource;

public final class DamageType {}
