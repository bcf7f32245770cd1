package com.obnevio.actionskills;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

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

    private static final String PROJECTILE_SKILL = "actionskills_projectile_skill";

    /**
     * Tags a player's plain shot with the weapon that fired it, so its hits can be credited. A drawn
     * bow is still the item in use when its arrow joins; a crossbow fires from a hand, the main hand
     * first. A trident is thrown while it is the item in use, so it gets no tag. ChargedPunchPacket's
     * arrows arrive tagged and keep theirs.
     */
    @SubscribeEvent
    public void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof AbstractArrow arrow) || !(arrow.m_19749_() instanceof ServerPlayer player)
            || arrow.getPersistentData().m_128441_(PROJECTILE_SKILL)) return;
        ItemStack weapon = player.m_6117_() ? player.m_21211_() : player.m_21205_().m_41720_() instanceof CrossbowItem ? player.m_21205_() : player.m_21206_();
        if (weapon.m_41720_() instanceof BowItem) arrow.getPersistentData().m_128359_(PROJECTILE_SKILL, Skill.ARCHERY.name());
        if (weapon.m_41720_() instanceof CrossbowItem) arrow.getPersistentData().m_128359_(PROJECTILE_SKILL, Skill.CROSSBOWS.name());
    }

    /**
     * Kills by a player. The weapon skills count the blow that killed: a melee blow by the main-hand
     * item, or a thrown trident, which gives Tridents and not Brawler for the hand it left empty.
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        LivingEntity victim = event.getEntity();
        Entity direct = event.getSource().m_7640_();
        SkillData data = SkillData.get(player);
        double kill = ActionSkillsConfig.point("combatKill", 20.0D);
        Skill weapon = direct instanceof ThrownTrident ? Skill.TRIDENTS : direct == player ? weaponSkill(player.m_21205_()) : null;
        if (weapon != null) addPoints(player, weapon, kill);
        if (weapon == Skill.SWORDSMANSHIP && victim.m_6336_() == MobType.f_21641_) {
            addPoints(player, Skill.SWORDSMANSHIP, ActionSkillsConfig.point("undeadSwordBonusKill", 5.0D));
        }
        // Example: 20 points for a monster with 10 armor give 20 * (1 + 10 / 10) = 40; a slime
        // with none gives 20 / 4 = 5.
        if (victim instanceof Enemy || victim instanceof IronGolem) {
            addPoints(player, Skill.MONSTER_SLAYING, kill * (1.0D + victim.m_21230_() / 10.0D) * (victim instanceof Slime ? 0.25D : 1.0D));
        }
        if (victim instanceof Animal) addPoints(player, Skill.HUNTING, ActionSkillsConfig.point("animalKill", 15.0D));
        if (player.m_9236_().m_46472_() == Level.f_46430_) addPoints(player, Skill.END_SURVIVAL, ActionSkillsConfig.point("endKill", 30.0D));
        if (player.m_21023_(MobEffects.f_19609_) && Synergy.LOOT_GOBLIN.level(data) > 0) {
            addPoints(player, Skill.STEALTH, ActionSkillsConfig.point("lootGoblinStealthKill", 10.0D));
        }
        // Below Stealth 5, an arrow kill from farther than the victim's follow range, the distance
        // at which it would notice the shooter; a victim with none counts 16 blocks.
        AttributeInstance followRange = victim.m_21051_(Attributes.f_22277_);
        double range = followRange == null ? 16.0D : followRange.m_22135_();
        if (direct instanceof AbstractArrow && !(direct instanceof ThrownTrident) && data.level(Skill.STEALTH) < 5 && player.m_20280_(victim) > range * range) {
            addPoints(player, Skill.STEALTH, ActionSkillsConfig.point("earlyStealthProjectileKill", 20.0D));
        }
    }

    /**
     * Hits by a player, and damage an Enemy deals a player. The points follow the damage before
     * armor, as the hurt event gives it.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        float damage = event.getAmount();
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            Entity direct = event.getSource().m_7640_();
            if (direct != null && direct.getPersistentData().m_128441_(PROJECTILE_SKILL)) {
                addPoints(player, Skill.valueOf(direct.getPersistentData().m_128461_(PROJECTILE_SKILL)), damage);
            }
            if (player.m_21023_(MobEffects.f_19609_)) {
                addPoints(player, Skill.STEALTH, damage);
                if (event.getEntity() instanceof Villager && Synergy.ROGUE_THIEF.level(SkillData.get(player)) > 0) {
                    addPoints(player, Skill.STEALTH, ActionSkillsConfig.point("rogueThiefVillager", 2.0D));
                }
            }
        }
        if (event.getEntity() instanceof ServerPlayer player && event.getSource().m_7639_() instanceof Enemy) {
            addPoints(player, Skill.DEFENSE, damage * ActionSkillsConfig.point("defensePerDamage", 2.0D));
            if (player.m_21230_() > 0) addPoints(player, Skill.ARMOR, damage * ActionSkillsConfig.point("armorPerDamage", 1.0D));
        }
    }

    @SubscribeEvent
    public void onShieldBlock(ShieldBlockEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && event.getDamageSource().m_7639_() instanceof Enemy) {
            addPoints(player, Skill.SHIELDING, event.getBlockedDamage() * ActionSkillsConfig.point("shieldingPerDamage", 2.0D));
        }
    }

    /**
     * The weapon kinds of ChargedPunchPacket: a tool, bow or crossbow in the main hand has none.
     */
    private static Skill weaponSkill(ItemStack held) {
        if (held.m_41720_() instanceof SwordItem) return Skill.SWORDSMANSHIP;
        if (held.m_41720_() instanceof AxeItem) return Skill.AXE_COMBAT;
        if (held.m_41720_() instanceof TridentItem) return Skill.TRIDENTS;
        return ChargedPunchPacket.isBrawlerHand(held) ? Skill.BRAWLER : null;
    }
}
