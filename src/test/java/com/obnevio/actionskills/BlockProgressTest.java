/*
 * Checks the skill points, reward drops and row planting the mod grants for block breaks,
 * placements, right-clicks and item pickups, posting Forge events straight to the bus for joined
 * players. Helper methods build each event, and points reads the result back from SkillData. Tests
 * that depend on a preset write active.json, reload the config, run their steps, then delete the
 * file and reload again in finally. Each test uses its own block positions in the shared world, so
 * drops and blocks left by one test stay out of another's checks.
 */
package com.obnevio.actionskills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class BlockProgressTest {
    @Test
    void aPickaxeBreakGivesMiningPoints() {
        ServerPlayer player = TestGame.join();
        breakBlock(player, Items.f_42385_, new BlockPos(0, 60, 0), Blocks.f_50069_.m_49966_());
        // One stone break with a pickaxe is worth 0.0625 mining points.
        assertEquals(0.0625D, points(player, Skill.MINING), 1e-9);
    }

    @Test
    void aFullRewardDropsAtTheBlockAndAnUnknownItemIsSkipped() throws Exception {
        ServerPlayer player = TestGame.join();
        BlockPos pos = new BlockPos(10, 60, 0);
        // Stone matches both the mining category list and its own block entry, so the apple and
        // the potato both drop, and the unknown item id is skipped without failing the load.
        withPreset("{\"dropRewards\":{\"mining\":[" + reward("apple", 0) + "," + reward("no_such_item", 0) + "]},"
                + "\"blockDropRewards\":{\"mining\":{\"minecraft:stone\":[" + reward("potato", 0) + "]}}}",
                () -> {
                    breakBlock(player, Items.f_42385_, pos, Blocks.f_50069_.m_49966_());
                    // The "mining" category is for stone-family blocks: a log gives none of it.
                    breakBlock(player, Items.f_42385_, pos.m_7494_(), Blocks.f_49999_.m_49966_());
                });
        // The list comparison depends on order: the category reward comes before the
        // block-specific one.
        assertEquals(List.of(Items.f_42410_, Items.f_42620_), dropsAt(pos));
        assertEquals(List.of(), dropsAt(pos.m_7494_()));
    }

    @Test
    void aRewardBelowItsMinLevelNeverDrops() throws Exception {
        ServerPlayer player = TestGame.join();
        BlockPos pos = new BlockPos(20, 60, 0);
        // With minLevel 5 and a 100 percent chance, only the skill level decides whether the apple
        // drops.
        withPreset("{\"dropRewards\":{\"excavation\":[" + reward("apple", 5) + "]},\"blockDropRewards\":{}}", () -> {
            TestGame.run(player, "/skills setlevel excavation 4");
            breakBlock(player, Items.f_42384_, pos, Blocks.f_50493_.m_49966_());
            assertEquals(List.of(), dropsAt(pos));
            TestGame.run(player, "/skills setlevel excavation 5");
            breakBlock(player, Items.f_42384_, pos, Blocks.f_50493_.m_49966_());
        });
        // Only the break at level 5 dropped the apple.
        assertEquals(List.of(Items.f_42410_), dropsAt(pos));
    }

    @Test
    void toolAndBlockKindsPickTheSkillOnBreaking() {
        ServerPlayer player = TestGame.join();
        BlockPos pos = new BlockPos(30, 60, 0);
        // Each break scores only where the tool matches the block's kind, so the third break, a
        // pickaxe on a log, earns no woodcutting.
        breakBlock(player, Items.f_42384_, pos, Blocks.f_50493_.m_49966_());
        breakBlock(player, Items.f_42386_, pos, Blocks.f_50069_.m_49966_());
        breakBlock(player, Items.f_42385_, pos, Blocks.f_49999_.m_49966_());
        assertEquals(0.0625D, points(player, Skill.EXCAVATION), 1e-9);
        assertEquals(0.0625D, points(player, Skill.MINING), 1e-9);
        assertEquals(0D, points(player, Skill.WOODCUTTING));
        breakBlock(player, Items.f_42386_, pos, Blocks.f_49999_.m_49966_());
        assertEquals(0.0625D, points(player, Skill.WOODCUTTING), 1e-9);

        // The two blocks broken with this held item give 6 foraging points between them.
        breakBlock(player, Items.f_41852_, pos, Blocks.f_50112_.m_49966_());
        breakBlock(player, Items.f_41852_, pos, Blocks.f_50359_.m_49966_());
        assertEquals(6D, points(player, Skill.FORAGING));
        CropBlock wheat = (CropBlock) Blocks.f_50092_;
        // The crop state built with 6 pays no farming, while the one built with 7 pays 10.
        breakBlock(player, Items.f_41852_, pos, wheat.m_52289_(6));
        assertEquals(0D, points(player, Skill.FARMING));
        breakBlock(player, Items.f_41852_, pos, wheat.m_52289_(7));
        assertEquals(10D, points(player, Skill.FARMING));
    }

    @Test
    void applesPayForagingOnlyWithin30SecondsOfBreakingALog() {
        ServerPlayer player = TestGame.join();
        ServerPlayer other = TestGame.join();
        // Breaking a log opens a 30-second apple window for this player alone.
        breakBlock(player, Items.f_41852_, new BlockPos(40, 60, 0), Blocks.f_49999_.m_49966_());
        pickUpApples(player, 2);
        pickUpApples(other, 2);
        // Only the player who broke the log has 6 foraging points after picking up two apples; the
        // other player gets none.
        assertEquals(6D, points(player, Skill.FORAGING));
        assertEquals(0D, points(other, Skill.FORAGING));
        // 601 ticks is one tick past 30 seconds at 20 ticks a second, so the window has closed and
        // the next pickup pays nothing.
        TestGame.tick(601);
        pickUpApples(player, 1);
        assertEquals(6D, points(player, Skill.FORAGING));
    }

    @Test
    void placedBlocksPayBuildingAndTheirKindsSkill() {
        ServerPlayer player = TestGame.join();
        placeBlock(player, new BlockPos(50, 60, 0), Blocks.f_50069_);
        placeBlock(player, new BlockPos(50, 60, 1), Blocks.f_50705_);
        placeBlock(player, new BlockPos(50, 60, 2), Blocks.f_50086_);
        // Three placements add 0.12 building in all, and 0.04 each to masonry and carpentry from
        // the kinds of the blocks placed.
        assertEquals(0.12D, points(player, Skill.BUILDING), 1e-9);
        assertEquals(0.04D, points(player, Skill.MASONRY), 1e-9);
        assertEquals(0.04D, points(player, Skill.CARPENTRY), 1e-9);
    }

    @Test
    void aChestIsPaidOnceAndNeverToItsPlacer() {
        ServerPlayer placer = TestGame.join();
        ServerPlayer visitor = TestGame.join();
        BlockPos placed = new BlockPos(60, 60, 0);
        BlockPos found = new BlockPos(60, 60, 1);
        placeBlock(placer, placed, Blocks.f_50087_);
        // Set directly, with no placement event, so this chest has no recorded placer.
        placer.m_9236_().m_46597_(found, Blocks.f_50087_.m_49966_());
        // Two rounds of clicks on both chests by both players check that a repeat opening pays
        // nothing.
        for (int i = 0; i < 2; i++) {
            for (ServerPlayer player : List.of(placer, visitor)) {
                click(player, placed, Direction.NORTH);
                click(player, found, Direction.NORTH);
            }
        }
        // The placer is paid once, for the chest it did not place; the visitor is paid once per
        // chest, in both scavenging and treasure hunting.
        assertEquals(1D, points(placer, Skill.SCAVENGING));
        assertEquals(2D, points(visitor, Skill.SCAVENGING));
        assertEquals(2D, points(visitor, Skill.TREASURE_HUNTING));
    }

    @Test
    void aRightClickAtFarming25PlantsThePreviewedRow() {
        ServerPlayer player = TestGame.join();
        ItemStack seeds = farmer(player, 25, 64, 0);
        // Position 2 of the row is dirt: the preview skips it and so does the planting.
        player.m_9236_().m_46597_(new BlockPos(72, 59, 0), Blocks.f_50493_.m_49966_());
        click(player, new BlockPos(70, 59, 0), Direction.UP);
        // Positions 1, 3 and 4 get wheat; the clicked spot 0 is left to the game's own planting,
        // which a posted event does not perform.
        assertEquals(List.of(false, true, false, true, true, false), row(player, 0));
        // 64 seeds minus the three planted leaves 61.
        assertEquals(61, seeds.m_41613_());
        assertEquals(6D, points(player, Skill.FARMING));
    }

    @Test
    void theRowNeedsFarming25AndStopsWhenTheStackRunsOut() {
        ServerPlayer player = TestGame.join();
        farmer(player, 24, 64, 1);
        click(player, new BlockPos(70, 59, 1), Direction.UP);
        // At farming level 24 nothing is planted.
        assertEquals(List.of(false, false, false, false, false, false), row(player, 1));

        ItemStack seeds = farmer(player, 25, 3, 2);
        click(player, new BlockPos(70, 59, 2), Direction.UP);
        // One seed is left for the game's own planting at the clicked spot.
        assertEquals(List.of(false, true, true, false, false, false), row(player, 2));
        assertEquals(1, seeds.m_41613_());

        // From a stone's side face the row starts at the stone, as the preview does; the game
        // plants nothing there, so the last seed goes in the row.
        seeds = farmer(player, 25, 3, 4);
        player.m_9236_().m_46597_(new BlockPos(70, 60, 4), Blocks.f_50069_.m_49966_());
        // Clicking the stone's west face makes the row start at the stone rather than past it.
        click(player, new BlockPos(70, 60, 4), Direction.WEST);
        assertEquals(List.of(false, true, true, true, false, false), row(player, 4));
        assertEquals(0, seeds.m_41613_());

        seeds = farmer(player, 25, 1, 3);
        // With this player flag set, all four row spots are planted and the single seed stays in
        // the stack.
        player.m_150110_().f_35937_ = true;
        click(player, new BlockPos(70, 59, 3), Direction.UP);
        assertEquals(List.of(false, true, true, true, true, false), row(player, 3));
        assertEquals(1, seeds.m_41613_());
    }

    private static void breakBlock(ServerPlayer player, Item tool, BlockPos pos, BlockState state) {
        // The tool goes in the main hand before the event is posted, because the tests expect the
        // held item to pick the skill.
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(tool));
        // The event is only posted; the tests break several blocks at one position.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.m_9236_(), pos, state, player));
    }

    private static void placeBlock(ServerPlayer player, BlockPos pos, Block block) {
        // The block is set first so the snapshot captures it; the event always names stone as the
        // placed-against state, whatever block was placed.
        player.m_9236_().m_46597_(pos, block.m_49966_());
        BlockSnapshot snapshot = BlockSnapshot.create(player.m_9236_().m_46472_(), player.m_9236_(), pos);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, Blocks.f_50069_.m_49966_(), player));
    }

    private static void click(ServerPlayer player, BlockPos pos, Direction face) {
        // The hit is at the block's centre on the given face, and the face decides where a planted
        // row begins.
        BlockHitResult hit = new BlockHitResult(pos.m_252807_(), face, pos, false);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, hit));
    }

    private static void pickUpApples(ServerPlayer player, int count) {
        ItemStack apples = new ItemStack(Items.f_42410_, count);
        // The entity at (0, 60, 0) only carries the stack, and the event is given a copy of it.
        ItemEntity entity = new ItemEntity(player.m_9236_(), 0, 60, 0, apples);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemPickupEvent(player, entity, apples.m_41777_()));
    }

    /**
     * Lays farmland at x 70 to 75 in row z, faces the player east along it and hands it seeds.
     */
    private static ItemStack farmer(ServerPlayer player, int level, int seeds, int z) {
        TestGame.run(player, "/skills setlevel farming " + level);
        // Farmland lies at y 59, one below the row, so row looks for crops at y 60.
        for (int x = 70; x < 76; x++) player.m_9236_().m_46597_(new BlockPos(x, 59, z), Blocks.f_50093_.m_49966_());
        player.m_146922_(-90F);
        // The stack is returned so tests can check its count after planting.
        ItemStack stack = new ItemStack(Items.f_42404_, seeds);
        player.m_8061_(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    private static List<Boolean> row(ServerPlayer player, int z) {
        // One entry for each x from 70 to 75, true where wheat stands at y 60.
        return java.util.stream.IntStream.range(70, 76)
                .mapToObj(x -> player.m_9236_().m_8055_(new BlockPos(x, 60, z)).m_60713_(Blocks.f_50092_)).toList();
    }

    private static List<Item> dropsAt(BlockPos pos) {
        // Scans every entity in the server's main level for item entities whose block position
        // equals pos.
        return TestGame.SERVER.m_129783_().entities().stream()
                .filter(entity -> entity instanceof ItemEntity && entity.m_20183_().equals(pos))
                .map(entity -> ((ItemEntity) entity).m_32055_().m_41720_()).toList();
    }

    private static double points(ServerPlayer player, Skill skill) {
        return SkillData.get(player).points(skill);
    }

    private static String reward(String item, int minLevel) {
        // A drop chance of 100 percent makes the reward certain, so only minLevel and the category
        // or block match decide.
        return "{\"item\":\"minecraft:" + item + "\",\"minLevel\":" + minLevel + ",\"dropChancePercent\":100}";
    }

    private static void withPreset(String json, Runnable run) throws Exception {
        Path active = FMLPaths.CONFIGDIR.get().resolve("actionskills/presets/active.json");
        // The file is written before the reload so the loader reads it, and the finally block
        // deletes it and reloads even if run throws.
        Files.writeString(active, json);
        ActionSkillsConfig.load();
        try {
            run.run();
        } finally {
            Files.delete(active);
            ActionSkillsConfig.load();
        }
    }
}
