/*
 * Client-to-server message carrying how many ticks a jump was held. The server turns it into one
 * upward boost per player between reset calls and awards Jumping points. The guards match
 * CloudJumpPacket's, followed by a positive Jumping level, at least 5 held ticks, and `f_19789_`
 * no higher than 0.2.
 */
package com.obnevio.actionskills;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class JumpChargePacket {
    /**
     * UUIDs that have already received the boost; reset removes one so that player can charge
     * again.
     */
    private static final Set<UUID> APPLIED = new HashSet<>();

    private final int heldTicks;

    public JumpChargePacket(int heldTicks) {
        this.heldTicks = heldTicks;
    }

    public static void reset(ServerPlayer player) {
        APPLIED.remove(player.m_20148_());
    }

    public static void encode(JumpChargePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.heldTicks);
    }

    public static JumpChargePacket decode(FriendlyByteBuf buffer) {
        return new JumpChargePacket(buffer.m_130242_());
    }

    public static void handle(JumpChargePacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null || player.m_20096_() || player.m_21255_() || player.m_150110_().f_35935_) return;
            if (APPLIED.contains(player.m_20148_())) return;

            SkillData data = SkillData.get(player);
            int level = data.level(Skill.JUMPING);
            if (level <= 0 || packet.heldTicks < 5 || player.f_19789_ > 0.2F) return;

            // The boost grows linearly with the Jumping level and is capped at 0.55. If
            // percentPerLevel returned 0.01, level 20 would give 0.06 + 0.20 = 0.26, and level 50
            // would give 0.56, capped to 0.55.
            double boost = Math.min(0.55D, 0.06D + level * ActionSkillsConfig.percentPerLevel(Skill.JUMPING));
            Vec3 movement = player.m_20184_();
            // The boost is added on top of the current vertical speed floored at 0.2, so a falling
            // player still gets at least 0.2 plus the boost; -0.5 with a 0.26 boost becomes 0.46.
            player.m_20334_(movement.f_82479_, Math.max(movement.f_82480_, 0.2D) + boost, movement.f_82481_);
            player.f_19864_ = true;
            data.addPoints(player, Skill.JUMPING, ActionSkillsConfig.point("jumpCharge", 2.0D));
            data.save(player);
            APPLIED.add(player.m_20148_());
        });
        context.get().setPacketHandled(true);
    }
}
