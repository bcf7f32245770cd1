/*
 * Declares the mod's enchantments on a deferred register that ActionSkills attaches to the mod
 * bus. Seven use ProjectileSkillEnchantment, which applies only to SkillArrowItem stacks and
 * varies by id, maximum level and rarity. The eighth, BowOnlyEnchantment, targets BowItem stacks
 * with fixed costs. Both classes build their description key from the mod id, giving
 * `enchantment.actionskills.<id>`. SkillArrowItem reads the seven arrow enchantments' levels when
 * it creates an arrow.
 */
package com.obnevio.actionskills;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEnchantments {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, ActionSkills.MODID);

    /**
     * The second argument is the maximum level. The third picks rarity: true gives RARE and false
     * gives UNCOMMON.
     */
    public static final RegistryObject<Enchantment> BIG_BOOM = ENCHANTMENTS.register("big_boom", () -> new ProjectileSkillEnchantment("big_boom", 5, false));
    public static final RegistryObject<Enchantment> HEAT_SEEKER = ENCHANTMENTS.register("heat_seeker", () -> new ProjectileSkillEnchantment("heat_seeker", 1, false));
    public static final RegistryObject<Enchantment> LONG_BOW = ENCHANTMENTS.register("long_bow", () -> new ProjectileSkillEnchantment("long_bow", 1, false));
    public static final RegistryObject<Enchantment> NAPALM = ENCHANTMENTS.register("napalm", () -> new ProjectileSkillEnchantment("napalm", 5, true));
    public static final RegistryObject<Enchantment> WAR_CRIME = ENCHANTMENTS.register("war_crime", () -> new ProjectileSkillEnchantment("war_crime", 3, true));
    public static final RegistryObject<Enchantment> ARMOR_PIERCING = ENCHANTMENTS.register("armor_piercing", () -> new ProjectileSkillEnchantment("armor_piercing", 3, true));
    public static final RegistryObject<Enchantment> FRAGMENTATION = ENCHANTMENTS.register("fragmentation", () -> new ProjectileSkillEnchantment("fragmentation", 3, false));
    public static final RegistryObject<Enchantment> ESSENCE_OF_GUNPOWDER = ENCHANTMENTS.register("essence_of_gunpowder", BowOnlyEnchantment::new);

    private ModEnchantments() {
    }

    private static class ProjectileSkillEnchantment extends Enchantment {
        /**
         * Repeats the registry name so `m_44704_` builds the matching translation key.
         */
        private final String id;
        private final int maxLevel;

        private ProjectileSkillEnchantment(String id, int maxLevel, boolean rare) {
            // EnchantmentCategory.BOW goes to the superclass, but `m_6081_` and
            // canApplyAtEnchantingTable below both test for SkillArrowItem instead.
            super(rare ? Rarity.RARE : Rarity.UNCOMMON, EnchantmentCategory.BOW, new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND});
            this.id = id;
            this.maxLevel = maxLevel;
        }

        @Override
        public int m_6586_() {
            return maxLevel;
        }

        @Override
        public int m_6183_(int level) {
            // Rises by 3 per level from 4: level 1 gives 4, level 3 gives 10, and level 5 gives
            // 16.
            return 1 + (level * 3);
        }

        @Override
        public int m_6175_(int level) {
            // Always 12 above the minimum cost: level 1 gives 16 and level 5 gives 28.
            return m_6183_(level) + 12;
        }

        @Override
        public boolean m_6081_(ItemStack stack) {
            return stack.m_41720_() instanceof SkillArrowItem;
        }

        @Override
        public boolean canApplyAtEnchantingTable(ItemStack stack) {
            return stack.m_41720_() instanceof SkillArrowItem;
        }

        @Override
        protected boolean m_5975_(Enchantment other) {
            // Heat Seeker and Long Bow exclude each other in both directions; every other pair
            // falls back to the superclass check. The `.get()` calls need the register to have
            // been filled.
            if ((this == HEAT_SEEKER.get() && other == LONG_BOW.get()) || (this == LONG_BOW.get() && other == HEAT_SEEKER.get())) {
                return false;
            }
            return super.m_5975_(other);
        }

        @Override
        public boolean m_6594_() {
            return true;
        }

        @Override
        public boolean m_6592_() {
            return true;
        }

        @Override
        public String m_44704_() {
            return "enchantment." + ActionSkills.MODID + "." + id;
        }
    }

    private static class BowOnlyEnchantment extends Enchantment {
        private BowOnlyEnchantment() {
            // Always RARE. Since `m_6586_` is not overridden, the maximum level comes from the
            // superclass.
            super(Rarity.RARE, EnchantmentCategory.BOW, new EquipmentSlot[]{EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND});
        }

        @Override
        public int m_6183_(int level) {
            // The cost window is 18 to 42 regardless of level.
            return 18;
        }

        @Override
        public int m_6175_(int level) {
            return 42;
        }

        @Override
        public boolean m_6081_(ItemStack stack) {
            return stack.m_41720_() instanceof BowItem;
        }

        @Override
        public boolean canApplyAtEnchantingTable(ItemStack stack) {
            return stack.m_41720_() instanceof BowItem;
        }

        @Override
        public boolean m_6594_() {
            return true;
        }

        @Override
        public boolean m_6592_() {
            return true;
        }

        @Override
        public String m_44704_() {
            return "enchantment." + ActionSkills.MODID + ".essence_of_gunpowder";
        }
    }
}
