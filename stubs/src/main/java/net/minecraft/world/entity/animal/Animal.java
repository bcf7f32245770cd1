// Stand-in for Minecraft's Animal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Animal extends PathfinderMob {
    public Animal(Level level) { super(level); }

    public boolean m_6898_(ItemStack stack) { return stack.m_150930_(Items.f_42405_); }
}
