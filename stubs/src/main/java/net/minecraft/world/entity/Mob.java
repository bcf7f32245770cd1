// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(Level level) { super(level); }

    // Every mob has a follow range; 16 blocks is the game's base for mobs.
    private final AttributeInstance followRange = new AttributeInstance(16.0D);

    @Override
    public AttributeInstance m_21051_(Attribute attribute) { return attribute == Attributes.f_22277_ ? followRange : super.m_21051_(attribute); }
}
