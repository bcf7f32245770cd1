/*
 * Keeps the client's copy of skill levels and points, replaced whole by each sync packet and read
 * per skill, with zero for any skill the last packet omitted.
 */
package com.obnevio.actionskills.client;

import com.obnevio.actionskills.Skill;
import com.obnevio.actionskills.SkillSyncPacket;

import java.util.EnumMap;
import java.util.Map;

public final class ClientSkillCache {
    private static final Map<Skill, Integer> LEVELS = new EnumMap<>(Skill.class);
    private static final Map<Skill, Double> POINTS = new EnumMap<>(Skill.class);

    private ClientSkillCache() {
    }

    /**
     * Clearing before copying drops skills missing from the newest packet instead of keeping stale
     * values.
     */
    public static void accept(SkillSyncPacket packet) {
        LEVELS.clear();
        POINTS.clear();
        LEVELS.putAll(packet.levels);
        POINTS.putAll(packet.points);
    }

    public static int level(Skill skill) {
        return LEVELS.getOrDefault(skill, 0);
    }

    public static double points(Skill skill) {
        return POINTS.getOrDefault(skill, 0.0D);
    }
}
