// Stand-in for Minecraft's Animal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Animal extends PathfinderMob {
    public Animal(Level level) { super(level); }
}
