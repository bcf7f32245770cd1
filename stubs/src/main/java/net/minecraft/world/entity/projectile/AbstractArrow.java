// Stand-in for Minecraft's AbstractArrow: damage, crit, pierce, knockback and pickup as set.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Projectile {
    private double baseDamage = 2.0D;
    private boolean critArrow;
    private byte pierceLevel;
    private int knockback;

    protected AbstractArrow(Level level, LivingEntity shooter) {
        super(level);
        m_5602_(shooter);
        m_6034_(shooter.m_20185_(), shooter.m_146892_().f_82480_ - 0.1, shooter.m_20189_());
    }

    public double m_36789_() { return baseDamage; }
    public void m_36781_(double baseDamage) { this.baseDamage = baseDamage; }
    public boolean m_36792_() { return critArrow; }
    public void m_36762_(boolean critArrow) { this.critArrow = critArrow; }
    public byte m_36796_() { return pierceLevel; }
    public void m_36767_(byte pierceLevel) { this.pierceLevel = pierceLevel; }
    public int m_150123_() { return knockback; }
    public void m_36735_(int knockback) { this.knockback = knockback; }

    public Pickup f_36705_ = Pickup.DISALLOWED;

    protected AbstractArrow(Level level, double x, double y, double z) {
        super(level);
        m_6034_(x, y, z);
    }

    /**
     * As in the game, a player's arrow may be picked up once the player owns it.
     */
    @Override
    public void m_5602_(Entity owner) {
        super.m_5602_(owner);
        if (owner instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
