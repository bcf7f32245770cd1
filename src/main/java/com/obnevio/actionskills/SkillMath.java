package com.obnevio.actionskills;

/**
 * Results are clamped between 0 and the configured caps, not the constants below.
 */
public final class SkillMath {
    public static final double REDUCTION_CAP = 0.75D;
    public static final double CHANCE_CAP = 0.85D;
    private SkillMath() {}
    public static double reduction(double value) { return Math.min(ActionSkillsConfig.reductionCap(), Math.max(0D, value)); }
    public static double chance(double value) { return Math.min(ActionSkillsConfig.chanceCap(), Math.max(0D, value)); }
    /**
     * A chance of 0 or less never succeeds, since Math.random() is at least 0.
     */
    public static boolean roll(double chance) { return Math.random() < chance(chance); }
}
