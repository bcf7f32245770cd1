// Stand-in for Minecraft's Items: the vanilla items the mod and its tests name, under their ids.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Apple, carrot and potato carry no food properties here, so only bread counts as edible, unlike
 * the game. Spectral and tipped arrows are plain ArrowItems that make ordinary arrows, and tnt is
 * no block item. registerAll, which the game lacks, registers each entry under the minecraft
 * namespace in insertion order.
 */
public class Items {
    private static final Map<String, Item> IDS = new LinkedHashMap<>();
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42412_ = register("arrow", new ArrowItem(new Item.Properties()));
    public static final Item f_42737_ = register("spectral_arrow", new ArrowItem(new Item.Properties()));
    public static final Item f_42738_ = register("tipped_arrow", new ArrowItem(new Item.Properties()));
    public static final Item f_42688_ = register("firework_rocket", new Item(new Item.Properties()));
    public static final Item f_42404_ = register("wheat_seeds", new BlockItem(Blocks.f_50092_, new Item.Properties()));
    public static final Item f_42619_ = register("carrot", new BlockItem(Blocks.f_50249_, new Item.Properties()));
    public static final Item f_42620_ = register("potato", new BlockItem(Blocks.f_50250_, new Item.Properties()));
    public static final Item f_42733_ = register("beetroot_seeds", new BlockItem(Blocks.f_50444_, new Item.Properties()));
    public static final Item f_42588_ = register("nether_wart", new BlockItem(Blocks.f_50200_, new Item.Properties()));
    public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties().m_41503_(384)));
    public static final Item f_42717_ = register("crossbow", new CrossbowItem(new Item.Properties().m_41503_(465)));
    public static final Item f_42713_ = register("trident", new TridentItem(new Item.Properties().m_41503_(250)));
    public static final Item f_42383_ = register("iron_sword", new SwordItem(new Item.Properties().m_41503_(250)));
    public static final Item f_42386_ = register("iron_axe", new AxeItem(new Item.Properties().m_41503_(250)));
    public static final Item f_42385_ = register("iron_pickaxe", new PickaxeItem(new Item.Properties().m_41503_(250)));

    private static Item register(String id, Item item) {
        IDS.put(id, item);
        return item;
    }

    public static void registerAll(IForgeRegistry<Item> registry) {
        IDS.forEach((id, item) -> registry.register(new ResourceLocation("minecraft", id), item));
    }

    public static final Item f_41996_ = register("tnt", new Item(new Item.Properties()));
    public static final Item f_42613_ = register("fire_charge", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item f_42405_ = register("wheat", new Item(new Item.Properties()));
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38767_())));
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties()));

    public static final Item f_42410_ = register("apple", new Item(new Item.Properties()));
    public static final Item f_42384_ = register("iron_shovel", new ShovelItem(new Item.Properties().m_41503_(250)));
}
