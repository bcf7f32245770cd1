// Stand-in for Minecraft's Explosion: recorded by the level, breaking nothing.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record Explosion(Entity source, Vec3 center, float radius, boolean fire, Level.ExplosionInteraction interaction) {
}
