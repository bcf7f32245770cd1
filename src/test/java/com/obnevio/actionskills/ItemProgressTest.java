/*
 * Checks that crafting, eating, enchanting and the other item activities raise their skills, by
 * posting Forge events for a fresh player and reading the totals. progress() adds the points held
 * to the cost of every level already reached, so a total compares the same whether or not a level
 * was gained along the way. Each test joins its own player. The enchanting test also runs server
 * ticks, because there the levels spent are read across ticks while the menu is open.
 */
package com.obnevio.actionskills;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AnvilRepairEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.TradeWithVillagerEvent;
import net.minecraftforge.eventbus.api.Event;
import org.junit.jupiter.api.Test;

class ItemProgressTest {
    /**
     * The six crafting skills, used to show that a craft raises one of them and leaves the other
     * five at zero.
     */
    private static final List<Skill> CRAFTING = List.of(Skill.CRAFTING_ARMOR, Skill.CRAFTING_TOOLS, Skill.CRAFTING_WEAPONS,
            Skill.CRAFTING_PROJECTILES, Skill.CRAFTING_EXPLOSIVES, Skill.CRAFTING_MATERIALS);

    /**
     * All points a skill has earned, the costs of the levels it gained included.
     */
    private static double progress(ServerPlayer player, Skill skill) {
        SkillData data = SkillData.get(player);
        double total = data.points(skill);
        // costFor(skill, level) is the cost of going from level to level + 1, so a player at level
        // 2 holding 3 points has costFor(0) + costFor(1) + 3.
        for (int level = 0; level < data.level(skill); level++) total += SkillData.costFor(skill, level);
        return total;
    }

    private static ServerPlayer crafted(Item item, int count) {
        ServerPlayer player = TestGame.join();
        // The crafting-matrix argument is null; the event carries only the player and the crafted
        // stack.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, new ItemStack(item, count), null));
        return player;
    }

    @Test
    void craftingAnIronSwordGivesWeaponCraftingPoints() {
        assertEquals(1.0, progress(crafted(Items.f_42383_, 1), Skill.CRAFTING_WEAPONS));
    }

    @Test
    void eachCraftedKindRaisesItsOwnSkillPerItem() {
        Map<Item, Skill> kinds = Map.of(Items.f_42386_, Skill.CRAFTING_TOOLS, Items.f_42411_, Skill.CRAFTING_WEAPONS,
                Items.f_42412_, Skill.CRAFTING_PROJECTILES, Items.f_42688_, Skill.CRAFTING_EXPLOSIVES, Items.f_42416_, Skill.CRAFTING_MATERIALS);
        kinds.forEach((item, expected) -> {
            ServerPlayer player = crafted(item, 4);
            // 4 items give 4.0, 1 per item, to the expected skill and 0.0 to the other five.
            for (Skill skill : CRAFTING) assertEquals(skill == expected ? 4.0 : 0.0, progress(player, skill), item + " " + skill);
        });
    }

    @Test
    void craftedArmorIsWeighedByItsMaterial() {
        Map<ArmorMaterials, Double> factors = Map.of(ArmorMaterials.LEATHER, 1.0, ArmorMaterials.CHAIN, 1.0, ArmorMaterials.IRON, 1.0,
                ArmorMaterials.GOLD, 1.5, ArmorMaterials.DIAMOND, 5.0, ArmorMaterials.TURTLE, 1.0, ArmorMaterials.NETHERITE, 10.0);
        factors.forEach((material, factor) -> {
            ServerPlayer player = crafted(new ArmorItem(material, ArmorItem.Type.CHESTPLATE, new Item.Properties()), 2);
            // Two chestplates give 2 times the factor: 20.0 for NETHERITE, 3.0 for GOLD.
            assertEquals(2 * factor, progress(player, Skill.CRAFTING_ARMOR), 1e-9, material.name());
        });
    }

    @Test
    void eatingRaisesCookingAndDrinkingAPotionOnlyAlchemy() {
        ServerPlayer player = TestGame.join();
        // Both Finish events have an empty result stack; the first item should count only for
        // Cooking, the second only for Alchemy.
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(Items.f_42406_), 0, ItemStack.f_41583_));
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, new ItemStack(Items.f_42589_), 0, ItemStack.f_41583_));
        // One item eaten gives 25 Cooking.
        assertEquals(25.0, progress(player, Skill.COOKING));
        assertEquals(1.0, progress(player, Skill.ALCHEMY));
    }

    @Test
    void onlyLevelsSpentWhileTheEnchantmentMenuIsOpenCount() {
        ServerPlayer player = TestGame.join();
        // Starts at 30 levels with an enchantment menu open; two ticks with no change give
        // nothing.
        player.f_36078_ = 30;
        player.f_36096_ = new EnchantmentMenu(1, player.m_150109_());
        TestGame.tick(2);
        assertEquals(0.0, progress(player, Skill.ENCHANTING));
        player.f_36078_ = 27;
        TestGame.tick(1);
        // 3 levels spent (30 to 27) with the menu open give 24, 8 per level.
        assertEquals(24.0, progress(player, Skill.ENCHANTING));
        // Closed, then 7 levels spent at an anvil before the table is opened again.
        player.f_36096_ = null;
        TestGame.tick(1);
        player.f_36078_ = 20;
        player.f_36096_ = new EnchantmentMenu(2, player.m_150109_());
        TestGame.tick(2);
        // Reopening at 20 takes 20 as the new start, so the 7 levels spent at the anvil add
        // nothing.
        assertEquals(24.0, progress(player, Skill.ENCHANTING));
    }

    @Test
    void furnaceFishingAnvilBrewingTradingAndCreaturesRaiseTheirSkills() {
        ServerPlayer player = TestGame.join();
        Level level = player.m_9236_();
        post(new PlayerEvent.ItemSmeltedEvent(player, new ItemStack(Items.f_42416_, 3)));
        post(new PlayerEvent.ItemSmeltedEvent(player, new ItemStack(Items.f_42406_)));
        post(new ItemFishedEvent(List.of(new ItemStack(Items.f_42411_)), 1, new FishingHook(player, level, 0, 0)));
        post(new AnvilRepairEvent(player, new ItemStack(Items.f_42383_), new ItemStack(Items.f_42416_), new ItemStack(Items.f_42383_)));
        post(new PlayerBrewedPotionEvent(player, new ItemStack(Items.f_42589_)));
        post(new PlayerEvent.ItemPickupEvent(player, new ItemEntity(level, 0, 0, 0, new ItemStack(Items.f_42589_, 2)), new ItemStack(Items.f_42589_, 2)));
        post(new PlayerEvent.ItemPickupEvent(player, new ItemEntity(level, 0, 0, 0, new ItemStack(Items.f_42405_)), new ItemStack(Items.f_42405_)));
        post(new PlayerContainerEvent.Open(player, new MerchantMenu(1, player.m_150109_())));
        // The trade's offer argument is null here.
        post(new TradeWithVillagerEvent(player, null, new Villager(level)));
        // Both items are tried on all three creatures, six interactions in all.
        for (Item held : List.of(Items.f_42405_, Items.f_42417_)) {
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(held));
            for (Entity target : List.of(new Cow(level), new Horse(level), new Piglin(level))) {
                post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
            }
        }
        // All nine totals are read only after every event, so an award that one event gave to the
        // wrong skill would show in them.
        assertEquals(24.0, progress(player, Skill.SMELTING));
        assertEquals(20.0, progress(player, Skill.FISHING));
        assertEquals(10.0, progress(player, Skill.SMITHING));
        assertEquals(45.0, progress(player, Skill.ALCHEMY));
        assertEquals(13.0, progress(player, Skill.TRADING));
        // Wheat feeds the cow and the horse, the horse counts with either item, and only gold is a barter.
        assertEquals(8.0, progress(player, Skill.RANCHING));
        // Ranching's 8 is two feedings at 4 each; the two horse interactions give 2 each, which
        // makes this 4.
        assertEquals(4.0, progress(player, Skill.BEAST_HANDLING));
        // The single gold interaction with the piglin gives 8.
        assertEquals(8.0, progress(player, Skill.BARTERING));
    }

    private static void post(Event event) {
        MinecraftForge.EVENT_BUS.post(event);
    }
}
