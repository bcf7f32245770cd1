/*
 * Sets up the mod's single network channel and registers the sync and action packets on it. The
 * channel uses protocol string 1, and both sides accept only an exact match, so sides with
 * different strings refuse each other. register() must run before anything is sent. sendTo() is
 * what SkillData.save uses to push a snapshot to one player.
 */
package com.obnevio.actionskills;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class SkillNetworking {
    private static final String PROTOCOL = "1";
    /**
     * Message ids come from this counter in registration order, so the registerMessage calls must
     * run in the same order on client and server.
     */
    private static int packetId = 0;
    public static final SimpleChannel CHANNEL = NetworkRegistry.ChannelBuilder.named(new ResourceLocation(ActionSkills.MODID, "main"))
        .networkProtocolVersion(() -> PROTOCOL)
        .clientAcceptedVersions(PROTOCOL::equals)
        .serverAcceptedVersions(PROTOCOL::equals)
        .simpleChannel();

    private SkillNetworking() {}

    public static void register() {
        // Only the sync packet travels from server to client; the remaining six go from client to
        // server.
        CHANNEL.registerMessage(packetId++, SkillSyncPacket.class, SkillSyncPacket::encode, SkillSyncPacket::decode, SkillSyncPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, SkillSyncRequestPacket.class, SkillSyncRequestPacket::encode, SkillSyncRequestPacket::decode, SkillSyncRequestPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, JumpChargePacket.class, JumpChargePacket::encode, JumpChargePacket::decode, JumpChargePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, CloudJumpPacket.class, CloudJumpPacket::encode, CloudJumpPacket::decode, CloudJumpPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, AmmoScrollPacket.class, AmmoScrollPacket::encode, AmmoScrollPacket::decode, AmmoScrollPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, ChargedPunchPacket.class, ChargedPunchPacket::encode, ChargedPunchPacket::decode, ChargedPunchPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, PrimalSensePacket.class, PrimalSensePacket::encode, PrimalSensePacket::decode, PrimalSensePacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static void sendTo(ServerPlayer player, SkillData data) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), SkillSyncPacket.from(data));
    }
}
