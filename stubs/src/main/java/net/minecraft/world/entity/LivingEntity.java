// Stand-in for Minecraft's LivingEntity: the state a scene sets and the members the mods read.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity {
    private final Level level;
    private final CompoundTag data = new CompoundTag();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    public ItemStack mainHand = ItemStack.EMPTY, offhand = ItemStack.EMPTY;
    public boolean sprinting, onGround = true, inWater, inLava, underWater, invisible, spectator;
    public double x, z;
    public float health = 20;
    public int fireTicks;

    public LivingEntity(Level level) { this.level = level; }
    public Level level() { return level; }
    public MinecraftServer getServer() { return level.server; }
    public CompoundTag getPersistentData() { return data; }
    public ItemStack getMainHandItem() { return mainHand; }
    public ItemStack getOffhandItem() { return offhand; }
    /**
     * Minecraft gives null for an attribute the entity lacks; this creates one at the attribute's
     * default value.
     */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.computeIfAbsent(attribute.value(), AttributeInstance::new); }
    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }
    public boolean isAlive() { return health > 0; }
    public boolean isSpectator() { return spectator; }
    public boolean isInvisible() { return invisible; }
    public boolean isSprinting() { return sprinting; }
    public boolean onGround() { return onGround; }
    public boolean isInWater() { return inWater; }
    public boolean isInLava() { return inLava; }
    public boolean isUnderWater() { return underWater; }
    public double getX() { return x; }
    public double getZ() { return z; }
    public void igniteForSeconds(float seconds) { fireTicks = Math.max(fireTicks, (int) (seconds * 20)); }
    /**
     * Ignores the fire immunity Minecraft's isOnFire checks, and nothing here counts fireTicks
     * down.
     */
    public boolean isOnFire() { return fireTicks > 0; }
}
