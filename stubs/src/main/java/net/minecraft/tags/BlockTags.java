// Stand-in for Minecraft's BlockTags: the block tags the mod reads (logs, planks, mineable/pickaxe),
// with the stand-in's blocks in them.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockTags {
    public static final TagKey<Block> f_13106_ = new TagKey<>(Blocks.f_49999_);
    public static final TagKey<Block> f_13090_ = new TagKey<>(Blocks.f_50705_);
    public static final TagKey<Block> f_144282_ = new TagKey<>(Blocks.f_50069_);
}
