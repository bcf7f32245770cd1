/*
 * Arrow item whose arrows get extra base damage and a set of flags taken from the stack's
 * enchantments. ActionSkills constructs it twice with different explosive and bonus-damage values.
 * `m_6394_` first builds the arrow through ArrowItem, then raises its base damage by bonusDamage.
 * It then writes the flags into the entity's persistent data under the TAG_ keys, where other code
 * can read them after the arrow leaves the item.
 */
package com.obnevio.actionskills;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public class SkillArrowItem extends ArrowItem {
    /**
     * Keys in the arrow entity's persistent data.
     */
    public static final String TAG_EXPLOSIVE = "actionskills_explosive";
    public static final String TAG_GREATER_DAMAGE = "actionskills_greater_damage";
    public static final String TAG_BIG_BOOM = "actionskills_big_boom";
    public static final String TAG_HEAT_SEEKER = "actionskills_heat_seeker";
    public static final String TAG_LONG_BOW = "actionskills_long_bow";
    public static final String TAG_NAPALM = "actionskills_napalm";
    public static final String TAG_WAR_CRIME = "actionskills_war_crime";
    public static final String TAG_ARMOR_PIERCING = "actionskills_armor_piercing";
    public static final String TAG_FRAGMENTATION = "actionskills_fragmentation";
    public static final String TAG_ESSENCE_OF_GUNPOWDER = "actionskills_essence_of_gunpowder";

    private final boolean explosive;
    private final double bonusDamage;

    public SkillArrowItem(Properties properties, boolean explosive, double bonusDamage) {
        super(properties);
        this.explosive = explosive;
        this.bonusDamage = bonusDamage;
    }

    @Override
    public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) {
        AbstractArrow arrow = super.m_6394_(level, stack, shooter);
        // Damage is additive: an arrow with base damage 2.0 becomes 6.0 for the greater arrow and
        // 4.0 for the explosive one.
        arrow.m_36781_(arrow.m_36789_() + bonusDamage);
        CompoundTag data = arrow.getPersistentData();
        int bigBoom = EnchantmentHelper.m_44843_(ModEnchantments.BIG_BOOM.get(), stack);
        // The arrow is flagged explosive when the item type is explosive or the stack carries any
        // level of Big Boom, so a greater arrow with Big Boom is flagged too.
        data.m_128379_(TAG_EXPLOSIVE, explosive || bigBoom > 0);
        data.m_128347_(TAG_GREATER_DAMAGE, bonusDamage);
        data.m_128405_(TAG_BIG_BOOM, bigBoom);
        // Heat Seeker and Long Bow have a maximum level of 1, so they are stored as booleans. The
        // others keep their level, which is 0 when the stack lacks the enchantment.
        data.m_128379_(TAG_HEAT_SEEKER, EnchantmentHelper.m_44843_(ModEnchantments.HEAT_SEEKER.get(), stack) > 0);
        data.m_128379_(TAG_LONG_BOW, EnchantmentHelper.m_44843_(ModEnchantments.LONG_BOW.get(), stack) > 0);
        data.m_128405_(TAG_NAPALM, EnchantmentHelper.m_44843_(ModEnchantments.NAPALM.get(), stack));
        data.m_128405_(TAG_WAR_CRIME, EnchantmentHelper.m_44843_(ModEnchantments.WAR_CRIME.get(), stack));
        data.m_128405_(TAG_ARMOR_PIERCING, EnchantmentHelper.m_44843_(ModEnchantments.ARMOR_PIERCING.get(), stack));
        data.m_128405_(TAG_FRAGMENTATION, EnchantmentHelper.m_44843_(ModEnchantments.FRAGMENTATION.get(), stack));
        return arrow;
    }

    @Override
    public boolean m_8120_(ItemStack stack) {
        return true;
    }

    @Override
    public int m_6473_() {
        return 12;
    }
}
