// Stand-in for Minecraft's Enchantment: the members the mod overrides, with the game's defaults.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Slots are ignored and any stack accepts any enchantment here, where the game checks the
 * category; the description id is fixed.
 */
public class Enchantment {
    private final Rarity rarity;
    public final EnchantmentCategory f_44672_;

    public Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.f_44672_ = category;
    }

    public Rarity m_44699_() { return rarity; }
    public int m_6586_() { return 1; }
    public int m_6183_(int level) { return 1 + level * 10; }
    public int m_6175_(int level) { return m_6183_(level) + 5; }
    public boolean m_6081_(ItemStack stack) { return true; }
    public boolean canApplyAtEnchantingTable(ItemStack stack) { return m_6081_(stack); }
    protected boolean m_5975_(Enchantment other) { return this != other; }
    public final boolean m_44695_(Enchantment other) { return m_5975_(other) && other.m_5975_(this); }
    public boolean m_6594_() { return true; }
    public boolean m_6592_() { return true; }
    public String m_44704_() { return "enchantment"; }

    public enum Rarity { COMMON, UNCOMMON, RARE, VERY_RARE }
}
