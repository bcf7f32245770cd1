// Stand-in for Minecraft's MerchantOffer: one trade of a villager or wandering trader.
package net.minecraft.world.item.trading;

public class MerchantOffer {
}
