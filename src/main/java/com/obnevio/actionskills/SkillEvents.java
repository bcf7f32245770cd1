package com.obnevio.actionskills;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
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

    /**
     * Movement and survival progress. Position and health are kept per player between ticks; the
     * sprinted distance is summed until the next whole second.
     */
    private static final Map<UUID, Vec3> LAST_POSITION = new HashMap<>();
    private static final Map<UUID, Double> SPRINTED = new HashMap<>();
    private static final Map<UUID, Float> LAST_HEALTH = new HashMap<>();

    @SubscribeEvent
    public void onJump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) addPoints(player, Skill.JUMPING, ActionSkillsConfig.point("jump", 1.0D));
    }

    /**
     * Sprinting counts every tick's horizontal step, so climbing stairs at a sprint counts only the
     * ground covered. The per-second sources are read on every 20th of the player's ticks and added
     * with the distance in one get and save; a second with nothing to add saves nothing.
     */
    @SubscribeEvent
    public void onMovementTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        UUID id = player.m_20148_();
        Vec3 position = player.m_20182_();
        Vec3 last = LAST_POSITION.put(id, position);
        if (last != null && player.m_20142_()) SPRINTED.merge(id, Math.hypot(position.f_82479_ - last.f_82479_, position.f_82481_ - last.f_82481_), Double::sum);
        if (player.f_19797_ % 20 != 0) return;

        Map<Skill, Double> gains = new EnumMap<>(Skill.class);
        Double sprinted = SPRINTED.remove(id);
        if (sprinted != null) gains.put(Skill.SPRINTING, sprinted * ActionSkillsConfig.point("sprintingPerBlock", 1.0D));
        // Diving is merged into Swimming, so a second swimming under water gives both values to it.
        if (player.m_6069_()) gains.merge(Skill.SWIMMING, ActionSkillsConfig.point("swimmingPerSecond", 2.0D), Double::sum);
        if (player.m_5842_()) gains.merge(Skill.SWIMMING, ActionSkillsConfig.point("underwaterPerSecond", 1.0D), Double::sum);
        if (player.m_6147_() && !player.m_20096_()) gains.put(Skill.CLIMBING, ActionSkillsConfig.point("climbingPerSecond", 1.5D));
        if (player.m_20202_() != null) gains.put(player.m_20202_() instanceof Boat ? Skill.SAILING : Skill.RIDING, ActionSkillsConfig.point("ridingPerSecond", 1.0D));
        if (player.m_9236_().m_46472_() == Level.f_46429_) gains.put(Skill.NETHER_SURVIVAL, ActionSkillsConfig.point("netherSurvivalPerSecond", 0.5D));
        if (player.m_9236_().m_46472_() == Level.f_46430_) gains.put(Skill.END_SURVIVAL, ActionSkillsConfig.point("endSurvivalPerSecond", 0.5D));
        // Health is compared with the last whole second's, so 14 at one second and 15 at the next
        // gives points for that second.
        Float health = LAST_HEALTH.put(id, player.m_21223_());
        if (health != null && player.m_21223_() > health) gains.put(Skill.RECOVERY, ActionSkillsConfig.point("recoveryPerSecond", 0.5D));
        if (gains.isEmpty()) return;

        SkillData data = SkillData.get(player);
        gains.forEach((skill, points) -> data.addPoints(player, skill, points));
        data.save(player);
    }
}
