/*
 * Empty client-to-server trigger. On the server work queue it looks up the sender's PRIMAL_SENSE
 * synergy level and passes any positive level to `SynergyManager.activatePrimalSense`. Unlike the
 * jump packets it keeps no per-player record, so every packet that passes the level check reaches
 * SynergyManager.
 */
package com.obnevio.actionskills;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class PrimalSensePacket {
    public static void encode(PrimalSensePacket packet, FriendlyByteBuf buffer) {
    }

    public static PrimalSensePacket decode(FriendlyByteBuf buffer) {
        return new PrimalSensePacket();
    }

    public static void handle(PrimalSensePacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) return;
            SkillData data = SkillData.get(player);
            int level = Synergy.PRIMAL_SENSE.level(data);
            if (level <= 0) return;
            SynergyManager.activatePrimalSense(player, level);
        });
        context.get().setPacketHandled(true);
    }
}
