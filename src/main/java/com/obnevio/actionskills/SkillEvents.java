package com.obnevio.actionskills;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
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
}
