// Stand-in for Minecraft's AbstractHorse: horses, donkeys, mules, llamas and camels.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class AbstractHorse extends Animal {
    public AbstractHorse(Level level) { super(level); }
}
