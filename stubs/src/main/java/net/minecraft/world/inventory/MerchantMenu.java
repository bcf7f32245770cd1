// Stand-in for Minecraft's MerchantMenu: a villager's or wandering trader's trading menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class MerchantMenu extends AbstractContainerMenu {
    public MerchantMenu(int containerId, Inventory inventory) {}
}
