// Stand-in for Minecraft's Entity: position, motion, rotation, flags, fire, persistent data and the level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean sprinting;
    private boolean crouching;
    private boolean inWater;
    private boolean glowing;
    private boolean removed;
    private int remainingFireTicks;
    private Entity vehicle;
    private final CompoundTag persistentData = new CompoundTag();
    protected float width = 0.6F;
    protected float height = 1.8F;
    public float f_19789_;
    public boolean f_19864_;
    public boolean f_19862_;
    public int f_19797_;

    public Entity(Level level) { this.level = level; }

    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public String m_20149_() { return uuid.toString(); }
    public CompoundTag getPersistentData() { return persistentData; }

    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public Vec3 m_20182_() { return position; }
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); }
    public float m_20192_() { return height * 0.85F; }
    public Vec3 m_146892_() { return position.m_82520_(0, m_20192_(), 0); }
    public AABB m_20191_() { return new AABB(position.m_82520_(-width / 2, 0, -width / 2), position.m_82520_(width / 2, height, width / 2)); }
    public double m_20280_(Entity other) { return position.m_82557_(other.position); }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) { deltaMovement = deltaMovement.m_82520_(x, y, z); }

    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public Direction m_6350_() { return Direction.m_122364_(yRot); }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_6047_() { return crouching; }
    public void m_20260_(boolean crouching) { this.crouching = crouching; }
    public boolean m_20069_() { return inWater; }
    public void setInWater(boolean inWater) { this.inWater = inWater; }
    public void m_146915_(boolean glowing) { this.glowing = glowing; }
    public boolean m_142038_() { return glowing; }

    /**
     * There is no fire protection reduction here, while the game shortens the time for living
     * entities by their fire protection.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void m_20095_() { remainingFireTicks = 0; }
    public int m_20094_() { return remainingFireTicks; }

    public Entity m_20202_() { return vehicle; }
    /**
     * This always succeeds and only sets the vehicle, while the game can refuse and also adds this
     * entity to the vehicle's passengers.
     */
    public boolean m_20329_(Entity vehicle) { this.vehicle = vehicle; return true; }

    public boolean m_6084_() { return !removed; }
    public boolean m_213877_() { return removed; }
    public void m_146870_() {
        removed = true;
        if (level != null) level.removeEntity(this);
    }

    public DamageSources m_269291_() { return new DamageSources(); }
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /**
     * This only counts ticks, while the game's base tick also burns down fire ticks and updates
     * the water state.
     */
    public void m_8119_() { f_19797_++; }

    private boolean swimming;
    private boolean underWater;

    public boolean m_6069_() { return swimming; }
    public void m_20282_(boolean swimming) { this.swimming = swimming; }
    public boolean m_5842_() { return underWater; }
    public void setUnderWater(boolean underWater) { this.underWater = underWater; }

    public int f_19802_;
}
