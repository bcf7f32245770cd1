/*
 * Exercises the mod's arrow items and arrow enchantments on a running test server by posting game
 * events directly and then inspecting the level. Helpers join a player at a fresh spot, shoot an
 * arrow built by its item, land it through a posted ProjectileImpactEvent, and read the most
 * recent explosion the level recorded. The one ServerLevel and the spots counter are shared by
 * every test, so each test moves its players 5000 blocks further along x to keep earlier entities
 * out of its area queries. The last test rewrites the active preset file and reloads the config,
 * then restores it in a finally block.
 */
package com.obnevio.actionskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class ArrowEffectsTest {
    /**
     * Shared by every test, so entities spawned in one test stay in the level for the tests that
     * run after it.
     */
    private static final ServerLevel LEVEL = TestGame.SERVER.m_129783_();
    /**
     * Counts the spots handed out so far across the whole class.
     */
    private static int spots;

    // Each test works at its own spot, far from the entities other tests leave in the level.
    private static ServerPlayer joinAtNewSpot() {
        ServerPlayer player = TestGame.join();
        // The pre-increment puts the first call at x 5000 and the second at x 10000, so no spot
        // repeats within a run, while y and z stay fixed.
        player.m_6034_(5000.0 * ++spots, 64.0, -5000.0);
        return player;
    }

    // Shoots as the game does: the item builds the arrow, which is aimed, then added.
    private static AbstractArrow shoot(ServerPlayer player, ItemStack stack) {
        AbstractArrow arrow = ((ArrowItem) stack.m_41720_()).m_6394_(LEVEL, stack, player);
        // The speed 3.0 set here is the baseline the Long Bow and Heat Seeker checks measure
        // against: 4.5 there is 1.5 times it.
        arrow.m_6686_(0.0, 0.0, 1.0, 3.0F, 0.0F);
        LEVEL.m_7967_(arrow);
        return arrow;
    }

    private static ItemStack greaterArrows(Enchantment enchantment, int level) {
        ItemStack stack = new ItemStack(ActionSkills.GREATER_ARROW.get());
        // The enchantment goes on the arrow stack itself, so a test can add further enchantments
        // to the returned stack, as the Napalm test does.
        stack.m_41663_(enchantment, level);
        return stack;
    }

    private static void land(AbstractArrow arrow, HitResult hit) {
        // Posting the impact straight to the bus runs the mod's impact handlers without any
        // flight, so the hit point is exactly the one given.
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(arrow, hit));
    }

    private static void landAt(AbstractArrow arrow, Vec3 point) {
        // Builds a hit on the upward face, taking the block position from the point itself.
        land(arrow, new BlockHitResult(point, Direction.UP, BlockPos.m_274446_(point), false));
    }

    private static <T extends LivingEntity> T spawn(T entity, Vec3 at) {
        entity.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        LEVEL.m_7967_(entity);
        return entity;
    }

    private static void assertAt(Vec3 expected, Vec3 actual) {
        // Passes only when the measured gap between the two vectors is within 1e-9 of zero.
        assertEquals(0.0, expected.m_82557_(actual), 1e-9);
    }

    private static Explosion lastExplosion() {
        // Takes the last entry, which is the explosion from the most recent landing; it fails if
        // the level has recorded none yet.
        return LEVEL.explosions.get(LEVEL.explosions.size() - 1);
    }

    @Test
    void anExplosiveArrowLandingExplodesAtItsImpactPoint() {
        ServerPlayer player = joinAtNewSpot();
        AbstractArrow arrow = shoot(player, new ItemStack(ActionSkills.EXPLOSIVE_ARROW.get()));
        // Nine blocks ahead along z keeps the impact inside this test's own spot.
        Vec3 point = player.m_20182_().m_82520_(0.0, 0.0, 9.0);
        landAt(arrow, point);
        Explosion explosion = lastExplosion();
        // Power 1, the arrow as source, no fire and interaction NONE: the blast must not set fires
        // or break blocks.
        assertAt(point, explosion.center());
        assertEquals(1.0F, explosion.radius());
        assertSame(arrow, explosion.source());
        assertFalse(explosion.fire());
        assertEquals(Level.ExplosionInteraction.NONE, explosion.interaction());
        assertTrue(arrow.m_213877_());
    }

    @Test
    void bigBoomAndGunpowderExplodeAndAPlainArrowDoesNothingExtra() {
        ServerPlayer player = joinAtNewSpot();
        Vec3 point = player.m_20182_().m_82520_(0.0, 0.0, 4.0);
        // A Greater Arrow is not explosive, but any Big Boom makes it so: level 2 gives power 2.
        landAt(shoot(player, greaterArrows(ModEnchantments.BIG_BOOM.get(), 2)), point);
        assertEquals(2.0F, lastExplosion().radius());

        // Counted before the plain shot so the later checks can tell whether that shot added an
        // explosion.
        int explosions = LEVEL.explosions.size();
        Zombie zombie = spawn(new Zombie(LEVEL), point);
        AbstractArrow plain = shoot(player, new ItemStack(Items.f_42412_));
        land(plain, new EntityHitResult(zombie));
        // One tick lets anything the hit schedules take effect before the checks run.
        TestGame.tick(1);
        assertEquals(explosions, LEVEL.explosions.size());
        assertFalse(plain.m_213877_());
        // The zombie must keep 20 health, 0 fire and no Wither, so posting the impact alone adds
        // no damage or effect for a plain arrow.
        assertEquals(20.0F, zombie.m_21223_());
        assertEquals(0, zombie.m_20094_());
        assertFalse(zombie.m_21023_(MobEffects.f_19615_));
        // No arrow within one block of the point means the plain arrow burst no fragments.
        assertTrue(LEVEL.m_6443_(Arrow.class, new AABB(point, point).m_82400_(1.0), arrow -> true).isEmpty());

        // A plain arrow shot while drawing a bow with Essence of Gunpowder explodes at power 1.
        ItemStack bow = new ItemStack(Items.f_42411_);
        bow.m_41663_(ModEnchantments.ESSENCE_OF_GUNPOWDER.get(), 1);
        // Holding the bow and starting to use it stands for drawing it, because the arrow must be
        // shot mid-draw for the enchantment on the bow to count.
        player.m_21008_(InteractionHand.MAIN_HAND, bow);
        player.m_6672_(InteractionHand.MAIN_HAND);
        landAt(shoot(player, new ItemStack(Items.f_42412_)), point);
        // Exactly one explosion more than the count taken before the plain shot, and it comes from
        // this arrow.
        assertEquals(explosions + 1, LEVEL.explosions.size());
        assertEquals(1.0F, lastExplosion().radius());
    }

    @Test
    void longBowSpeedsUpAndHeatSeekerTurnsTowardTheNearestEnemyInFlight() {
        ServerPlayer player = joinAtNewSpot();
        AbstractArrow longShot = shoot(player, greaterArrows(ModEnchantments.LONG_BOW.get(), 1));
        // Long Bow 1 raises the launch speed from 3.0 to 4.5.
        assertEquals(4.5, longShot.m_20184_().m_82553_(), 1e-9);

        AbstractArrow seeker = shoot(player, greaterArrows(ModEnchantments.HEAT_SEEKER.get(), 1));
        Vec3 from = seeker.m_20182_();
        // The cow is nearer but no Enemy, and the far zombie is beyond 16 blocks.
        spawn(new Cow(LEVEL), from.m_82520_(0.0, 0.0, 2.0));
        spawn(new Zombie(LEVEL), from.m_82520_(-17.0, 0.0, 0.0));
        // At offset (6, 0, 6) the target is about 8.5 blocks away, well inside the 16-block range
        // that excludes the other zombie.
        Zombie target = spawn(new Zombie(LEVEL), from.m_82520_(6.0, 0.0, 6.0));
        TestGame.tick(1);
        // Unit direction from the launch point to the target point the seeker is expected to aim
        // at.
        Vec3 toTarget = target.m_146892_().m_82546_(from).m_82541_();
        // Turning keeps the speed at 3.0, and a dot product of 1 between unit vectors means the
        // motion points straight at the target.
        assertEquals(3.0, seeker.m_20184_().m_82553_(), 1e-9);
        assertEquals(1.0, seeker.m_20184_().m_82541_().m_82526_(toTarget), 1e-9);

        // Once it has landed it no longer turns.
        landAt(seeker, from);
        // Motion is set by hand after landing, so any turn in the next tick would show as a change
        // from (0, 0, 3).
        seeker.m_20334_(0.0, 0.0, 3.0);
        TestGame.tick(1);
        assertAt(new Vec3(0.0, 0.0, 3.0), seeker.m_20184_());
    }

    @Test
    void napalmWarCrimeAndArmorPiercingActOnTheHit() {
        ServerPlayer player = joinAtNewSpot();
        ItemStack stack = greaterArrows(ModEnchantments.NAPALM.get(), 2);
        // One stack carries three enchantments, so a single hit checks that they work together.
        stack.m_41663_(ModEnchantments.WAR_CRIME.get(), 3);
        stack.m_41663_(ModEnchantments.ARMOR_PIERCING.get(), 2);
        Vec3 point = player.m_20182_().m_82520_(0.0, 0.0, 10.0);
        Zombie zombie = spawn(new Zombie(LEVEL), point);
        // Cows at 2.5 and 4.0 blocks from the hit fall on either side of Napalm's 3-block radius.
        Cow near = spawn(new Cow(LEVEL), point.m_82520_(2.5, 0.0, 0.0));
        Cow far = spawn(new Cow(LEVEL), point.m_82520_(4.0, 0.0, 0.0));
        land(shoot(player, stack), new EntityHitResult(zombie));
        // Napalm 2 burns within 3 blocks for 4 seconds.
        assertEquals(80, zombie.m_20094_());
        assertEquals(80, near.m_20094_());
        assertEquals(0, far.m_20094_());
        // War Crime 3 gives Wither II, amplifier 2, for 5 seconds, to the entity hit alone.
        assertEquals(2, zombie.m_21124_(MobEffects.f_19615_).m_19564_());
        assertEquals(100, zombie.m_21124_(MobEffects.f_19615_).m_19557_());
        assertFalse(near.m_21023_(MobEffects.f_19615_));
        // Armor Piercing 2 adds 4 damage to the entity hit.
        assertEquals(16.0F, zombie.m_21223_());
        assertEquals(20.0F, near.m_21223_());
    }

    @Test
    void fragmentationBurstsArrowsThatCannotBePickedUp() {
        ServerPlayer player = joinAtNewSpot();
        Vec3 point = player.m_20182_().m_82520_(0.0, 0.0, 12.0);
        AbstractArrow arrow = shoot(player, greaterArrows(ModEnchantments.FRAGMENTATION.get(), 2));
        landAt(arrow, point);
        // Every arrow within one block of the landing point, except the arrow that was shot,
        // counts as a fragment.
        List<Arrow> fragments = LEVEL.m_6443_(Arrow.class, new AABB(point, point).m_82400_(1.0), fragment -> fragment != arrow);
        // Fragmentation 2 gives four fragments.
        assertEquals(4, fragments.size());
        Vec3 sum = Vec3.f_82478_;
        for (Arrow fragment : fragments) {
            assertSame(player, fragment.m_19749_());
            assertEquals(AbstractArrow.Pickup.DISALLOWED, fragment.f_36705_);
            assertAt(point, fragment.m_20182_());
            // Each fragment must leave with real speed, above 0.5, rather than dropping in place.
            assertTrue(fragment.m_20184_().m_82553_() > 0.5);
            sum = sum.m_82549_(fragment.m_20184_());
        }
        // Outward: the four motions cancel across, leaving only the common upward tilt.
        assertEquals(0.0, sum.f_82479_, 1e-9);
        assertEquals(0.0, sum.f_82481_, 1e-9);
    }

    @Test
    void chargedCrossbowArrowsHurtOnlyTheirShooterAt50Less() {
        ServerPlayer shooter = joinAtNewSpot();
        ServerPlayer other = joinAtNewSpot();
        // Levels 50 and 49 fall on either side of the level that the reduction needs.
        TestGame.run(shooter, "/skills setlevel crossbows 50");
        TestGame.run(other, "/skills setlevel crossbows 49");
        AbstractArrow charged = shoot(shooter, new ItemStack(Items.f_42412_));
        AbstractArrow othersCharged = shoot(other, new ItemStack(Items.f_42412_));
        // Both arrows are marked as charged-crossbow shots through this persistent data key.
        for (AbstractArrow arrow : List.of(charged, othersCharged)) arrow.getPersistentData().m_128379_("actionskills_charged_crossbow", true);
        AbstractArrow plain = shoot(shooter, new ItemStack(Items.f_42412_));

        // The hit and the blast alike name the arrow as direct source and its shooter as cause.
        shooter.m_6469_(new DamageSource(shooter, charged), 8.0F);
        // From 20 health, 8 damage leaves 18, so the shooter's own charged arrow costs only 2.
        assertEquals(18.0F, shooter.m_21223_());
        shooter.m_6469_(new DamageSource(shooter, plain), 8.0F);
        shooter.m_6469_(new DamageSource(other, othersCharged), 1.0F);
        // 18 minus the full 8 from the plain arrow and the full 1 from another player's charged
        // arrow leaves 9, so neither hit is reduced.
        assertEquals(9.0F, shooter.m_21223_());
        other.m_6469_(new DamageSource(other, othersCharged), 8.0F);
        // At crossbows level 49 the shooter takes the full 8.
        assertEquals(12.0F, other.m_21223_());
    }

    @Test
    void aPresetsBrawlerCooldownTicksIsTheCooldownSet() throws Exception {
        // The preset file the config loader reads; the finally block deletes it and reloads, so
        // later tests see the defaults again.
        Path active = FMLPaths.CONFIGDIR.get().resolve("actionskills/presets/active.json");
        Files.writeString(active, "{\"ultimateSkills\": {\"brawler_charged_punch_charged\": "
            + "{\"requiredLevel\": 25, \"chargeTicks\": 20, \"cooldownTicks\": 7, \"multiplier\": 2.0}}}");
        try {
            ActionSkillsConfig.load();
            // Packets come from the first player who joined; an earlier cooldown runs out.
            ServerPlayer client = TestGame.client();
            // 300 ticks lets an earlier charged-punch cooldown of this player run out before this
            // test counts its own.
            TestGame.tick(300);
            // The player is moved to its own spot, facing yaw 0 and pitch 0 and empty-handed, so
            // the punch meets the zombie placed 2 blocks along z.
            client.m_6034_(-7000.0, 64.0, -7000.0);
            client.m_146922_(0.0F);
            client.m_146926_(0.0F);
            client.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            client.m_5810_();
            TestGame.run(client, "/skills setlevel brawler 25");
            Zombie zombie = spawn(new Zombie(LEVEL), client.m_20182_().m_82520_(0.0, 0.0, 2.0));

            // Sends 20, which matches the preset's chargeTicks.
            SkillNetworking.CHANNEL.sendToServer(new ChargedPunchPacket(20));
            float afterFirst = zombie.m_21223_();
            assertTrue(afterFirst < 20.0F);
            // After 6 ticks the 7-tick cooldown is still running, so the second punch must leave
            // health unchanged.
            TestGame.tick(6);
            SkillNetworking.CHANNEL.sendToServer(new ChargedPunchPacket(20));
            assertEquals(afterFirst, zombie.m_21223_());
            // One more tick reaches 7, so the third punch must land.
            TestGame.tick(1);
            SkillNetworking.CHANNEL.sendToServer(new ChargedPunchPacket(20));
            assertTrue(zombie.m_21223_() < afterFirst);
        } finally {
            Files.delete(active);
            ActionSkillsConfig.load();
        }
    }
}
