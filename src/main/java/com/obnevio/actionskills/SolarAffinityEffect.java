/*
 * Defines a beneficial mob effect coloured 0xF7D774, with no behaviour of its own.
 */
package com.obnevio.actionskills;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SolarAffinityEffect extends MobEffect {
    public SolarAffinityEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xF7D774);
    }
}
