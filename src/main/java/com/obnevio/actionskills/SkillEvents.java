package com.obnevio.actionskills;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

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
     * Server tick at which each player last broke a log. An apple picked up up to 600 ticks (30
     * seconds) later counts as picked from that tree.
     */
    private static final Map<UUID, Integer> LOG_BROKEN_AT = new HashMap<>();
    private static final String CHEST_PLACER = "actionskills_placer";
    private static final String CHEST_OPENED = "actionskills_opened";

    /**
     * The tool picks the skill: a pickaxe pays Mining and rolls the "mining" rewards, a shovel
     * Excavation and "excavation", an axe Woodcutting but only on logs. The block kind pays Foraging
     * and Farming whatever the tool.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        BlockState state = event.getState();
        Item tool = player.m_21205_().m_41720_();
        double toolPoint = ActionSkillsConfig.point("toolBlockPoint", 0.0625D);
        Skill digging = tool instanceof PickaxeItem ? Skill.MINING : tool instanceof ShovelItem ? Skill.EXCAVATION : null;
        if (digging != null) {
            dropRewards(player, event.getPos(), state, digging);
            addPoints(player, digging, toolPoint);
        }
        if (state.m_204336_(BlockTags.f_13106_)) {
            if (tool instanceof AxeItem) addPoints(player, Skill.WOODCUTTING, toolPoint);
            LOG_BROKEN_AT.put(player.m_20148_(), player.m_20194_().m_129921_());
        }
        if (state.m_60734_() instanceof FlowerBlock || state.m_60713_(Blocks.f_50034_) || state.m_60713_(Blocks.f_50359_)
                || state.m_60713_(Blocks.f_50035_) || state.m_60713_(Blocks.f_50360_) || state.m_60713_(Blocks.f_50036_)) {
            addPoints(player, Skill.FORAGING, ActionSkillsConfig.point("foragingBlock", 3.0D));
        }
        if (state.m_60734_() instanceof CropBlock crop && crop.m_52307_(state)) {
            addPoints(player, Skill.FARMING, ActionSkillsConfig.point("matureCropHarvest", 10.0D));
        }
    }

    /**
     * Each reward of the skill's category and of the block's own list rolls on its own, so stone at
     * Mining 1 with the defaults may drop coal twice (once from each list).
     */
    private static void dropRewards(ServerPlayer player, BlockPos pos, BlockState state, Skill skill) {
        int level = SkillData.get(player).level(skill);
        List<ActionSkillsConfig.DropReward> rewards = new ArrayList<>(ActionSkillsConfig.dropRewards(skill.id));
        rewards.addAll(ActionSkillsConfig.blockDropRewards(skill.id, String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_()))));
        for (ActionSkillsConfig.DropReward reward : rewards) {
            // An unknown id gives the registry's default, air, so it is skipped like a missing one.
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(reward.item()));
            if (item == null || item == Items.f_41852_ || Math.random() >= reward.chanceForLevel(level)) continue;
            player.m_9236_().m_7967_(new ItemEntity(player.m_9236_(), pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, new ItemStack(item)));
        }
    }

    @SubscribeEvent
    public void onItemPickup(PlayerEvent.ItemPickupEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !event.getStack().m_150930_(Items.f_42410_)) return;
        Integer brokenAt = LOG_BROKEN_AT.get(player.m_20148_());
        if (brokenAt != null && player.m_20194_().m_129921_() - brokenAt <= 600) {
            addPoints(player, Skill.FORAGING, ActionSkillsConfig.point("treeApplePickup", 3.0D) * event.getStack().m_41613_());
        }
    }

    /**
     * Every placed block pays Building; one that needs a pickaxe also Masonry, planks also
     * Carpentry. A placed chest remembers its placer, who is never paid for opening it.
     */
    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        BlockState state = event.getPlacedBlock();
        double point = ActionSkillsConfig.point("itemActionPoint", 0.04D);
        addPoints(player, Skill.BUILDING, point);
        if (state.m_204336_(BlockTags.f_144282_)) addPoints(player, Skill.MASONRY, point);
        if (state.m_204336_(BlockTags.f_13090_)) addPoints(player, Skill.CARPENTRY, point);
        if (player.m_9236_().m_7702_(event.getPos()) instanceof ChestBlockEntity chest) {
            chest.getPersistentData().m_128359_(CHEST_PLACER, player.m_20149_());
        }
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().m_7702_(event.getPos()) instanceof ChestBlockEntity chest) {
            openChest(player, chest.getPersistentData());
        } else {
            plantCropRow(player, event);
        }
    }

    /**
     * The chest's persistent data lists who has opened it, so each player is paid once per chest.
     */
    private static void openChest(ServerPlayer player, CompoundTag chest) {
        CompoundTag opened = chest.m_128469_(CHEST_OPENED);
        if (player.m_20149_().equals(chest.m_128461_(CHEST_PLACER)) || opened.m_128441_(player.m_20149_())) return;
        opened.m_128379_(player.m_20149_(), true);
        chest.m_128365_(CHEST_OPENED, opened);
        double point = ActionSkillsConfig.point("chestOpen", 1.0D);
        addPoints(player, Skill.SCAVENGING, point);
        addPoints(player, Skill.TREASURE_HUNTING, point);
    }

    /**
     * Plants the rest of the row ClientEvents.onBlockHighlight previews; the game plants the first
     * crop itself after this event, with the last item of the stack if need be. So a stack of 3
     * wheat seeds at Farming 25 (5 positions) plants 2 here and leaves 1 for the game.
     */
    private static void plantCropRow(ServerPlayer player, PlayerInteractEvent.RightClickBlock event) {
        int farming = SkillData.get(player).level(Skill.FARMING);
        ItemStack held = event.getItemStack();
        Level level = player.m_9236_();
        BlockPos firstCropPos = event.getHitVec().m_82425_().m_7494_();
        if (farming < 25 || !isCropItem(held) || event.getHitVec().m_82434_() != Direction.UP || !canPlant(level, held, firstCropPos)) return;
        Direction lineDirection = player.m_6350_();
        BlockState crop = ((BlockItem) held.m_41720_()).m_40614_().m_49966_();
        int maxPlants = Math.min(8, 1 + farming / 25 * 4);
        for (int i = 1; i < maxPlants && (player.m_7500_() || held.m_41613_() > 1); i++) {
            BlockPos cropPos = firstCropPos.m_5484_(lineDirection, i);
            if (!canPlant(level, held, cropPos)) continue;
            level.m_46597_(cropPos, crop);
            if (!player.m_7500_()) held.m_41774_(1);
            addPoints(player, Skill.FARMING, ActionSkillsConfig.point("cropLinePlant", 2.0D));
        }
    }

    private static boolean isCropItem(ItemStack stack) {
        return stack.m_150930_(Items.f_42404_)
            || stack.m_150930_(Items.f_42619_)
            || stack.m_150930_(Items.f_42620_)
            || stack.m_150930_(Items.f_42733_)
            || stack.m_150930_(Items.f_42588_);
    }

    /**
     * As ClientEvents.canPreviewPlant: air over soul sand for nether wart, over farmland otherwise.
     */
    private static boolean canPlant(Level level, ItemStack held, BlockPos cropPos) {
        if (!level.m_8055_(cropPos).m_60795_()) return false;
        if (held.m_150930_(Items.f_42588_)) return level.m_8055_(cropPos.m_7495_()).m_60713_(Blocks.f_50135_);
        return level.m_8055_(cropPos.m_7495_()).m_60734_() instanceof FarmBlock;
    }
}
