// Stand-in for Minecraft's Enchantments: the vanilla ones the mod reads.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

public class Enchantments {
    public static final Enchantment f_44977_ = vanilla(EnchantmentCategory.WEAPON);
    public static final Enchantment f_44978_ = vanilla(EnchantmentCategory.WEAPON);
    public static final Enchantment f_44979_ = vanilla(EnchantmentCategory.WEAPON);
    public static final Enchantment f_44981_ = vanilla(EnchantmentCategory.WEAPON);
    public static final Enchantment f_44988_ = vanilla(EnchantmentCategory.BOW);
    public static final Enchantment f_44989_ = vanilla(EnchantmentCategory.BOW);
    public static final Enchantment f_44990_ = vanilla(EnchantmentCategory.BOW);

    /**
     * Every entry made here is COMMON and uses only the main hand slot, unlike the game's
     * enchantments, whose rarities and slots differ.
     */
    private static Enchantment vanilla(EnchantmentCategory category) {
        return new Enchantment(Enchantment.Rarity.COMMON, category, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
}
