// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Sources here carry no damage type, unlike the game's sources, which always have one.
 */
public class DamageSources {
    public DamageSource m_269075_(Player player) { return new DamageSource(player, player); }

    public DamageSource m_269104_(Entity direct, Entity causing) { return new DamageSource(causing, direct); }
}
