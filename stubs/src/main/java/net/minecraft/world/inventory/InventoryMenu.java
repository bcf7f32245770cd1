// Stand-in for Minecraft's InventoryMenu: counts the broadcasts it was asked for.
package net.minecraft.world.inventory;

public class InventoryMenu {
    public int broadcasts;

    public void m_38946_() { broadcasts++; }
}
