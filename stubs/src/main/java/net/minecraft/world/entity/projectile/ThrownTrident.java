// Stand-in for Minecraft's ThrownTrident: a trident in flight, from its thrower.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    public ThrownTrident(Level level, LivingEntity shooter, ItemStack stack) { super(level, shooter); }
}
