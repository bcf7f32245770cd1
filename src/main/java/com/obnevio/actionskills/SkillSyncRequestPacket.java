package com.obnevio.actionskills;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Request with an empty payload, sent when the Action Skills screen opens. The server answers with
 * the sender's own full snapshot.
 */
public class SkillSyncRequestPacket {
    public static void encode(SkillSyncRequestPacket packet, FriendlyByteBuf buffer) {
    }

    public static SkillSyncRequestPacket decode(FriendlyByteBuf buffer) {
        return new SkillSyncRequestPacket();
    }

    public static void handle(SkillSyncRequestPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            ServerPlayer player = context.get().getSender();
            if (player == null) return;
            SkillNetworking.sendTo(player, SkillData.get(player));
        });
        context.get().setPacketHandled(true);
    }
}
