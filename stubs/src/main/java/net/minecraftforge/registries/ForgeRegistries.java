// Stand-in for Forge's ForgeRegistries. Vanilla items from Items are registered under minecraft ids.
package net.minecraftforge.registries;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ForgeRegistries {
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new IForgeRegistry<>("mob_effect");
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>("item");
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = new IForgeRegistry<>("enchantment");
    public static final IForgeRegistry<Block> BLOCKS = new IForgeRegistry<>("block");

    static {
        // Only items and blocks get vanilla entries; Forge also fills effects and enchantments.
        Items.registerAll(ITEMS);
        Blocks.registerAll(BLOCKS);
    }
}
