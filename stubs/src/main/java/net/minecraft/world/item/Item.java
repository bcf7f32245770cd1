// Stand-in for Minecraft's Item: its properties and the members the mod overrides.
package net.minecraft.world.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    final int maxDamage;

    public Item(Properties properties) { this.maxDamage = properties.maxDamage; this.food = properties.food; }
    @Override public Item m_5456_() { return this; }
    public boolean m_8120_(ItemStack stack) { return maxDamage > 0; }
    public int m_6473_() { return 0; }

    public static class Properties {
        int maxDamage;

        public Properties m_41503_(int durability) { this.maxDamage = durability; return this; }

        FoodProperties food;

        public Properties m_41489_(FoodProperties food) { this.food = food; return this; }
    }

    final FoodProperties food;

    public boolean m_41472_() { return food != null; }
}
