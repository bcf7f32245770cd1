/*
 * Drives the mod's client features through the Forge event bus and the static fields of the shared
 * Minecraft instance, then checks the results on the server player, on the draws a GuiGraphics
 * records and on LevelRenderer.LINE_BOXES. Most tests start from self(), which resets the first
 * joined player and moves it to an unused spot, then set skill levels with /skills commands and
 * build a client player with client(). Client ticks are posted by hand with clientTicks and server
 * ticks run with TestGame.tick, so each test decides how many of each pass and in what order.
 * leaveTheGame runs before and after every test so that no key, player, level, screen or line box
 * carries over.
 */
package com.obnevio.actionskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.obnevio.actionskills.client.ActionSkillsScreen;
import com.obnevio.actionskills.client.ClientEvents;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientJobsTest {
    private static final Minecraft MC = Minecraft.m_91087_();
    /**
     * JUMP and ATTACK are static and shared by all tests, so a key left down in one would still be
     * down in the next; leaveTheGame releases both.
     */
    private static final KeyMapping JUMP = MC.f_91066_.f_92089_;
    private static final KeyMapping ATTACK = MC.f_91066_.f_92096_;
    /**
     * Counts up across the whole run and is never reset, so each self() call and each synergy
     * player gets a spot 1000 blocks past the last one, self() along positive x and the synergy
     * test along negative x, keeping earlier tests' mobs and blocks out of range.
     */
    private static int spot;

    /**
     * Running both before and after means a test still starts from this state when the one before
     * it failed partway.
     */
    @BeforeEach
    @AfterEach
    void leaveTheGame() {
        JUMP.m_7249_(false);
        ATTACK.m_7249_(false);
        // With these three fields null the client has no player, level or screen; client() sets
        // the first two again.
        MC.f_91074_ = null;
        MC.f_91073_ = null;
        MC.f_91080_ = null;
        // A client tick without a player clears ClientEvents' state.
        clientTicks(1);
        // LINE_BOXES is static and keeps boxes across posts, as the second highlight post in
        // cropRowPreviewAndArrowTints shows, so it is emptied here.
        LevelRenderer.LINE_BOXES.clear();
    }

    @Test
    void actionSkillsScreen() {
        ServerPlayer self = self();
        // Level 10 plus the one point added on the next line, so the Mining bar drawn below stands
        // for one point toward level 11.
        skills(self, 10, "mining");
        TestGame.run(self, "/skills add mining 1");
        // Another player's save fills the cache; the button's request refills it.
        TestGame.run(TestGame.join(), "/skills setlevel mining 3");
        AdvancementsScreen advancements = new AdvancementsScreen();
        MC.m_91152_(advancements);
        // m_6375_ at these coordinates reports the input handled and replaces the current screen
        // with an ActionSkillsScreen, which the cast on the next line depends on.
        assertTrue(advancements.m_6375_(427 - 118, 6, 0));
        ActionSkillsScreen screen = (ActionSkillsScreen) MC.f_91080_;

        // All tab: hovering Mining, the third row.
        GuiGraphics graphics = render(screen, 100, 125);
        assertTrue(graphics.strings.contains(new Drawn("Level 10/50", 273, 126, -6298977)));
        // With 1 point earned, the bar is 190 px times 1 / costFor(MINING, 10), truncated to whole
        // pixels; a cost of 20 would give 9 px, from x 66 to 75.
        int bar = (int) (190 / SkillData.costFor(Skill.MINING, 10));
        assertTrue(graphics.rects.contains(new GuiGraphics.Rect(66, 140, 66 + bar, 144, -9916161)));
        assertEquals("Mining 10/50", graphics.tooltip.get(0));
        assertEquals(6, screen.m_6702_().size()); // 5 tabs, no Synergies, and Done

        // Movement, the fourth of five tabs: 8 rows, scrolled to the end at 96 px.
        assertTrue(screen.m_6375_(33 + 3 * 72, 34, 0));
        screen.m_6050_(0, 0, -10);
        assertTrue(render(screen, 0, 0).strings.contains(new Drawn("End Survival", 66, 180, -1580860)));

        // m_7933_ with 256 is handled and brings back the very advancements screen that opened
        // this one, not a new one.
        assertTrue(screen.m_7933_(256, 0, 0));
        assertSame(advancements, MC.f_91080_);

        // Cloud Jumper unlocked: a Synergies tab, with clues for Rock Climber.
        skills(self, 30, "sprinting", "jumping");
        // Sprinting and Jumping at 30 are what unlock Cloud Jumper; the screen is read again from
        // f_91080_ because the earlier one was closed.
        advancements.m_6375_(427 - 118, 6, 0);
        screen = (ActionSkillsScreen) MC.f_91080_;
        assertTrue(screen.m_6375_(-3 + 4 * 72, 34, 0));
        graphics = render(screen, 100, 125);
        List<String> synergies = graphics.strings.stream().map(Drawn::text).toList();
        assertTrue(synergies.containsAll(List.of("Synergy: Cloud Jumper", "Level 1/2", "Synergy: Rock Clim???", "2/3 clues found.", "1/4 clues found.")));
        // Rock Climber's tooltip shows the two requirements already met and hides the rest, its
        // effects included, as ????.
        assertEquals(List.of("Rock Clim??? ?/3", "Requirements", "Sprinting level 30", "Jumping level 30", "????", "Effects: ????"), graphics.tooltip);

        // This input on the new screen also returns to the same advancements screen.
        assertTrue(screen.m_6375_(213 - 40, 240 - 28, 0));
        assertSame(advancements, MC.f_91080_);
    }

    @Test
    void chargedJumpAndCloudJumperOncePerLanding() {
        ServerPlayer self = self();
        skills(self, 25, "sprinting", "jumping");
        // The charge is read from the JUMP key on client ticks, so a client player must exist.
        client();
        // Expected extra lift: 0.06 plus 25 levels at the configured per-level share; at 0.004 a
        // level that would be 0.06 + 0.1 = 0.16.
        double boost = 0.06 + 25 * ActionSkillsConfig.percentPerLevel(Skill.JUMPING);
        // Two rounds show the limit comes back with each landing, not just once per test.
        for (int landing = 0; landing < 2; landing++) {
            TestGame.tick(1);
            self.m_6853_(false);
            double points = SkillData.get(self).points(Skill.JUMPING);
            // points is read just before the jump so the next assertion checks only the charge's
            // award.
            jump();
            assertEquals(0.42 + boost, self.m_20184_().f_82480_);
            assertEquals(points + ActionSkillsConfig.point("jumpCharge", 2.0), SkillData.get(self).points(Skill.JUMPING));
            // Nothing more in this flight until the server sees a landing.
            self.m_20334_(0, 0, 0);
            jump();
            // The speed was zeroed just before this second jump, so 0 here shows it gave no lift
            // while still airborne.
            assertEquals(0, self.m_20184_().f_82480_);
            self.m_6853_(true);
        }
    }

    @Test
    void ammoScroll() {
        ServerPlayer self = self();
        ItemStack arrows = new ItemStack(Items.f_42412_, 5);
        ItemStack spectral = new ItemStack(Items.f_42737_);
        var inventory = self.m_150109_().f_35974_;
        // Arrows in slot 3 and spectral arrows in slot 7 are the two ammo stacks the scroll steps
        // between.
        inventory.set(3, arrows);
        inventory.set(7, spectral);
        draw(self, Items.f_42411_);
        // The bow is drawn on both the server and the client player, so the scroll finds a drawn
        // bow on either side.
        draw(client(), Items.f_42411_);
        var scroll = new InputEvent.MouseScrollingEvent(1.0);
        MinecraftForge.EVENT_BUS.post(scroll);
        // A cancelled scroll is not passed on to the game's own scroll handling.
        assertTrue(scroll.isCanceled());
        // Scrolling up by 1 moves the arrow stack itself into the offhand, the same object rather
        // than a copy.
        assertSame(arrows, self.m_21206_());
        MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(-1.0));
        assertSame(spectral, self.m_21206_());
        // Scrolling down brings the spectral arrow forward and puts the arrows into its old slot
        // 7, so the two stacks trade places.
        assertSame(arrows, inventory.get(7));
    }

    @Test
    void chargedAttacksOfEachWeaponAndTheCooldown() {
        ServerPlayer self = self();
        skills(self, 50, "swordsmanship", "axe_combat", "crossbows", "tridents", "archery", "brawler");
        // 300 ticks pass before the first charge, well over the 100-tick cooldown named further
        // down.
        TestGame.tick(300);
        ItemStack sword = new ItemStack(Items.f_42383_);
        sword.m_41663_(Enchantments.f_44977_, 2);
        self.m_8061_(EquipmentSlot.MAINHAND, sword);
        hold(client(), Items.f_42383_);
        // Stands 6 blocks along z from the player, in the wave's path.
        Zombie slashed = zombie(self, 0, 6);
        ATTACK.m_7249_(true);
        // ATTACK held for 25 client ticks; the release is seen on the single client tick that
        // follows.
        clientTicks(25);
        ATTACK.m_7249_(false);
        clientTicks(1);
        // The wave moves 1.75 a tick from 1 block out: the third reaches the zombie.
        TestGame.tick(2);
        // After two server ticks the wave has not yet reached the zombie, so its health is still
        // the full 20.
        assertEquals(20, slashed.m_21223_());
        TestGame.tick(1);
        // 5 at level 50 with 1 % a level gives 7.5, and Sharpness II adds 2 once.
        assertEquals(10.5F, slashed.m_21223_());

        // The wave's 100-tick cooldown holds every weapon until it runs out.
        hold(self, Items.f_42386_);
        Zombie axed = zombie(self, 2, 2);
        // 2 + 1 ticks have passed since the wave, and 96 more make 99, one short of the 100-tick
        // cooldown, so the charged attack below does nothing.
        TestGame.tick(96);
        punch(60);
        assertEquals(20, axed.m_21223_());
        // The 100th tick ends the cooldown, and the same charged attack now lands.
        TestGame.tick(1);
        punch(60);
        // This weapon's charged hit both damages and applies f_19597_ at amplifier 2.
        assertTrue(axed.m_21223_() < 20 && axed.m_21124_(MobEffects.f_19597_).m_19564_() == 2);

        TestGame.tick(300);
        hold(self, Items.f_42717_);
        // A 20-tick charge with this weapon spawns 5 arrows, counted as the rise in the server
        // level's Arrow entities.
        assertEquals(5, punch(20));

        TestGame.tick(100);
        hold(self, Items.f_42713_);
        // 20 blocks out, far past melee reach, yet the charged attack still hurts it.
        Zombie lanced = zombie(self, 0, 20);
        punch(20);
        assertTrue(lanced.m_21223_() < 20);

        TestGame.tick(100);
        // The bow is drawn first; a 60-tick charge then spawns 3 arrows.
        draw(self, Items.f_42411_);
        assertEquals(3, punch(60));

        TestGame.tick(300);
        self.m_5810_();
        self.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        Zombie punched = zombie(self, 0, 2);
        punch(20);
        // With nothing in the main hand the charged punch both damages the zombie 2 blocks away
        // and leaves its f_82481_ speed positive.
        assertTrue(punched.m_21223_() < 20 && punched.m_20184_().f_82481_ > 0);
    }

    @Test
    void primalSenseMarksUntilTheyExpire() {
        ServerPlayer self = self();
        skills(self, 25, "hunting", "monster_slaying", "stealth", "archery", "crossbows", "tridents");
        Zombie zombie = zombie(self, 3, 0);
        Cow cow = spawn(new Cow(self.m_9236_()), self, 0, 3);
        client();
        // Pressed and released before any tick; the one client tick after it still sets off the
        // sense, as the marks checked below show.
        ClientEvents.PRIMAL_SENSE_KEY.m_7249_(true);
        ClientEvents.PRIMAL_SENSE_KEY.m_7249_(false);
        clientTicks(1);
        var scoreboard = self.m_9236_().m_6188_();
        // Both mobs are marked and put in scoreboard teams, whose colour depends on the kind of
        // mob.
        assertTrue(zombie.m_142038_() && cow.m_142038_());
        assertEquals("RED", scoreboard.m_83500_(zombie.m_20149_()).m_7414_().name());
        assertEquals("GREEN", scoreboard.m_83500_(cow.m_20149_()).m_7414_().name());
        // Marks last 200 server ticks: still set after 199, gone after the 200th, and the zombie's
        // team entry goes with them.
        TestGame.tick(199);
        assertTrue(zombie.m_142038_());
        TestGame.tick(1);
        assertFalse(zombie.m_142038_() || cow.m_142038_() || scoreboard.m_83500_(zombie.m_20149_()) != null);
    }

    @Test
    void synergyEffectsOnTheServerTick() {
        // A freshly joined player rather than self(), moved to its own spot on the negative x
        // side.
        ServerPlayer player = TestGame.join();
        player.m_6034_(-1000 * ++spot, 64, 0);
        // Every skill is set to 100 so each effect checked below has its skills in place during
        // the same tick.
        for (Skill skill : Skill.values()) skills(player, 100, skill.id);
        player.m_284548_().m_8615_(1000);
        player.m_284548_().m_8606_(0, 0, false, false);
        // Falling by a wall, invisible, in a burning boat.
        player.m_6853_(false);
        player.f_19789_ = 4;
        player.f_19862_ = true;
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 10, 0));
        Boat boat = new Boat(player.m_9236_(), 0, 0, 0);
        boat.m_20254_(5);
        boat.m_20334_(1, 0, 0);
        player.m_20329_(boat);
        TestGame.tick(1);
        // Amplifier 4 is level 5, the level the repair check at the end depends on.
        assertEquals(4, player.m_21124_(ActionSkills.SOLAR_AFFINITY.get()).m_19564_());
        assertTrue(player.m_21023_(MobEffects.f_19591_) && player.m_21023_(MobEffects.f_19607_));
        // The fall beside the wall ends the tick with an upward speed of exactly 0.24.
        assertEquals(0.24, player.m_20184_().f_82480_);
        // The 10-tick effect given above now has 60 ticks.
        assertEquals(60, player.m_21124_(MobEffects.f_19609_).m_19557_());
        assertEquals(2, player.m_21124_(MobEffects.f_19596_).m_19564_());
        // The fire set with m_20254_(5) is out, and the boat's speed of 1 is raised by 12 % to
        // 1.12, with a delta for rounding.
        assertEquals(0, boat.m_20094_());
        assertEquals(1.12, boat.m_20184_().f_82479_, 1e-9);

        // Grandmaster: sprinting in water holds the player up.
        player.m_6853_(true);
        player.m_6858_(true);
        player.setInWater(true);
        player.m_20334_(0, -0.3, 0);
        player.f_19864_ = false;
        TestGame.tick(1);
        // From -0.3 the player ends the tick rising at 0.05, and f_19864_ is set.
        assertEquals(0.05, player.m_20184_().f_82480_);
        assertTrue(player.f_19864_);

        // Solar Affinity 5 repairs 5 damage every 10 ticks in daylight.
        ItemStack pickaxe = new ItemStack(Items.f_42385_);
        pickaxe.m_41721_(20);
        // Slot 5 of the main inventory, not a hand, so the repair reaches stacks that are only
        // carried.
        player.m_150109_().f_35974_.set(5, pickaxe);
        TestGame.tick(10);
        assertEquals(15, pickaxe.m_41773_());
    }

    @Test
    void hudAmmoListAndReadyFlash() {
        skills(self(), 25, "swordsmanship");
        LocalPlayer local = client();
        ItemStack ammo = new ItemStack(ActionSkills.EXPLOSIVE_ARROW.get());
        ammo.m_41663_(ModEnchantments.NAPALM.get(), 2);
        // The ammo sits in slot 3 while the bow is drawn, and the overlay lists it.
        local.m_150109_().f_35974_.set(3, ammo);
        draw(local, Items.f_42411_);
        assertEquals(List.of(new Drawn("Explosive Arrow", 20, 188, 0xF9801D), new Drawn("Napalm 2", 20, 198, 0xB02E26),
            new Drawn("Explosive", 20, 208, 0xF9801D)), overlay().strings);

        local.m_5810_();
        hold(local, Items.f_42383_);
        ATTACK.m_7249_(true);
        // A 20-tick charge; its release is seen on the first of the 100 ticks below.
        clientTicks(20);
        ATTACK.m_7249_(false);
        clientTicks(100);
        // No flash during the first 100 client ticks after the release.
        assertTrue(overlay().rects.isEmpty());
        clientTicks(1);
        // On tick 101 the overlay draws a single 22 by 22 px white square at alpha 155.
        assertEquals(List.of(new GuiGraphics.Rect(122, 217, 144, 239, 155 << 24 | 0xFFFFFF)), overlay().rects);
    }

    @Test
    void cropRowPreviewAndArrowTints() {
        ServerPlayer self = self();
        skills(self, 25, "farming");
        // The client holds this item at Farming 25, which the preview needs.
        hold(client(), Items.f_42404_);
        // Farmland south of the hit block with a gap: five places, four boxes.
        for (int z : new int[] {0, 1, 3, 4, 5}) MC.f_91073_.m_46597_(new BlockPos(0, 0, z), Blocks.f_50093_.m_49966_());
        Camera camera = new Camera();
        camera.position = new Vec3(0.5, 2, 0.5);
        var highlight = new RenderHighlightEvent.Block(camera, new BlockHitResult(Vec3.f_82478_, Direction.UP, new BlockPos(0, 0, 0), false), new PoseStack(), type -> null);
        // Posting the highlight for the block at 0, 0, 0 adds the row's boxes to LINE_BOXES; the
        // values read back step by 100 for the one-block spacing, with 145 missing where the gap
        // is.
        MinecraftForge.EVENT_BUS.post(highlight);
        // Each box is the block grown by 0.05, relative to the camera.
        assertEquals(List.of(-55L, 45L, 245L, 345L), LevelRenderer.LINE_BOXES.stream().map(box -> Math.round(box.f_82290_ * 100)).toList());
        // At level 24 the second post adds no box: LINE_BOXES is not cleared in between and still
        // holds only the first four.
        skills(self, 24, "farming");
        MinecraftForge.EVENT_BUS.post(highlight);
        assertEquals(4, LevelRenderer.LINE_BOXES.size());

        ItemStack explosive = new ItemStack(ActionSkills.EXPLOSIVE_ARROW.get());
        explosive.m_41663_(ModEnchantments.NAPALM.get(), 2);
        // Tint layer 0 of an Explosive Arrow enchanted with Napalm 2.
        assertEquals(0xC84923, TestGame.ITEM_COLORS.m_92676_(explosive, 0));
    }

    // The client's server player, the first who joined: no skills, empty hands, alone.
    private static ServerPlayer self() {
        ServerPlayer self = TestGame.client();
        // Clears the levels and points that earlier tests gave this same player.
        TestGame.run(self, "/skills reset all");
        // Each call moves the player 1000 blocks further along x.
        self.m_6034_(1000 * ++spot, 64, 1000);
        self.m_146922_(0);
        self.m_146926_(0);
        self.m_6853_(true);
        self.m_20334_(0, 0, 0);
        self.f_19789_ = 0;
        self.m_5810_();
        // All 36 main inventory slots are emptied, and the offhand on the next line.
        for (int i = 0; i < 36; i++) self.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
        self.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        return self;
    }

    private static void skills(ServerPlayer player, int level, String... skills) {
        // One setlevel command per named skill, run as the given player.
        for (String skill : skills) TestGame.run(player, "/skills setlevel " + skill + " " + level);
    }

    private static LocalPlayer client() {
        MC.f_91073_ = new ClientLevel();
        // Each call builds a new ClientLevel and a LocalPlayer with a random UUID, replacing any
        // from earlier in the same test.
        MC.f_91074_ = new LocalPlayer(MC.f_91073_, new GameProfile(UUID.randomUUID(), "Client"));
        return MC.f_91074_;
    }

    // Presses jump, holds it through the 12 charge ticks and lets go.
    private static void jump() {
        JUMP.m_7249_(true);
        clientTicks(12);
        JUMP.m_7249_(false);
        clientTicks(1);
    }

    private static void clientTicks(int ticks) {
        // Only END-phase ticks are posted; each one counts as one client tick.
        for (int i = 0; i < ticks; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private static Zombie zombie(ServerPlayer near, double x, double z) {
        return spawn(new Zombie(near.m_9236_()), near, x, z);
    }

    private static <T extends Entity> T spawn(T mob, ServerPlayer near, double x, double z) {
        // Placed at the given x and z offsets from near, at near's height, then added to near's
        // level.
        mob.m_6034_(near.m_20185_() + x, near.m_20186_(), near.m_20189_() + z);
        near.m_9236_().m_7967_(mob);
        return mob;
    }

    // Returns the arrows a charged attack spawned.
    private static long punch(int heldTicks) {
        long before = arrows();
        // The packet goes through the mod's channel as the client would send it, with heldTicks as
        // the length of the charge.
        SkillNetworking.CHANNEL.sendToServer(new ChargedPunchPacket(heldTicks));
        return arrows() - before;
    }

    private static long arrows() {
        // Counts every Arrow in the server level m_129783_, so arrows from earlier steps stay in
        // the total and only the difference in punch() matters.
        return TestGame.SERVER.m_129783_().entities().stream().filter(Arrow.class::isInstance).count();
    }

    private static void hold(Player player, Item item) {
        // A new stack on each call, so later changes to it leave earlier stacks untouched.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item));
    }

    private static void draw(Player player, Item bow) {
        hold(player, bow);
        // Starts using the main-hand item, which for a bow means drawing it.
        player.m_6672_(InteractionHand.MAIN_HAND);
    }

    private static GuiGraphics render(ActionSkillsScreen screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        // One frame with the mouse at the given point; hovering fills graphics.tooltip.
        screen.m_88315_(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    private static GuiGraphics overlay() {
        GuiGraphics graphics = new GuiGraphics();
        // One frame: the game posts the event after each overlay it draws.
        for (VanillaGuiOverlay drawn : VanillaGuiOverlay.values()) MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, drawn.type()));
        return graphics;
    }
}
