// Stand-in for Forge's AnvilRepairEvent: a player takes an anvil's result.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnvilRepairEvent extends PlayerEvent {
    public AnvilRepairEvent(Player player, ItemStack left, ItemStack right, ItemStack output) { super(player); }
}
