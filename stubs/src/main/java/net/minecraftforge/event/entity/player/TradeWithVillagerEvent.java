// Stand-in for Forge's TradeWithVillagerEvent: a player trades with a villager or wandering trader.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;

public class TradeWithVillagerEvent extends PlayerEvent {
    public TradeWithVillagerEvent(Player player, MerchantOffer offer, AbstractVillager abstractVillager) { super(player); }
}
