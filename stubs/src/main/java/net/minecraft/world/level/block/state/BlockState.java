// Stand-in for Minecraft's BlockState: the block it is a state of.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block other) { return block == other; }
    /**
     * Only this one air block counts, whereas the game also counts cave air and void air.
     */
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block); }
}
