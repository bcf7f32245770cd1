/*
 * Carries a snapshot of every skill's level and points from the server to the client, where it is
 * handed to ClientSkillCache. The wire format is a count followed, for each skill, by the enum
 * constant, the level and the points as a double. encode and decode must keep this field order in
 * step.
 */
package com.obnevio.actionskills;

import com.obnevio.actionskills.client.ClientSkillCache;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SkillSyncPacket {
    public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    public final Map<Skill, Double> points = new EnumMap<>(Skill.class);

    public static SkillSyncPacket from(SkillData data) {
        SkillSyncPacket packet = new SkillSyncPacket();
        for (Skill skill : Skill.values()) {
            packet.levels.put(skill, data.level(skill));
            packet.points.put(skill, data.points(skill));
        }
        return packet;
    }

    public static void encode(SkillSyncPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(Skill.values().length);
        for (Skill skill : Skill.values()) {
            buffer.m_130068_(skill);
            buffer.m_130130_(packet.levels.getOrDefault(skill, 0));
            buffer.writeDouble(packet.points.getOrDefault(skill, 0D));
        }
    }

    /**
     * Reads exactly as many entries as the count gives; any skill not sent stays absent from the
     * maps.
     */
    public static SkillSyncPacket decode(FriendlyByteBuf buffer) {
        SkillSyncPacket packet = new SkillSyncPacket();
        int count = buffer.m_130242_();
        for (int i = 0; i < count; i++) {
            Skill skill = buffer.m_130066_(Skill.class);
            packet.levels.put(skill, buffer.m_130242_());
            packet.points.put(skill, buffer.readDouble());
        }
        return packet;
    }

    /**
     * The cache update is queued onto the main thread and runs only on the client side, while the
     * packet is marked handled at once.
     */
    public static void handle(SkillSyncPacket packet, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientSkillCache.accept(packet)));
        context.get().setPacketHandled(true);
    }
}
