package com.obnevio.actionskills;

import java.util.Comparator;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Game event handler, registered on the game bus by ActionSkills. It joins the game's events to the
 * commands, the client sync, the synergy ticks and the skill progress.
 */
public class SkillEvents {
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        SkillCommands.register(event);
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) SkillNetworking.sendTo(player, SkillData.get(player));
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) SkillNetworking.sendTo(player, SkillData.get(player));
    }

    @SubscribeEvent
    public void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) SkillNetworking.sendTo(player, SkillData.get(player));
    }

    /**
     * Skills live in the player's persistent data, which the new player object does not inherit,
     * so they are copied over on death and on leaving the End alike.
     */
    @SubscribeEvent
    public void onClone(PlayerEvent.Clone event) {
        if (event.getOriginal() instanceof ServerPlayer original && event.getEntity() instanceof ServerPlayer player) SkillData.copy(original, player);
    }

    /**
     * Runs once per player tick, after the game's own update. The charged and cloud jumps recharge
     * only here, on any tick the player stands on the ground.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        SynergyManager.tick(player, SkillData.get(player));
        ChargedPunchPacket.tickCooldown(player);
        if (player.m_20096_()) {
            CloudJumpPacket.reset(player);
            JumpChargePacket.reset(player);
        }
    }

    /**
     * Adds points through SkillData's own get, addPoints and save, so level-ups, synergy
     * announcements and the client sync follow.
     */
    static void addPoints(ServerPlayer player, Skill skill, double points) {
        SkillData data = SkillData.get(player);
        data.addPoints(player, skill, points);
        data.save(player);
    }

    /**
     * Essence of Gunpowder and Long Bow act as the arrow joins the level. The game shoots a bow's
     * arrow while the bow is still the item in use, so that is the bow read here.
     */
    @SubscribeEvent
    public void onArrowJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        CompoundTag data = arrow.getPersistentData();
        if (arrow.m_19749_() instanceof Player player && EnchantmentHelper.m_44843_(ModEnchantments.ESSENCE_OF_GUNPOWDER.get(), player.m_21211_()) > 0) {
            data.m_128379_(SkillArrowItem.TAG_ESSENCE_OF_GUNPOWDER, true);
        }
        // The shot's motion is already set, so a bow's full draw of 3.0 leaves at 4.5.
        if (data.m_128471_(SkillArrowItem.TAG_LONG_BOW)) arrow.m_20256_(arrow.m_20184_().m_82490_(1.5));
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        for (ServerLevel level : ServerLifecycleHooks.getCurrentServer().m_129785_()) {
            for (Entity entity : level.m_8583_()) {
                if (entity instanceof AbstractArrow arrow && arrow.getPersistentData().m_128471_(SkillArrowItem.TAG_HEAT_SEEKER)) steerHeatSeeker(arrow);
            }
        }
    }

    /**
     * Turns the motion toward the eyes of the nearest living Enemy within 16 blocks, at the same
     * speed. The flag is cleared when the arrow lands, so only arrows in flight turn.
     */
    private static void steerHeatSeeker(AbstractArrow arrow) {
        Vec3 motion = arrow.m_20184_();
        arrow.m_9236_().m_6443_(LivingEntity.class, arrow.m_20191_().m_82400_(16.0),
                entity -> entity.m_6084_() && entity instanceof Enemy && entity.m_20280_(arrow) <= 16.0 * 16.0).stream()
            .min(Comparator.comparingDouble(entity -> entity.m_20280_(arrow)))
            .ifPresent(target -> arrow.m_20256_(target.m_146892_().m_82546_(arrow.m_20182_()).m_82541_().m_82490_(motion.m_82553_())));
    }

    /**
     * Runs before the game applies the hit, so the arrow's own damage still follows. Each effect
     * reads its own tag, and an arrow without tags reads 0 or false everywhere.
     */
    @SubscribeEvent
    public void onArrowImpact(ProjectileImpactEvent event) {
        if (!(event.getProjectile() instanceof AbstractArrow arrow)) return;
        CompoundTag data = arrow.getPersistentData();
        HitResult hit = event.getRayTraceResult();
        Vec3 point = hit.m_82450_();
        Level level = arrow.m_9236_();
        Entity owner = arrow.m_19749_();
        LivingEntity target = hit instanceof EntityHitResult entityHit && entityHit.m_82443_() instanceof LivingEntity living ? living : null;
        if (hit instanceof BlockHitResult) data.m_128379_(SkillArrowItem.TAG_HEAT_SEEKER, false);

        // The box is a cube, so its corners reach beyond n + 1. Napalm 2 burns for 4 seconds.
        int napalm = data.m_128451_(SkillArrowItem.TAG_NAPALM);
        if (napalm > 0) {
            level.m_6443_(LivingEntity.class, new AABB(point, point).m_82400_(napalm + 1), LivingEntity::m_6084_)
                .forEach(entity -> entity.m_20254_(2 * napalm));
        }
        int warCrime = data.m_128451_(SkillArrowItem.TAG_WAR_CRIME);
        if (warCrime > 0 && target != null) target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 100, warCrime - 1));
        // Magic damage is not reduced by armor. It starts the target's hurt cooldown, which would
        // cut the arrow's own hit that comes next, so the cooldown is cleared again.
        int piercing = data.m_128451_(SkillArrowItem.TAG_ARMOR_PIERCING);
        if (piercing > 0 && target != null) {
            target.m_6469_(arrow.m_269291_().m_269104_(arrow, owner), 2.0F * piercing);
            target.f_19802_ = 0;
        }
        // Fragments fan out evenly around the point, tilted a little upward: level 2 gives 4,
        // 90 degrees apart. Setting the owner allows a player's pickup, so it is denied after.
        int fragments = 2 * data.m_128451_(SkillArrowItem.TAG_FRAGMENTATION);
        for (int i = 0; i < fragments; i++) {
            double angle = 2.0 * Math.PI * i / fragments;
            Arrow fragment = new Arrow(level, point.f_82479_, point.f_82480_, point.f_82481_);
            fragment.m_5602_(owner);
            fragment.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
            fragment.m_6686_(Math.cos(angle), 0.2, Math.sin(angle), 1.0F, 0.0F);
            level.m_7967_(fragment);
        }
        // The arrow is the blast's source, so the game names its owner as the cause, and the
        // owner is not left out of the blast as a source would be. Big Boom 2 gives power 2.
        if (data.m_128471_(SkillArrowItem.TAG_EXPLOSIVE) || data.m_128471_(SkillArrowItem.TAG_ESSENCE_OF_GUNPOWDER)) {
            level.m_255391_(arrow, point.f_82479_, point.f_82480_, point.f_82481_, 1.0F + 0.5F * data.m_128451_(SkillArrowItem.TAG_BIG_BOOM), false, Level.ExplosionInteraction.NONE);
            arrow.m_146870_();
        }
    }

    /**
     * An arrow's hit and its blast both name the arrow as the direct source and its shooter as the
     * cause. At the default cap, 8 damage becomes 2.
     */
    @SubscribeEvent
    public void onChargedCrossbowHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getSource().m_7640_() instanceof AbstractArrow arrow
                && event.getSource().m_7639_() == player && arrow.getPersistentData().m_128471_("actionskills_charged_crossbow")
                && SkillData.get(player).level(Skill.CROSSBOWS) >= 50) {
            event.setAmount((float) (event.getAmount() * (1.0 - SkillMath.reduction(0.75))));
        }
    }
}
