/*
 * Empty client-to-server message that sets an upward velocity at most once per player until reset
 * removes that player's UUID from USED. handle stops when there is no sender, when any of the
 * `m_20096_`, `m_21255_` or `f_35935_` checks holds, when the player is already in USED, or when
 * their CLOUD_JUMPER synergy level is zero or less.
 */
package com.obnevio.actionskills;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class CloudJumpPacket {
    /**
     * Static set keyed by UUID and shared across all players; an entry stays until reset is called
     * for that player.
     */
    private static final Set<UUID> USED = new HashSet<>();

    public static void reset(ServerPlayer player) {
        USED.remove(player.m_20148_());
    }

    public static void encode(CloudJumpPacket packet, FriendlyByteBuf buffer) {
    }

    public static CloudJumpPacket decode(FriendlyByteBuf buffer) {
        return new CloudJumpPacket();
    }

    public static void handle(CloudJumpPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null || player.m_20096_() || player.m_21255_() || player.m_150110_().f_35935_) return;
            if (USED.contains(player.m_20148_())) return;
            SkillData data = SkillData.get(player);
            int cloudLevel = Synergy.CLOUD_JUMPER.level(data);
            if (cloudLevel <= 0) return;

            Vec3 movement = player.m_20184_();
            // Level 2 or more sets the vertical velocity to 0.55 and level 1 sets it to 0.42. The
            // horizontal components are kept, and the existing vertical motion is replaced rather
            // than added to.
            double boost = cloudLevel >= 2 ? 0.55D : 0.42D;
            player.m_20334_(movement.f_82479_, boost, movement.f_82481_);
            player.f_19789_ = 0.0F;
            player.f_19864_ = true;
            if (cloudLevel >= 2) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 80, 0, true, false));
            }
            USED.add(player.m_20148_());
        });
        context.get().setPacketHandled(true);
    }
}
