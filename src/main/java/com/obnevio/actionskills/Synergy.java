/*
 * Defines each synergy with a display name, a maximum level and the skills it depends on, and
 * works out its level from a player's SkillData. Callers use level() or unlocked(), which go
 * through ActionSkillsConfig.synergyLevel; defaultLevel holds the built-in formulas. Most formulas
 * read the lowest level among requiredSkills through the private helpers. Others, such as
 * OMNIVORE, NINJA, HELMSMAN and LOOT_GOBLIN, depend on other synergies' level(), so those checks
 * see the configured result rather than the default formula.
 */
package com.obnevio.actionskills;

public enum Synergy {
    SOLAR_AFFINITY("Solar Affinity", 5, Skill.MINING, Skill.EXCAVATION, Skill.WOODCUTTING, Skill.FARMING),
    CLOUD_JUMPER("Cloud Jumper", 2, Skill.SPRINTING, Skill.JUMPING),
    ROCK_CLIMBER("Rock Climber", 3, Skill.SPRINTING, Skill.JUMPING, Skill.CLIMBING),
    NATURES_BOUNTY("Nature's Bounty", 1, Skill.FARMING, Skill.FORAGING, Skill.FISHING),
    CARNIVORE("Carnivore", 1, Skill.HUNTING, Skill.MONSTER_SLAYING, Skill.RANCHING, Skill.BEAST_HANDLING, Skill.COOKING),
    OMNIVORE("Omnivore", 1),
    NINJA("Ninja", 1, Skill.STEALTH),
    GRANDMASTER("Grandmaster", 1, Skill.SWORDSMANSHIP, Skill.AXE_COMBAT, Skill.BRAWLER, Skill.SPRINTING, Skill.JUMPING, Skill.STEALTH, Skill.CLIMBING,
            Skill.ARCHERY, Skill.CROSSBOWS, Skill.TRIDENTS, Skill.SHIELDING, Skill.SWIMMING, Skill.RIDING),
    HELMSMAN("Helmsman", 1, Skill.SWIMMING, Skill.SAILING),
    SHIP_CAPTAIN("Ship Captain", 1, Skill.SWIMMING, Skill.SAILING),
    ROGUE_THIEF("Rogue Thief", 1, Skill.STEALTH, Skill.SCAVENGING, Skill.BARTERING, Skill.TREASURE_HUNTING),
    LOOT_GOBLIN("Loot Goblin", 1),
    PRIMAL_SENSE("Primal Sense", 2, Skill.HUNTING, Skill.MONSTER_SLAYING, Skill.STEALTH),
    ALCHEMICAL_ARCANIST("Alchemical Arcanist", 3, Skill.ENCHANTING, Skill.CRAFTING_MATERIALS, Skill.ALCHEMY),
    ARCANE_BLACKSMITH("Arcane Blacksmith", 1, Skill.SMITHING, Skill.CRAFTING_WEAPONS, Skill.ENCHANTING, Skill.CRAFTING_TOOLS, Skill.CRAFTING_ARMOR,
            Skill.CRAFTING_PROJECTILES),
    LUNATIC_ARCHER("Lunatic Archer", 1, Skill.CRAFTING_PROJECTILES, Skill.CRAFTING_EXPLOSIVES, Skill.CROSSBOWS, Skill.ARCHERY, Skill.CRAFTING_WEAPONS);

    public final String displayName;
    public final int maxLevel;
    /**
     * Empty for OMNIVORE and LOOT_GOBLIN. Their levels come only from other synergies, and
     * allAtLeast and allAtCap return false for an empty array.
     */
    public final Skill[] requiredSkills;

    Synergy(String displayName, int maxLevel, Skill... requiredSkills) {
        this.displayName = displayName;
        this.maxLevel = maxLevel;
        this.requiredSkills = requiredSkills;
    }

    /**
     * Every lookup, including the cross-synergy checks inside defaultLevel, goes through
     * ActionSkillsConfig, so this result may differ from defaultLevel.
     */
    public int level(SkillData data) {
        return ActionSkillsConfig.synergyLevel(this, data);
    }

    /**
     * Built-in level from skill levels. For example, SOLAR_AFFINITY with a lowest required skill
     * of 37 gives stepLevel 1 + (37 - 10) / 10 = 3.
     */
    public int defaultLevel(SkillData data) {
        return switch (this) {
            case SOLAR_AFFINITY -> stepLevel(data, 10, 10, maxLevel);
            case CLOUD_JUMPER -> thresholdLevel(data, 25, 50);
            case ROCK_CLIMBER -> stepLevel(data, 30, 10, maxLevel);
            case NATURES_BOUNTY -> allAtLeast(data, 25) ? 1 : 0;
            case CARNIVORE -> allAtLeast(data, 30) ? 1 : 0;
            // Both prerequisites have maxLevel 1, so this needs both unlocked.
            case OMNIVORE -> NATURES_BOUNTY.level(data) >= NATURES_BOUNTY.maxLevel && CARNIVORE.level(data) >= CARNIVORE.maxLevel ? 1 : 0;
            case NINJA -> data.level(Skill.STEALTH) >= 25 && CLOUD_JUMPER.level(data) >= 1 && ROCK_CLIMBER.level(data) >= 1 ? 1 : 0;
            case GRANDMASTER -> allAtCap(data) ? 1 : 0;
            // HELMSMAN uses the same skills as SHIP_CAPTAIN at the lower threshold of 25, and
            // drops to 0 once the captain is unlocked, so at most one of the two is active.
            case HELMSMAN -> SHIP_CAPTAIN.level(data) > 0 ? 0 : allAtLeast(data, 25) ? 1 : 0;
            case SHIP_CAPTAIN -> allAtLeast(data, 50) ? 1 : 0;
            case ROGUE_THIEF -> allAtLeast(data, 15) ? 1 : 0;
            case LOOT_GOBLIN -> ROGUE_THIEF.level(data) > 0 && NINJA.level(data) > 0 ? 1 : 0;
            case PRIMAL_SENSE -> primalSenseLevel(data);
            case ALCHEMICAL_ARCANIST -> stepLevel(data, 15, 15, maxLevel);
            case ARCANE_BLACKSMITH, LUNATIC_ARCHER -> allAtLeast(data, 25) ? 1 : 0;
        };
    }

    public boolean unlocked(SkillData data) {
        return level(data) > 0;
    }

    /**
     * Level 1 starts when the lowest required skill reaches firstUnlock, then rises by one per
     * step, up to cap. For ROCK_CLIMBER (30, 10, 3): lowest 29 gives 0, 30 gives 1, 45 gives 2,
     * and 80 gives min(3, 6) = 3. Returns 0 when no skills are required.
     */
    private int stepLevel(SkillData data, int firstUnlock, int step, int cap) {
        int lowest = Integer.MAX_VALUE;
        for (Skill skill : requiredSkills) lowest = Math.min(lowest, data.level(skill));
        if (lowest == Integer.MAX_VALUE) return 0;
        if (lowest < firstUnlock) return 0;
        return Math.max(1, Math.min(cap, 1 + ((lowest - firstUnlock) / step)));
    }

    /**
     * With thresholds 25 and 50, a lowest skill of 40 gives 1 and 50 gives min(2, maxLevel).
     */
    private int thresholdLevel(SkillData data, int levelOne, int levelTwo) {
        int lowest = Integer.MAX_VALUE;
        for (Skill skill : requiredSkills) lowest = Math.min(lowest, data.level(skill));
        if (lowest >= levelTwo) return Math.min(2, maxLevel);
        if (lowest >= levelOne) return 1;
        return 0;
    }

    /**
     * Every required skill must reach the level, and an empty requirement list counts as not met.
     */
    private boolean allAtLeast(SkillData data, int level) {
        for (Skill skill : requiredSkills) if (data.level(skill) < level) return false;
        return requiredSkills.length > 0;
    }

    /**
     * Each skill's cap comes from SkillData.capFor. GRANDMASTER therefore needs all thirteen
     * listed skills at their individual caps.
     */
    private boolean allAtCap(SkillData data) {
        for (Skill skill : requiredSkills) if (data.level(skill) < SkillData.capFor(skill)) return false;
        return requiredSkills.length > 0;
    }

    /**
     * Tier 2 is checked first and needs hunting, monster slaying and stealth at 50 plus at least
     * three of the six weapon skills at 50. Otherwise tier 1 applies the same test at 25. Hunting
     * 60, slaying 55 and stealth 40 fail tier 2 but can still reach tier 1.
     */
    private int primalSenseLevel(SkillData data) {
        if (data.level(Skill.HUNTING) >= 50 && data.level(Skill.MONSTER_SLAYING) >= 50 && data.level(Skill.STEALTH) >= 50
                && weaponSkillsAtLeast(data, 50) >= 3) return 2;
        if (data.level(Skill.HUNTING) >= 25 && data.level(Skill.MONSTER_SLAYING) >= 25 && data.level(Skill.STEALTH) >= 25
                && weaponSkillsAtLeast(data, 25) >= 3) return 1;
        return 0;
    }

    private int weaponSkillsAtLeast(SkillData data, int level) {
        int count = 0;
        for (Skill skill : weaponSkills()) {
            if (data.level(skill) >= level) count++;
        }
        return count;
    }

    /**
     * Returns a new array on each call, so callers can't change the shared list.
     */
    public static Skill[] weaponSkills() {
        return new Skill[]{Skill.ARCHERY, Skill.CROSSBOWS, Skill.AXE_COMBAT, Skill.SWORDSMANSHIP, Skill.TRIDENTS, Skill.BRAWLER};
    }
}
