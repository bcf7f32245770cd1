/*
 * Applies synergy effects to a player on each call to tick, reading levels through Synergy.level.
 * Solar Affinity adds an effect and repairs damaged items on an interval. Further helpers handle
 * climbing, stealth, boats and Grandmaster water movement. Primal Sense places nearby mobs on
 * category scoreboard teams and records each mark in a static map with an expiry counter; tick
 * then runs cleanup for the player's level. Both static maps are keyed by UUID and shared by all
 * players.
 */
package com.obnevio.actionskills;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

public final class SynergyManager {
    public static final int SOLAR_REPAIR_AMOUNT = 5;
    public static final int PRIMAL_SENSE_DURATION_TICKS = 200;
    /**
     * Indexed by Solar Affinity level: level 1 repairs every 50 ticks of the counter and level 5
     * every 10. Index 0 means no repair, and levels above 5 clamp to the last entry.
     */
    private static final int[] SOLAR_REPAIR_INTERVALS = {0, 50, 40, 30, 20, 10};
    /**
     * Player UUID to the Y position where the current climb began.
     */
    private static final Map<UUID, Double> ROCK_CLIMB_START = new HashMap<>();
    private static final Map<UUID, PrimalSenseMark> PRIMAL_SENSE_MARKS = new HashMap<>();

    private SynergyManager() {
    }

    public static void tick(ServerPlayer player, SkillData data) {
        int solar = Synergy.SOLAR_AFFINITY.level(data);
        if (solar > 0) {
            // Lasts 260 ticks with amplifier solar - 1 and is applied again on each call, so it
            // stays active while the synergy is unlocked.
            player.m_7292_(new MobEffectInstance(ActionSkills.SOLAR_AFFINITY.get(), 260, solar - 1, true, false));
            if (hasSolarRepairConditions(player)) {
                int interval = SOLAR_REPAIR_INTERVALS[Math.min(solar, SOLAR_REPAIR_INTERVALS.length - 1)];
                // With solar level 3 the interval is 30, so items are repaired only when the
                // player's f_19797_ counter is a multiple of 30.
                if (interval > 0 && player.f_19797_ % interval == 0) {
                    repairInventory(player);
                }
            }
        }
        tickCloudJumper(player, data);
        tickRockClimber(player, data);
        tickStealthSynergies(player, data);
        tickBoatSynergies(player, data);
        tickGrandmaster(player, data);
        // Only marks from the player's own level are examined. With several players, cleanup runs
        // once per player call, and any later pass finds nothing left to remove.
        if (player.m_9236_() instanceof ServerLevel level) {
            cleanupPrimalSense(level);
        }
    }

    /**
     * Marks every living Mob within 25 blocks, or 50 at level 2 or above, of the player's bounding
     * box. A mark expires 200 ticks after the server's current counter. Activating again on a
     * marked mob replaces its mark and expiry.
     */
    public static void activatePrimalSense(ServerPlayer player, int level) {
        if (!(player.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        double radius = level >= 2 ? 50.0D : 25.0D;
        int expiresAt = serverLevel.m_7654_().m_129921_() + PRIMAL_SENSE_DURATION_TICKS;
        AABB area = player.m_20191_().m_82400_(radius);
        for (Mob mob : serverLevel.m_6443_(Mob.class, area, LivingEntity::m_6084_)) {
            String teamName = primalSenseTeamName(mob);
            PlayerTeam team = primalSenseTeam(serverLevel.m_6188_(), teamName, primalSenseColor(mob));
            // Sets a flag on the mob that cleanup resets to false when the mark expires.
            mob.m_146915_(true);
            serverLevel.m_6188_().m_6546_(mob.m_20149_(), team);
            // The dimension is stored as a string so cleanup can skip marks belonging to other
            // levels.
            PRIMAL_SENSE_MARKS.put(mob.m_20148_(), new PrimalSenseMark(serverLevel.m_46472_().m_135782_().toString(), teamName, expiresAt));
        }
    }

    /**
     * Removes a mark only when it belongs to this level and the server counter has reached
     * expiresAt. The team entry is removed by UUID string even if the mob is no longer loaded; the
     * map entry is dropped in either case.
     */
    private static void cleanupPrimalSense(ServerLevel level) {
        Iterator<Map.Entry<UUID, PrimalSenseMark>> iterator = PRIMAL_SENSE_MARKS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, PrimalSenseMark> entry = iterator.next();
            PrimalSenseMark mark = entry.getValue();
            if (!mark.dimension().equals(level.m_46472_().m_135782_().toString())
                    || level.m_7654_().m_129921_() < mark.expiresAt()) {
                continue;
            }
            Entity entity = level.m_8791_(entry.getKey());
            PlayerTeam team = level.m_6188_().m_83489_(mark.teamName());
            if (team != null) {
                level.m_6188_().m_6519_(entry.getKey().toString(), team);
            }
            if (entity != null) {
                entity.m_146915_(false);
            }
            iterator.remove();
        }
    }

    /**
     * Reuses an existing team by name; the color is set only when the team is created.
     */
    private static PlayerTeam primalSenseTeam(Scoreboard scoreboard, String name, ChatFormatting color) {
        PlayerTeam team = scoreboard.m_83489_(name);
        if (team == null) {
            team = scoreboard.m_83492_(name);
            team.m_83351_(color);
        }
        return team;
    }

    /**
     * Enemy is tested before Animal, so a mob that is both counts as hostile.
     */
    private static String primalSenseTeamName(Mob mob) {
        if (mob instanceof Enemy) {
            return "actionskills_primal_hostile";
        }
        if (mob instanceof Animal) {
            return "actionskills_primal_passive";
        }
        return "actionskills_primal_neutral";
    }

    private static ChatFormatting primalSenseColor(Mob mob) {
        if (mob instanceof Enemy) {
            return ChatFormatting.RED;
        }
        if (mob instanceof Animal) {
            return ChatFormatting.GREEN;
        }
        return ChatFormatting.YELLOW;
    }

    private static void tickCloudJumper(ServerPlayer player, SkillData data) {
        // Requires CLOUD_JUMPER level 2, fall distance above 3 and m_20096_ false, then applies a
        // 20-tick effect.
        if (Synergy.CLOUD_JUMPER.level(data) >= 2 && player.f_19789_ > 3.0F && !player.m_20096_()) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 20, 0, true, false));
        }
    }

    private static void tickRockClimber(ServerPlayer player, SkillData data) {
        // Grandmaster counts as Rock Climber level 3. The assist stops once the player climbs more
        // than 5, 15 or 30 blocks above the start.
        int level = Math.max(Synergy.ROCK_CLIMBER.level(data), Synergy.GRANDMASTER.level(data) > 0 ? 3 : 0);
        // Leaving these conditions clears the start height, so the next climb measures from a new
        // base.
        if (level <= 0 || player.m_20096_() || !player.f_19862_) {
            ROCK_CLIMB_START.remove(player.m_20148_());
            return;
        }
        double maxHeight = switch (level) {
            case 1 -> 5.0D;
            case 2 -> 15.0D;
            default -> 30.0D;
        };
        // The start height is recorded on the first assisted tick and kept until the reset above.
        double start = ROCK_CLIMB_START.computeIfAbsent(player.m_20148_(), id -> player.m_20186_());
        if (player.m_20186_() - start <= maxHeight) {
            Vec3 movement = player.m_20184_();
            // Upward speed is held at 0.24 or more, and fall distance is cleared while the player
            // is within the allowed height.
            player.m_20334_(movement.f_82479_, Math.max(movement.f_82480_, 0.24D), movement.f_82481_);
            player.f_19789_ = 0.0F;
            player.f_19864_ = true;
        }
    }

    private static void tickStealthSynergies(ServerPlayer player, SkillData data) {
        boolean stealth = player.m_21023_(MobEffects.f_19609_);
        // NINJA refreshes the existing effect for 60 ticks only while the player already has it
        // and is moving by sprinting, m_6147_ or being off the ground.
        if (Synergy.NINJA.level(data) > 0 && stealth && (player.m_20142_() || player.m_6147_() || !player.m_20096_())) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 60, 0, true, false));
        }
        if (Synergy.ROGUE_THIEF.level(data) > 0 && stealth) {
            // Amplifier 0 when m_6047_ is true, otherwise 1. The Loot Goblin version below uses 2
            // and is applied after this one in the same call.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, player.m_6047_() ? 0 : 1, true, false));
        }
        if (Synergy.LOOT_GOBLIN.level(data) > 0 && stealth) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, player.m_6047_() ? 0 : 2, true, false));
        }
    }

    private static void tickBoatSynergies(ServerPlayer player, SkillData data) {
        int captainLevel = Synergy.SHIP_CAPTAIN.level(data);
        // Either boat synergy grants the effect, but only Ship Captain scales the boat's
        // horizontal motion by 1.12 on each call.
        int level = Math.max(Synergy.HELMSMAN.level(data), captainLevel);
        if (level <= 0 || !(player.m_20202_() instanceof Boat boat)) {
            return;
        }
        player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 60, 0, true, false));
        boat.m_20095_();
        if (captainLevel > 0) {
            Vec3 movement = boat.m_20184_();
            boat.m_20334_(movement.f_82479_ * 1.12D, movement.f_82480_, movement.f_82481_ * 1.12D);
        }
    }

    private static void tickGrandmaster(ServerPlayer player, SkillData data) {
        if (Synergy.GRANDMASTER.level(data) <= 0) {
            return;
        }
        if (player.m_20142_() && player.m_20069_()) {
            Vec3 movement = player.m_20184_();
            // Upward speed stays at 0.05 or more while sprinting in water, and fall distance is
            // cleared. The motion is marked to be sent, as only the client moves the player.
            player.m_20334_(movement.f_82479_, Math.max(0.05D, movement.f_82480_), movement.f_82481_);
            player.f_19789_ = 0.0F;
            player.f_19864_ = true;
        }
    }

    /**
     * All three checks run against the player's level at the player's block position.
     */
    public static boolean hasSolarRepairConditions(ServerPlayer player) {
        return player.m_9236_().m_46461_()
                && player.m_9236_().m_45527_(player.m_20183_())
                && !player.m_9236_().m_46758_(player.m_20183_());
    }

    /**
     * Walks the player inventory's three stack lists, f_35974_, f_35975_ and f_35976_.
     */
    private static void repairInventory(ServerPlayer player) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            repair(stack);
        }
        for (ItemStack stack : player.m_150109_().f_35975_) {
            repair(stack);
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            repair(stack);
        }
    }

    /**
     * Skips stacks that are empty, not damageable or undamaged. Otherwise damage drops by 5 and is
     * clamped at 0, so damage 3 becomes 0.
     */
    private static void repair(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41763_() || stack.m_41773_() <= 0) {
            return;
        }
        stack.m_41721_(Math.max(0, stack.m_41773_() - SOLAR_REPAIR_AMOUNT));
    }

    /**
     * Level key string, team name and the server counter value at which the mark expires.
     */
    private record PrimalSenseMark(String dimension, String teamName, int expiresAt) {
    }
}
