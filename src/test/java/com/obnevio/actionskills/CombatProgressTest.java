/*
 * Checks which combat skills earn points from a hit, and how many, by dealing damage straight to
 * entities and then reading SkillData. Every case joins a fresh player, so all points start at
 * zero. kill() deals 100 damage through a chosen direct entity and reads four weapon skills in a
 * fixed order. shoot() spawns an arrow, optionally tagged with a skill under the persistent-data
 * key, hits a zombie with it for 5 and then discards the arrow.
 */
package com.obnevio.actionskills;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class CombatProgressTest {
    /**
     * A new player on each call, so its points start at zero.
     */
    private static ServerPlayer holding(Item item) {
        ServerPlayer player = TestGame.join();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        return player;
    }

    private static double points(ServerPlayer player, Skill skill) {
        return SkillData.get(player).points(skill);
    }

    /**
     * Kills the victim with a blow from the player through the direct entity (the player itself
     * for melee) and returns the points of Swordsmanship, Axe Combat, Brawler and Tridents.
     */
    private static List<Double> kill(ServerPlayer player, Entity direct, LivingEntity victim) {
        // 100 damage is well over the health of the cows and zombies used here, so the blow is a
        // kill.
        victim.m_6469_(new DamageSource(player, direct), 100.0F);
        return Stream.of(Skill.SWORDSMANSHIP, Skill.AXE_COMBAT, Skill.BRAWLER, Skill.TRIDENTS).map(skill -> points(player, skill)).toList();
    }

    private static List<Double> meleeKillOfACow(Item item) {
        ServerPlayer player = holding(item);
        return kill(player, player, new Cow(player.m_9236_()));
    }

    /**
     * Shoots an arrow into the level, tagged first as ChargedPunchPacket tags its own when a skill
     * is given, and hits a zombie with it for 5.
     */
    private static void shoot(ServerPlayer player, Skill chargedTag) {
        Arrow arrow = new Arrow(player.m_9236_(), player);
        // The tag stores the enum constant's name, such as CROSSBOWS.
        if (chargedTag != null) arrow.getPersistentData().m_128359_("actionskills_projectile_skill", chargedTag.name());
        player.m_9236_().m_7967_(arrow);
        new Zombie(player.m_9236_()).m_6469_(new DamageSource(player, arrow), 5.0F);
        arrow.m_146870_();
    }

    @Test
    void aSwordKillOfAZombieGivesSwordsmanshipAndMonsterSlaying() {
        ServerPlayer player = holding(Items.f_42383_);
        Zombie zombie = new Zombie(player.m_9236_());
        zombie.setArmorValue(10);
        zombie.m_6469_(player.m_269291_().m_269075_(player), 20.0F);
        // 20 for the kill and 5 for the undead; 20 * (1 + 10 / 10) for the slaying.
        assertEquals(25.0, points(player, Skill.SWORDSMANSHIP));
        assertEquals(40.0, points(player, Skill.MONSTER_SLAYING));
    }

    @Test
    void eachWeaponKindPicksItsSkillAndAToolKillGivesNone() {
        // Each list position is one skill in kill()'s order; the first three items each give 20 to
        // their own skill, and the fourth gives none.
        assertEquals(List.of(0.0, 20.0, 0.0, 0.0), meleeKillOfACow(Items.f_42386_));
        assertEquals(List.of(0.0, 0.0, 20.0, 0.0), meleeKillOfACow(Items.f_41852_));
        assertEquals(List.of(0.0, 0.0, 0.0, 20.0), meleeKillOfACow(Items.f_42713_));
        assertEquals(List.of(0.0, 0.0, 0.0, 0.0), meleeKillOfACow(Items.f_42385_));
        // Only a melee blow counts the empty main hand: a thrown trident's kill gives Tridents, an
        // arrow's no weapon skill.
        ServerPlayer thrower = TestGame.join();
        ThrownTrident trident = new ThrownTrident(thrower.m_9236_(), thrower, new ItemStack(Items.f_42713_));
        assertEquals(List.of(0.0, 0.0, 0.0, 20.0), kill(thrower, trident, new Cow(thrower.m_9236_())));
        ServerPlayer archer = TestGame.join();
        assertEquals(List.of(0.0, 0.0, 0.0, 0.0), kill(archer, new Arrow(archer.m_9236_(), archer), new Cow(archer.m_9236_())));
    }

    @Test
    void theUndeadBonusIsForASwordKillingTheUndeadOnly() {
        // A sword's kill of a cow gives the plain 20 with no undead bonus, and the axe's kill of a
        // zombie below gives 20 as well, not 25.
        assertEquals(List.of(20.0, 0.0, 0.0, 0.0), meleeKillOfACow(Items.f_42383_));
        ServerPlayer player = holding(Items.f_42386_);
        assertEquals(List.of(0.0, 20.0, 0.0, 0.0), kill(player, player, new Zombie(player.m_9236_())));
    }

    @Test
    void theArrowTagPicksArcheryOrCrossbowsAndAChargedShotKeepsItsOwn() {
        ServerPlayer archer = holding(Items.f_42411_);
        archer.m_6672_(InteractionHand.MAIN_HAND);
        shoot(archer, null);
        // With the bow drawn, the 5 damage gives 5 Archery and nothing to Crossbows.
        assertEquals(5.0, points(archer, Skill.ARCHERY));
        assertEquals(0.0, points(archer, Skill.CROSSBOWS));

        ServerPlayer crossbowman = holding(Items.f_42717_);
        // Held but not drawn, the crossbow still makes its hit count for Crossbows.
        shoot(crossbowman, null);
        assertEquals(5.0, points(crossbowman, Skill.CROSSBOWS));
        assertEquals(0.0, points(crossbowman, Skill.ARCHERY));

        // A charged crossbow volley's tag stands, whatever the shooter holds when it joins.
        ServerPlayer charged = holding(Items.f_42411_);
        charged.m_6672_(InteractionHand.MAIN_HAND);
        shoot(charged, Skill.CROSSBOWS);
        assertEquals(5.0, points(charged, Skill.CROSSBOWS));
        assertEquals(0.0, points(charged, Skill.ARCHERY));
    }

    @Test
    void damageFromANonEnemyGivesNoDefenseAndArmorNeedsArmorWorn() {
        ServerPlayer player = TestGame.join();
        Cow cow = new Cow(player.m_9236_());
        // A hit from a cow gives no Defense.
        player.m_6469_(new DamageSource(cow, cow), 3.0F);
        assertEquals(0.0, points(player, Skill.DEFENSE));

        Zombie zombie = new Zombie(player.m_9236_());
        player.m_6469_(new DamageSource(zombie, zombie), 3.0F);
        // 3 damage from a zombie gives 6 Defense, 2 per point of damage, and no Armor while no
        // armor is worn.
        assertEquals(6.0, points(player, Skill.DEFENSE));
        assertEquals(0.0, points(player, Skill.ARMOR));
        player.setArmorValue(5);
        player.m_6469_(new DamageSource(zombie, zombie), 3.0F);
        // With armor value 5 the same hit adds 6 more Defense and 3 Armor, 1 per point of damage.
        assertEquals(12.0, points(player, Skill.DEFENSE));
        assertEquals(3.0, points(player, Skill.ARMOR));
    }
}
