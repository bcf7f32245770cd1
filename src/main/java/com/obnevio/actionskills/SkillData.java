/*
 * Holds one player's level and progress points for each Skill, backed by that player's persistent
 * NBT under a single root key. Instances are built fresh by get() and are not kept, so callers
 * load, mutate through addPoints, setLevel or reset, then call save(). save() writes the NBT and
 * sends a sync packet to the client. Stored levels are clamped to 0 through the configured cap.
 */
package com.obnevio.actionskills;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class SkillData {
    private static final String ROOT = "actionskills_skills";
    /**
     * Skills with no entry read as level 0 and 0 points through the getters.
     */
    private final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    private final Map<Skill, Double> points = new EnumMap<>(Skill.class);

    public int level(Skill skill) { return levels.getOrDefault(skill, 0); }
    public double points(Skill skill) { return points.getOrDefault(skill, 0D); }
    /**
     * A level at or above the cap also zeroes the points; below the cap any stored points are
     * kept.
     */
    public void setLevel(Skill skill, int level) { levels.put(skill, clamp(level, 0, capFor(skill))); if (level(skill) >= capFor(skill)) points.put(skill, 0D); }
    public void reset(Skill skill) { levels.put(skill, 0); points.put(skill, 0D); }
    public void resetAll() { for (Skill skill : Skill.values()) reset(skill); }

    /**
     * Does nothing for non-positive amounts or an already capped skill, and leaves saving to the
     * caller. Surplus points roll through as many levels as they cover. At level 2 with 30 points,
     * adding 50 gives 80; with costs of 40 for level 2 and 60 for level 3, it pays 40 to reach
     * level 3 and keeps 40, since 40 is below 60. Synergy levels are snapshotted first so that
     * only newly reached ones are announced.
     */
    public void addPoints(ServerPlayer player, Skill skill, double amount) {
        if (amount <= 0 || level(skill) >= capFor(skill)) return;
        Map<Synergy, Integer> previousSynergies = synergyLevels();
        double value = points(skill) + amount;
        int level = level(skill);
        int cap = capFor(skill);
        while (level < cap && value >= costFor(skill, level)) {
            value -= costFor(skill, level);
            level++;
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.65F, 1.15F);
            player.m_5661_(Component.m_237113_(skill.displayName + " reached level " + level), true);
        }
        levels.put(skill, level);
        points.put(skill, level >= cap ? 0D : value);
        announceUnlockedSynergies(player, previousSynergies);
    }

    /**
     * Returns 0 for a capped skill instead of a cost beyond the cap.
     */
    public double nextCost(Skill skill) { return level(skill) >= capFor(skill) ? 0D : costFor(skill, level(skill)); }
    public static double costFor(int currentLevel) { return ActionSkillsConfig.costFor(null, currentLevel); }
    public static double costFor(Skill skill, int currentLevel) { return ActionSkillsConfig.costFor(skill, currentLevel); }
    public static int capFor(Skill skill) { return ActionSkillsConfig.cap(skill); }

    /**
     * Rewrites the whole root compound, with one entry per skill keyed by its id.
     */
    public void save(ServerPlayer player) {
        CompoundTag root = new CompoundTag();
        for (Skill skill : Skill.values()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128405_("level", level(skill));
            entry.m_128347_("points", points(skill));
            root.m_128365_(skill.id, entry);
        }
        player.getPersistentData().m_128365_(ROOT, root);
        SkillNetworking.sendTo(player, this);
    }

    private Map<Synergy, Integer> synergyLevels() {
        Map<Synergy, Integer> result = new EnumMap<>(Synergy.class);
        for (Synergy synergy : Synergy.values()) result.put(synergy, synergy.level(this));
        return result;
    }

    private void announceUnlockedSynergies(ServerPlayer player, Map<Synergy, Integer> previousSynergies) {
        for (Synergy synergy : Synergy.values()) {
            int before = previousSynergies.getOrDefault(synergy, 0);
            int now = synergy.level(this);
            // Announces every synergy level crossed, so a jump from 0 to 2 produces two messages.
            for (int unlockedLevel = before + 1; unlockedLevel <= now; unlockedLevel++) {
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12496_, SoundSource.PLAYERS, 1.0F, 1.0F);
                player.m_5661_(Component.m_237113_(synergy.displayName + " synergy level " + unlockedLevel + " unlocked").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), true);
            }
        }
    }

    /**
     * Levels are clamped to the current cap on load, so a lowered cap cuts stored levels; points
     * are read as stored.
     */
    public static SkillData get(ServerPlayer player) {
        SkillData data = new SkillData();
        CompoundTag root = player.getPersistentData().m_128469_(ROOT);
        for (Skill skill : Skill.values()) {
            CompoundTag entry = root.m_128469_(skill.id);
            data.levels.put(skill, clamp(entry.m_128451_("level"), 0, capFor(skill)));
            data.points.put(skill, entry.m_128459_("points"));
        }
        return data;
    }

    /**
     * Does nothing when the source player has no skill data, so the target keeps its own.
     */
    public static void copy(ServerPlayer from, ServerPlayer to) {
        if (from.getPersistentData().m_128441_(ROOT)) to.getPersistentData().m_128365_(ROOT, from.getPersistentData().m_128469_(ROOT).m_6426_());
    }

    private static int clamp(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }
}
