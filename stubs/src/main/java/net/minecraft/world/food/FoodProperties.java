// Stand-in for Minecraft's FoodProperties: an item with them is edible.
package net.minecraft.world.food;

public class FoodProperties {
    public static class Builder {
        public FoodProperties m_38767_() { return new FoodProperties(); }
    }
}
