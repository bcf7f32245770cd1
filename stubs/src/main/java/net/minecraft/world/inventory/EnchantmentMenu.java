// Stand-in for Minecraft's EnchantmentMenu: an enchanting table's menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class EnchantmentMenu extends AbstractContainerMenu {
    public EnchantmentMenu(int containerId, Inventory inventory) {}
}
