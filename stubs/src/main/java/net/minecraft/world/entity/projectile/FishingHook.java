// Stand-in for Minecraft's FishingHook: a bobber cast by its player.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FishingHook extends Projectile {
    public FishingHook(Player owner, Level level, int luck, int lureSpeed) {
        super(level);
        m_5602_(owner);
    }

    public Player m_37168_() { return m_19749_() instanceof Player player ? player : null; }
}
