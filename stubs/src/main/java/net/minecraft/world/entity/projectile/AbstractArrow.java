// Stand-in for Minecraft's AbstractArrow: damage, crit, pierce and knockback as set.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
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
}
