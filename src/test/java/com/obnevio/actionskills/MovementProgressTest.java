/*
 * Checks how skill points build up from what a player does. Each test logs a fresh player in
 * through TestGame, sets its state, advances the shared server by ticks and reads the totals from
 * SkillData. Lasting states are checked after 20 ticks, which is one second. One test changes
 * point values through an active preset file and ActionSkillsConfig.load, then deletes the file
 * and reloads.
 */
package com.obnevio.actionskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class MovementProgressTest {
    @Test
    void sprintingAddsTheGroundCoveredOnceASecond() {
        ServerPlayer player = TestGame.join();
        player.m_6858_(true);
        // This tick moves nothing, so 18 loop steps plus the one below put 19 steps into the
        // second's 20 ticks.
        TestGame.tick(1);
        // Each step is 3 east, 1 up and 4 south: 5 blocks of ground.
        for (int tick = 2; tick < 20; tick++) step(player);
        // There is nothing after 19 ticks, because the whole second's distance is given on the
        // 20th.
        assertEquals(0.0, SkillData.get(player).points(Skill.SPRINTING));
        step(player);
        // 19 steps of 5 blocks make 95, which is one point a block, and the rise is not counted.
        assertEquals(95.0, SkillData.get(player).points(Skill.SPRINTING));

        player.m_6858_(false);
        // With m_6858_ false, these 20 steps of 5 blocks add nothing.
        for (int tick = 0; tick < 20; tick++) step(player);
        assertEquals(95.0, SkillData.get(player).points(Skill.SPRINTING));
    }

    @Test
    void eachSecondSourceGivesItsPointsOnlyWhileItsConditionHolds() {
        assertEquals(2.0, afterOneSecond(p -> p.m_20282_(true)).points(Skill.SWIMMING));
        // Under water alone gives 1 SWIMMING and no DIVING; with m_20282_ as well, the 2 and the 1
        // add up to 3.
        SkillData diving = afterOneSecond(p -> p.setUnderWater(true));
        assertEquals(1.0, diving.points(Skill.SWIMMING));
        assertEquals(0.0, diving.points(Skill.DIVING));
        assertEquals(3.0, afterOneSecond(p -> { p.m_20282_(true); p.setUnderWater(true); }).points(Skill.SWIMMING));
        assertEquals(0.0, afterOneSecond(p -> p.setInWater(true)).points(Skill.SWIMMING));

        assertEquals(1.5, afterOneSecond(p -> { p.setOnClimbable(true); p.m_6853_(false); }).points(Skill.CLIMBING));
        // join already calls m_6853_(true), so the climbable flag earns nothing unless the set-up
        // calls m_6853_(false) as above.
        assertEquals(0.0, afterOneSecond(p -> p.setOnClimbable(true)).points(Skill.CLIMBING));

        SkillData riding = afterOneSecond(p -> p.m_20329_(new Cow(p.m_9236_())));
        // A Cow gives only RIDING and a Boat only SAILING, 1 point a second each.
        assertEquals(1.0, riding.points(Skill.RIDING));
        assertEquals(0.0, riding.points(Skill.SAILING));
        SkillData sailing = afterOneSecond(p -> p.m_20329_(new Boat(p.m_9236_(), 0, 0, 0)));
        assertEquals(1.0, sailing.points(Skill.SAILING));
        assertEquals(0.0, sailing.points(Skill.RIDING));

        SkillData nether = afterOneSecond(p -> p.m_5489_(TestGame.SERVER.m_129880_(Level.f_46429_)));
        // m_5489_ with the level for Level.f_46429_ gives 0.5 NETHER_SURVIVAL a second, f_46430_
        // gives 0.5 END_SURVIVAL, and staying in the starting level gives neither.
        assertEquals(0.5, nether.points(Skill.NETHER_SURVIVAL));
        assertEquals(0.0, nether.points(Skill.END_SURVIVAL));
        SkillData end = afterOneSecond(p -> p.m_5489_(TestGame.SERVER.m_129880_(Level.f_46430_)));
        assertEquals(0.5, end.points(Skill.END_SURVIVAL));
        assertEquals(0.0, end.points(Skill.NETHER_SURVIVAL));
        SkillData overworld = afterOneSecond(p -> { });
        assertEquals(0.0, overworld.points(Skill.NETHER_SURVIVAL) + overworld.points(Skill.END_SURVIVAL));

        ServerPlayer player = TestGame.join();
        player.m_21153_(10.0F);
        TestGame.tick(20);
        player.m_21153_(12.0F);
        TestGame.tick(20);
        // m_21153_ with 10 and then 12, a second apart, gives 0.5 RECOVERY in all.
        assertEquals(0.5, SkillData.get(player).points(Skill.RECOVERY));
        TestGame.tick(20);
        player.m_21153_(11.0F);
        TestGame.tick(20);
        // A second with no call, then a second after going from 12 down to 11, add nothing.
        assertEquals(0.5, SkillData.get(player).points(Skill.RECOVERY));
    }

    @Test
    void aJumpAddsItsPointsAndAPresetValueIsUsedOverTheDefault() throws IOException {
        ServerPlayer player = TestGame.join();
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
        assertEquals(1.0, SkillData.get(player).points(Skill.JUMPING));

        Path active = FMLPaths.CONFIGDIR.get().resolve("actionskills/presets/active.json");
        Files.writeString(active, "{\"pointValues\": {\"jump\": 3, \"ridingPerSecond\": 0}}");
        try {
            ActionSkillsConfig.load();
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
            // The preset's 3 per jump adds to the 1 already held, which makes 4.
            assertEquals(4.0, SkillData.get(player).points(Skill.JUMPING));
            assertEquals(0.0, afterOneSecond(p -> p.m_20329_(new Cow(p.m_9236_()))).points(Skill.RIDING));
        } finally {
            Files.delete(active);
            ActionSkillsConfig.load();
        }
    }

    @Test
    void aSecondThatPassesTheCostLevelsTheSkillUp() {
        ServerPlayer player = TestGame.join();
        player.m_5489_(TestGame.SERVER.m_129880_(Level.f_46430_));
        TestGame.run(player, "/skills add end_survival 99.75");
        TestGame.tick(20);
        // 99.75 plus this second's 0.5 is 100.25, and reaching level 1 with 0.25 left means a cost
        // of 100 was taken off.
        assertEquals(1, SkillData.get(player).level(Skill.END_SURVIVAL));
        assertEquals(0.25, SkillData.get(player).points(Skill.END_SURVIVAL));
        assertTrue(player.messages.stream().anyMatch(message -> message.getString().equals("End Survival reached level 1")));
    }

    private static void step(ServerPlayer player) {
        player.m_6034_(player.m_20185_() + 3, player.m_20186_() + 1, player.m_20189_() + 4);
        TestGame.tick(1);
    }

    /**
     * Sets up a fresh player and ticks one second, the player's first 20 ticks.
     */
    private static SkillData afterOneSecond(Consumer<ServerPlayer> setUp) {
        ServerPlayer player = TestGame.join();
        // The set-up runs after join, so it can undo join's m_6853_(true).
        setUp.accept(player);
        TestGame.tick(20);
        return SkillData.get(player);
    }
}
