// Stand-in for Minecraft's AbstractVillager: villagers and wandering traders.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class AbstractVillager extends PathfinderMob {
    public AbstractVillager(Level level) { super(level); }
}
