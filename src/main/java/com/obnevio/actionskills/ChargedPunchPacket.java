/*
 * Runs charged weapon abilities on the server when a client reports how many ticks a charge was
 * held. The handler picks the weapon, then runs one of six abilities (sword wave, axe cleave,
 * trident line, bow shot, crossbow volley or brawler punch). An ability fires only when the
 * player's skill level and the hold time both reach their thresholds, and then it sets one
 * cooldown per player that all abilities share. Sword waves are not resolved at once: they are
 * stored per player and advanced by tickCooldown, so tickCooldown must be called once per player
 * per tick to move the waves and count the cooldown down.
 */
package com.obnevio.actionskills;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class ChargedPunchPacket {
    /**
     * Hold thresholds in ticks: 20 for the charged tier and 60 for the ultimate tier. Sword, axe,
     * trident, bow and crossbow use these values directly, while the brawler punch passes them as
     * config defaults.
     */
    private static final int CHARGED_TICKS = 20;
    private static final int ULTIMATE_TICKS = 60;
    /**
     * Cooldown lengths set after a successful use: 100 ticks for the charged tier and 300 for the
     * ultimate tier.
     */
    private static final int CHARGED_COOLDOWN_TICKS = 100;
    private static final int ULTIMATE_COOLDOWN_TICKS = 300;
    /**
     * Keyed by player UUID and shared by every ability, so using any ability blocks all of them
     * until the entry is removed.
     */
    private static final Map<UUID, Integer> COOLDOWNS = new HashMap<>();
    /**
     * At most one wave per player; starting a new wave replaces any wave still in flight for that
     * player.
     */
    private static final Map<UUID, ActiveSwordWave> ACTIVE_SWORD_WAVES = new HashMap<>();

    /**
     * Supplied by the client and read back by decode; every tier check compares against it.
     */
    private final int heldTicks;

    public ChargedPunchPacket(int heldTicks) {
        this.heldTicks = heldTicks;
    }

    /**
     * The sword wave advances before the cooldown is counted, so a wave keeps moving no matter
     * what cooldown was set when it started.
     */
    public static void tickCooldown(ServerPlayer player) {
        tickSwordWave(player);
        UUID id = player.m_20148_();
        int remaining = COOLDOWNS.getOrDefault(id, 0);
        // An entry of 1 is removed rather than stored as 0, so an absent key means "ready". A
        // stored 100 drops to 1 after 99 calls and is removed on the 100th call.
        if (remaining <= 1) {
            COOLDOWNS.remove(id);
        } else {
            COOLDOWNS.put(id, remaining - 1);
        }
    }

    /**
     * The write here and the read in decode must stay paired so that heldTicks survives the round
     * trip.
     */
    public static void encode(ChargedPunchPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.heldTicks);
    }

    public static ChargedPunchPacket decode(FriendlyByteBuf buffer) {
        return new ChargedPunchPacket(buffer.m_130242_());
    }

    public static void handle(ChargedPunchPacket packet, Supplier<NetworkEvent.Context> context) {
        // The ability runs inside enqueueWork, and the packet is marked handled right away after
        // queueing.
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            // A missing sender or any cooldown entry ends the handling before skill data is read.
            if (player == null || COOLDOWNS.containsKey(player.m_20148_())) {
                return;
            }

            SkillData data = SkillData.get(player);
            // When m_21211_ holds a bow it is used in place of m_21205_, so a bow being drawn wins
            // over the other stack.
            ItemStack held = player.m_21211_().m_41720_() instanceof BowItem ? player.m_21211_() : player.m_21205_();
            // Order matters here: swords, axes, tridents, bows and crossbows are claimed first.
            // Any other item goes to isBrawlerHand, which also turns away digger items, hoes and
            // shears, so those items do nothing.
            if (held.m_41720_() instanceof SwordItem) {
                handleSwordWave(player, data, held, packet.heldTicks);
            } else if (held.m_41720_() instanceof AxeItem) {
                handleAxeCleave(player, data, held, packet.heldTicks);
            } else if (held.m_41720_() instanceof TridentItem) {
                handleTridentLine(player, data, held, packet.heldTicks);
            } else if (held.m_41720_() instanceof BowItem) {
                handleBowCharge(player, data, held, packet.heldTicks);
            } else if (held.m_41720_() instanceof CrossbowItem) {
                handleProjectileVolley(player, data, Skill.CROSSBOWS, held, packet.heldTicks);
            } else if (isBrawlerHand(held)) {
                handleBrawlerPunch(player, data, packet.heldTicks);
            }
        });
        context.get().setPacketHandled(true);
    }

    private static void handleBrawlerPunch(ServerPlayer player, SkillData data, int heldTicks) {
        int level = data.level(Skill.BRAWLER);
        // Unlike the other abilities, the level and hold thresholds come from config, with
        // defaults of 50 and 60 ticks for ultimate and 25 and 20 ticks for charged.
        boolean ultimate = level >= ActionSkillsConfig.ultimateSkillLevel("brawler_charged_punch", 50)
            && heldTicks >= ActionSkillsConfig.ultimateChargeTicks("brawler_charged_punch", ULTIMATE_TICKS);
        boolean charged = level >= ActionSkillsConfig.ultimateSkillLevel("brawler_charged_punch_charged", 25)
            && heldTicks >= ActionSkillsConfig.ultimateChargeTicks("brawler_charged_punch_charged", CHARGED_TICKS);
        // Nothing fires unless the charged condition holds, even when the ultimate condition is
        // true.
        if (!charged) {
            return;
        }

        LivingEntity target = findPunchTarget(player);
        if (target == null) {
            return;
        }

        double multiplier = ultimate
            ? ActionSkillsConfig.ultimateMultiplier("brawler_charged_punch", 3.0)
            : ActionSkillsConfig.ultimateMultiplier("brawler_charged_punch_charged", 2.0);
        double brawlerPercent = ActionSkillsConfig.percentPerLevel(Skill.BRAWLER);
        // At level 30 with a percent of 0.01 and the charged multiplier of 2, damage is (1 + 0.3)
        // * 2 = 2.6.
        float damage = (float) ((1.0 + level * brawlerPercent) * multiplier);
        target.m_6469_(player.m_269291_().m_269075_(player), damage);
        // The push points from the player to the target and its length is capped at 3. With the
        // numbers above it is min(3, 0.3 * 2) = 0.6, and the vertical part is 0.15 * 2 = 0.3.
        Vec3 push = target.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(Math.min(3.0, level * brawlerPercent * multiplier));
        target.m_5997_(push.f_82479_, 0.15 * multiplier, push.f_82481_);
        target.f_19864_ = true;
        // The cooldown is looked up under the same config name that chose the tier, and
        // cooldownTicks gives the default.
        COOLDOWNS.put(player.m_20148_(), ActionSkillsConfig.ultimateCooldownTicks(ultimate ? "brawler_charged_punch" : "brawler_charged_punch_charged", cooldownTicks(ultimate)));
    }

    private static void handleSwordWave(ServerPlayer player, SkillData data, ItemStack sword, int heldTicks) {
        int level = data.level(Skill.SWORDSMANSHIP);
        // Sword, axe, trident, bow and crossbow use fixed thresholds of level 50 and 60 ticks for
        // ultimate, and level 25 and 20 ticks for charged.
        boolean ultimate = level >= 50 && heldTicks >= ULTIMATE_TICKS;
        boolean charged = level >= 25 && heldTicks >= CHARGED_TICKS;
        if (!charged || !(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Only the wave is queued here; damage is dealt later as tickSwordWave advances it.
        if (ultimate) {
            cutSwordWave(serverLevel, player, sword, level);
        } else {
            slashSwordWave(serverLevel, player, sword, level);
        }
        COOLDOWNS.put(player.m_20148_(), cooldownTicks(ultimate));
    }

    private static void handleAxeCleave(ServerPlayer player, SkillData data, ItemStack axe, int heldTicks) {
        int level = data.level(Skill.AXE_COMBAT);
        boolean ultimate = level >= 50 && heldTicks >= ULTIMATE_TICKS;
        boolean charged = level >= 25 && heldTicks >= CHARGED_TICKS;
        if (!charged) {
            return;
        }

        // The ultimate cleave first calls m_255391_ at the player's position with power 5 and
        // ExplosionInteraction.NONE, then applies the area hit below.
        if (ultimate && player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_255391_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), 5.0F, false, Level.ExplosionInteraction.NONE);
        }

        double radius = ultimate ? 5.0 : 3.0;
        int slowAmplifier = ultimate ? 2 : 0;
        int fatigueAmplifier = ultimate ? 1 : 0;
        int duration = ultimate ? 400 : 300;
        float damage = (float) weaponDamage(axe, Skill.AXE_COMBAT, level, ultimate ? 12.0 : 7.0);
        Vec3 center = player.m_20182_();
        // The search area is a cube inflated from a single point, so corners reach past the stated
        // radius.
        player.m_9236_().m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(radius),
            entity -> entity.m_6084_() && entity != player).forEach(entity -> {
                entity.m_6469_(player.m_269291_().m_269075_(player), damage);
                Vec3 away = entity.m_20182_().m_82546_(center);
                // An entity standing almost exactly at the center falls back to the look
                // direction, so the push is not built from a zero vector.
                if (away.m_82556_() < 0.001) {
                    away = player.m_20154_();
                }
                Vec3 horizontal = new Vec3(away.f_82479_, 0.0, away.f_82481_).m_82541_();
                double pushStrength = ultimate ? 1.4 : 0.85;
                entity.m_5997_(horizontal.f_82479_ * pushStrength, ultimate ? 1.25 : 0.35, horizontal.f_82481_ * pushStrength);
                // Each entity gets two effects for 300 or 400 ticks, with higher amplifiers on
                // ultimate. Ultimate adds a third effect for 100 ticks.
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, slowAmplifier));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, duration, fatigueAmplifier));
                if (ultimate) {
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 0));
                }
                entity.f_19864_ = true;
            });

        COOLDOWNS.put(player.m_20148_(), cooldownTicks(ultimate));
    }

    private static void handleTridentLine(ServerPlayer player, SkillData data, ItemStack trident, int heldTicks) {
        int level = data.level(Skill.TRIDENTS);
        boolean ultimate = level >= 50 && heldTicks >= ULTIMATE_TICKS;
        boolean charged = level >= 25 && heldTicks >= CHARGED_TICKS;
        if (!charged || !(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Ultimate reaches 48 blocks with width 1.4 and base damage 12; charged reaches 28 blocks
        // with width 0.9 and base damage 7.
        cutWeaponLine(serverLevel, player, trident, Skill.TRIDENTS, level, ultimate ? 48.0 : 28.0, ultimate ? 1.4 : 0.9, ultimate ? 12.0 : 7.0);
        COOLDOWNS.put(player.m_20148_(), cooldownTicks(ultimate));
    }

    private static void handleProjectileVolley(ServerPlayer player, SkillData data, Skill skill, ItemStack weapon, int heldTicks) {
        int level = data.level(skill);
        boolean ultimate = level >= 50 && heldTicks >= ULTIMATE_TICKS;
        boolean charged = level >= 25 && heldTicks >= CHARGED_TICKS;
        if (!charged || !(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        int count = 5;
        double spread = 14.0;
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        // Only the ultimate reads ammo through m_6298_. The charged tier passes an empty stack, so
        // copiedArrow builds a plain Arrow.
        ItemStack ammo = ultimate ? player.m_6298_(weapon) : ItemStack.f_41583_;
        for (int i = 0; i < count; i++) {
            // The arrows fan evenly across the spread: with 5 arrows over 14 degrees the offsets
            // are -7, -3.5, 0, 3.5 and 7 degrees. The count == 1 branch avoids dividing by zero.
            double offset = count == 1 ? 0.0 : -spread / 2.0 + spread / (count - 1) * i;
            Vec3 direction = look.m_82524_((float) Math.toRadians(offset)).m_82541_();
            AbstractArrow arrow = copiedArrow(serverLevel, player, ammo);
            placeChargedArrow(arrow, eye, direction);
            arrow.m_36781_(weaponDamage(weapon, skill, level, ultimate ? 7.0 : 4.0));
            arrow.m_36762_(true);
            if (ultimate) {
                // Ultimate arrows get byte 4 from m_36767_ and a persistent tag. Every arrow also
                // carries the skill name, so other code can tell which skill fired it.
                arrow.m_36767_((byte) 4);
                arrow.getPersistentData().m_128379_("actionskills_charged_crossbow", true);
            }
            arrow.getPersistentData().m_128359_("actionskills_projectile_skill", skill.name());
            arrow.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, ultimate ? 3.3F : 2.8F, 0.0F);
            serverLevel.m_7967_(arrow);
        }

        COOLDOWNS.put(player.m_20148_(), cooldownTicks(ultimate));
    }

    private static void handleBowCharge(ServerPlayer player, SkillData data, ItemStack bow, int heldTicks) {
        int level = data.level(Skill.ARCHERY);
        boolean ultimate = level >= 50 && heldTicks >= ULTIMATE_TICKS;
        boolean charged = level >= 25 && heldTicks >= CHARGED_TICKS;
        if (!charged || !(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        // The ultimate fires three arrows at -4, 0 and 4 degrees; the charged tier fires one
        // straight arrow.
        int count = ultimate ? 3 : 1;
        double spread = ultimate ? 8.0 : 0.0;
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        int punch = EnchantmentHelper.m_44843_(Enchantments.f_44989_, bow);
        ItemStack ammo = ultimate ? player.m_6298_(bow) : ItemStack.f_41583_;
        for (int i = 0; i < count; i++) {
            double offset = count == 1 ? 0.0 : -spread / 2.0 + spread / (count - 1) * i;
            Vec3 direction = look.m_82524_((float) Math.toRadians(offset)).m_82541_();
            AbstractArrow arrow = copiedArrow(serverLevel, player, ammo);
            placeChargedArrow(arrow, eye, direction);
            // Bow damage is the weapon damage times 1.5. At base 4, level 30 and a percent of
            // 0.01, that is 5.2 * 1.5 = 7.8.
            arrow.m_36781_(weaponDamage(bow, Skill.ARCHERY, level, ultimate ? 6.0 : 4.0) * 1.5);
            arrow.m_36762_(true);
            // Ultimate scales the enchantment level read into punch and sets a floor of 1: level 0
            // gives ceil(1.5) = 2, and level 2 gives ceil(4.5) = 5.
            arrow.m_36735_(ultimate ? Math.max(1, (int) Math.ceil((punch + 1) * 1.5)) : punch);
            if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, bow) > 0) {
                arrow.m_20254_(100);
            }
            arrow.getPersistentData().m_128359_("actionskills_projectile_skill", Skill.ARCHERY.name());
            arrow.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 4.05F, 0.0F);
            serverLevel.m_7967_(arrow);
        }

        COOLDOWNS.put(player.m_20148_(), cooldownTicks(ultimate));
    }

    /**
     * Ammo that is an ArrowItem builds its own arrow. Anything else, including an empty stack,
     * becomes a plain Arrow, and a firework rocket adds the two explosive tags.
     */
    private static AbstractArrow copiedArrow(ServerLevel level, ServerPlayer player, ItemStack ammo) {
        if (!ammo.m_41619_() && ammo.m_41720_() instanceof ArrowItem arrowItem) {
            return arrowItem.m_6394_(level, ammo, player);
        }

        Arrow arrow = new Arrow(level, player);
        if (ammo.m_150930_(Items.f_42688_)) {
            arrow.getPersistentData().m_128379_(SkillArrowItem.TAG_EXPLOSIVE, true);
            arrow.getPersistentData().m_128405_(SkillArrowItem.TAG_BIG_BOOM, 2);
        }
        return arrow;
    }

    /**
     * Always gives the fixed default; the brawler punch passes it as a fallback to config.
     */
    private static int cooldownTicks(boolean ultimate) {
        return ultimate ? ULTIMATE_COOLDOWN_TICKS : CHARGED_COOLDOWN_TICKS;
    }

    private static void placeChargedArrow(AbstractArrow arrow, Vec3 eye, Vec3 direction) {
        // Spawns the arrow 0.8 blocks ahead along its own direction and 0.15 below the eye, so
        // each arrow in a fan starts on its own path.
        arrow.m_6034_(eye.f_82479_ + direction.f_82479_ * 0.8, eye.f_82480_ - 0.15 + direction.f_82480_ * 0.8, eye.f_82481_ + direction.f_82481_ * 0.8);
    }

    private static void slashSwordWave(ServerLevel level, ServerPlayer player, ItemStack sword, int skillLevel) {
        // Eye position and look direction are captured now, so the wave keeps its starting line
        // even if the player turns or moves.
        ACTIVE_SWORD_WAVES.put(player.m_20148_(), new ActiveSwordWave(
            player.m_146892_(),
            player.m_20154_().m_82541_(),
            sword.m_41777_(),
            skillLevel,
            false));
    }

    private static void cutSwordWave(ServerLevel level, ServerPlayer player, ItemStack sword, int skillLevel) {
        ACTIVE_SWORD_WAVES.put(player.m_20148_(), new ActiveSwordWave(
            player.m_146892_(),
            player.m_20154_().m_82541_(),
            sword.m_41777_(),
            skillLevel,
            true));
    }

    /**
     * Does nothing for a player without a wave. The wave is removed once tick reports that it is
     * finished.
     */
    private static void tickSwordWave(ServerPlayer player) {
        ActiveSwordWave wave = ACTIVE_SWORD_WAVES.get(player.m_20148_());
        if (wave == null || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        if (wave.tick(level, player)) {
            ACTIVE_SWORD_WAVES.remove(player.m_20148_());
        }
    }

    // Draws one frame of the slash as an arc of particles across the look direction.
    private static void renderSwordSlashFrame(ServerLevel level, Vec3 start, Vec3 look, double distance,
            double maxDistance, double width, double heightScale, boolean growsAsItFlies) {
        // Perpendicular to the look direction in the horizontal plane. Looking straight up or down
        // makes it nearly zero, so a fixed x axis is used instead.
        Vec3 right = new Vec3(-look.f_82481_, 0.0, look.f_82479_);
        if (right.m_82556_() < 0.001) {
            right = new Vec3(1.0, 0.0, 0.0);
        } else {
            right = right.m_82541_();
        }
        // The floor of 1 keeps a zero or tiny maxDistance from dividing by zero.
        double progress = distance / Math.max(1.0, maxDistance);
        // When growsAsItFlies is set, the arc widens and rises as it travels. At distance 24 of 48
        // with width 4, progress is 0.5, the arc width is 4 * 1.1 = 4.4 and the scale is 1.225.
        double arcWidth = growsAsItFlies ? width * (0.35 + progress * 1.5) : width;
        double scale = growsAsItFlies ? 0.55 + progress * 1.35 : 1.0;
        // Seven particles run across the arc. The center particle gets the most lift and the two
        // ends get none, so with scale 1 and heightScale 1 the ends sit 0.45 below the line and
        // the center sits on it.
        for (int i = -3; i <= 3; i++) {
            double side = i / 3.0 * arcWidth;
            double lift = (1.0 - Math.abs(i) / 3.0) * 0.45 * heightScale * scale;
            Vec3 pos = start.m_82549_(look.m_82490_(distance)).m_82549_(right.m_82490_(side)).m_82492_(0.0, 0.45 - lift, 0.0);
            level.m_8767_(ParticleTypes.f_123766_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * One in-flight slash per player, advanced 1.75 blocks per tick from a fixed start and
     * direction. A charged wave reaches 28 blocks after 16 ticks and an ultimate wave reaches 48
     * after 27.
     */
    private static class ActiveSwordWave {
        private static final double STEP = 1.75;

        private final Vec3 start;
        private final Vec3 look;
        private final ItemStack sword;
        private final int skillLevel;
        private final boolean ultimate;
        /**
         * Holds UUIDs already struck, so an ultimate wave that passes through targets hits each
         * one only once.
         */
        private final Set<UUID> hitEntities = new HashSet<>();
        private double distance = 1.0;

        private ActiveSwordWave(Vec3 start, Vec3 look, ItemStack sword, int skillLevel, boolean ultimate) {
            this.start = start;
            this.look = look;
            this.sword = sword;
            this.skillLevel = skillLevel;
            this.ultimate = ultimate;
        }

        private boolean tick(ServerLevel level, ServerPlayer player) {
            double previous = distance;
            distance += STEP;
            double maxDistance = ultimate ? 48.0 : 28.0;
            Vec3 previousPos = start.m_82549_(look.m_82490_(previous));
            Vec3 wavePos = start.m_82549_(look.m_82490_(distance));
            // A block between the last position and the new one ends the wave. Its last frame is
            // drawn at the previous distance so it does not appear inside the block.
            HitResult blockHit = level.m_45547_(new ClipContext(previousPos, wavePos, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            if (blockHit.m_6662_() == HitResult.Type.BLOCK) {
                renderSwordSlashFrame(level, start, look, previous, maxDistance, ultimate ? 4.0 : 2.8, ultimate ? 1.35 : 1.0, ultimate);
                return true;
            }

            renderSwordSlashFrame(level, start, look, distance, maxDistance, ultimate ? 4.0 : 2.8, ultimate ? 1.35 : 1.0, ultimate);
            // The ultimate width grows with distance and is capped at 5.5. At distance 22 it is
            // 1.6 + 2 = 3.6, and it reaches the cap from about 42.9 blocks on.
            double width = ultimate ? Math.min(5.5, 1.6 + distance / 11.0) : 2.6;
            AABB hitBox = new AABB(previousPos, wavePos).m_82377_(width, 1.25, width);
            // Only Enemy entities not yet hit are considered. The nearest of them to the player is
            // chosen, so at most one target is hit per tick.
            LivingEntity target = level.m_6443_(LivingEntity.class, hitBox,
                    entity -> entity.m_6084_() && entity != player && entity instanceof Enemy && !hitEntities.contains(entity.m_20148_())).stream()
                .filter(entity -> isInWeaponLine(start, look, distance + 1.0, width, entity))
                .min(Comparator.comparingDouble(entity -> entity.m_20280_(player)))
                .orElse(null);
            if (target != null) {
                hitTarget(player, target);
                // A charged wave ends on its first hit; an ultimate wave keeps flying.
                if (!ultimate) {
                    return true;
                }
            }

            return distance >= maxDistance;
        }

        private void hitTarget(ServerPlayer player, LivingEntity target) {
            // The UUID is recorded before damage is applied, so the target is excluded from later
            // ticks whatever the damage call does.
            hitEntities.add(target.m_20148_());
            target.m_6469_(player.m_269291_().m_269075_(player), (float) swordWaveDamage(sword, skillLevel, ultimate));
            // The push is measured from the player's current position, not from the wave's start.
            // It is skipped when the offset is nearly vertical, to avoid normalizing a zero
            // vector.
            Vec3 push = target.m_20182_().m_82546_(player.m_20182_());
            Vec3 horizontal = new Vec3(push.f_82479_, 0.0, push.f_82481_);
            if (horizontal.m_82556_() > 0.001) {
                Vec3 normalized = horizontal.m_82541_();
                target.m_5997_(normalized.f_82479_ * (ultimate ? 0.85 : 0.55), ultimate ? 0.18 : 0.12, normalized.f_82481_ * (ultimate ? 0.85 : 0.55));
            }
            // When the sword has a level of f_44981_, the target gets m_20254_(4).
            if (EnchantmentHelper.m_44843_(Enchantments.f_44981_, sword) > 0) {
                target.m_20254_(4);
            }
            target.f_19864_ = true;
        }
    }

    private static void cutWeaponLine(ServerLevel level, ServerPlayer player, ItemStack weapon, Skill skill, int skillLevel, double range, double width, double baseDamage) {
        Vec3 start = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 maxEnd = start.m_82549_(look.m_82490_(range));
        HitResult blockHit = level.m_45547_(new ClipContext(start, maxEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // The line stops where the clip hits a block, or else runs the full range.
        Vec3 end = blockHit.m_6662_() == HitResult.Type.BLOCK ? blockHit.m_82450_() : maxEnd;
        double length = end.m_82546_(start).m_82553_();
        if (length <= 0.0) {
            return;
        }

        float damage = (float) weaponDamage(weapon, skill, skillLevel, baseDamage);
        // The box is inflated by width plus 0.75 so that entities near the line's edges reach the
        // exact test in isInWeaponLine.
        AABB search = new AABB(start, end).m_82400_(width + 0.75);
        // Every living entity on the line is damaged, not just the nearest one; sorting only fixes
        // the order of the damage calls.
        level.m_6443_(LivingEntity.class, search,
                entity -> entity.m_6084_() && entity != player).stream()
            .filter(entity -> isInWeaponLine(start, look, length, width, entity))
            .sorted(Comparator.comparingDouble(entity -> entity.m_20280_(player)))
            .forEach(entity -> entity.m_6469_(player.m_269291_().m_269075_(player), damage));

        // Particles are placed every 2.5 blocks from 1.0 on. A 28-block line gets them at 1, 3.5,
        // and so on up to 26, which makes 11 points.
        for (double distance = 1.0; distance < length; distance += 2.5) {
            Vec3 pos = start.m_82549_(look.m_82490_(distance));
            level.m_8767_(ParticleTypes.f_123797_, pos.f_82479_, pos.f_82480_, pos.f_82481_, 3, 0.1, 0.1, 0.1, 0.0);
        }
    }

    private static boolean isInSwordWave(Vec3 start, Vec3 look, double length, LivingEntity entity) {
        // Projects the entity's eye onto the line. Callers pass a unit look vector, so along is a
        // distance in blocks.
        Vec3 toTarget = entity.m_146892_().m_82546_(start);
        double along = toTarget.m_82526_(look);
        if (along < 0.0 || along > length) {
            return false;
        }

        Vec3 closest = start.m_82549_(look.m_82490_(along));
        // The closest point on the line must lie within 1.5 blocks of the entity's box inflated by
        // 0.5. The value 2.25 is compared as a squared distance, the same way isInWeaponLine
        // compares against width squared.
        return entity.m_20191_().m_82400_(0.5).m_272282_(closest) <= 2.25;
    }

    private static boolean isInWeaponLine(Vec3 start, Vec3 look, double length, double width, LivingEntity entity) {
        Vec3 toTarget = entity.m_146892_().m_82546_(start);
        double along = toTarget.m_82526_(look);
        if (along < 0.0 || along > length) {
            return false;
        }

        Vec3 closest = start.m_82549_(look.m_82490_(along));
        // Measures from a box inflated by 0.4 to the closest point on the line, against width
        // squared. A width of 0.9 allows a squared distance of 0.81.
        return entity.m_20191_().m_82400_(0.4).m_272282_(closest) <= width * width;
    }

    /**
     * Starts from a base of 10 for ultimate or 5 for charged, then adds 0.75 per level of two more
     * enchantments. At level 30 with a percent of 0.01, a charged base gives 6.5 before those
     * additions.
     */
    private static double swordWaveDamage(ItemStack sword, int skillLevel, boolean ultimate) {
        double damage = weaponDamage(sword, Skill.SWORDSMANSHIP, skillLevel, ultimate ? 10.0 : 5.0);
        damage += EnchantmentHelper.m_44843_(Enchantments.f_44978_, sword) * 0.75;
        damage += EnchantmentHelper.m_44843_(Enchantments.f_44979_, sword) * 0.75;
        return damage;
    }

    private static double weaponDamage(ItemStack weapon, Skill skill, int skillLevel, double baseDamage) {
        // Example: base 7, level 30 and a percent of 0.01 give 9.1, and Sharpness 2 adds 2 for
        // 11.1.
        double damage = baseDamage * (1.0 + skillLevel * ActionSkillsConfig.percentPerLevel(skill));
        damage += EnchantmentHelper.m_44843_(Enchantments.f_44977_, weapon);
        damage += EnchantmentHelper.m_44843_(Enchantments.f_44988_, weapon) * 0.75;
        return damage;
    }

    /**
     * Sweeps the player's box 4.5 blocks along the look direction and inflates it by 1. The cone
     * check below then narrows the result.
     */
    private static LivingEntity findPunchTarget(ServerPlayer player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        double reach = 4.5;
        AABB search = player.m_20191_().m_82369_(look.m_82490_(reach)).m_82400_(1.0);
        return player.m_9236_().m_6443_(LivingEntity.class, search,
                entity -> entity.m_6084_() && entity != player).stream()
            .filter(entity -> {
                Vec3 toTarget = entity.m_146892_().m_82546_(eye);
                double distance = toTarget.m_82553_();
                // A distance of 0 is rejected so that toTarget is never normalized from zero. A
                // dot product above 0.82 keeps targets within about 35 degrees of the look
                // direction.
                return distance <= reach && distance > 0.0 && toTarget.m_82541_().m_82526_(look) > 0.82;
            })
            .min(Comparator.comparingDouble(entity -> entity.m_20280_(player)))
            .orElse(null);
    }

    /**
     * Follows the same weapon order as handle and uses a fixed level of 25 for every skill,
     * including brawler, whose punch reads its charged level from config.
     */
    public static boolean isChargeableWeapon(ItemStack stack, SkillData data) {
        if (stack.m_41720_() instanceof SwordItem) {
            return data.level(Skill.SWORDSMANSHIP) >= 25;
        }
        if (stack.m_41720_() instanceof AxeItem) {
            return data.level(Skill.AXE_COMBAT) >= 25;
        }
        if (stack.m_41720_() instanceof TridentItem) {
            return data.level(Skill.TRIDENTS) >= 25;
        }
        if (stack.m_41720_() instanceof BowItem) {
            return data.level(Skill.ARCHERY) >= 25;
        }
        if (stack.m_41720_() instanceof CrossbowItem) {
            return data.level(Skill.CROSSBOWS) >= 25;
        }
        return isBrawlerHand(stack) && data.level(Skill.BRAWLER) >= 25;
    }

    /**
     * True for any item not in the list, including an empty stack, so a bare hand counts as a
     * brawler hand.
     */
    static boolean isBrawlerHand(ItemStack stack) {
        return !(stack.m_41720_() instanceof SwordItem)
            && !(stack.m_41720_() instanceof AxeItem)
            && !(stack.m_41720_() instanceof TridentItem)
            && !(stack.m_41720_() instanceof BowItem)
            && !(stack.m_41720_() instanceof CrossbowItem)
            && !(stack.m_41720_() instanceof DiggerItem)
            && !(stack.m_41720_() instanceof HoeItem)
            && !(stack.m_41720_() instanceof ShearsItem);
    }
}
