// Stand-in for Minecraft's DiggerItem.
package net.minecraft.world.item;

public class DiggerItem extends TieredItem {
    public DiggerItem(Properties properties) { super(properties); }
}
