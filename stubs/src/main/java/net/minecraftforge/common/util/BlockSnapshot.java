// Stand-in for Forge's BlockSnapshot: a level and a position, read for the block now there.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    private final Level level;
    private final BlockPos pos;

    private BlockSnapshot(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public static BlockSnapshot create(ResourceKey<Level> dim, Level level, BlockPos pos) { return new BlockSnapshot(level, pos); }
    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockState getCurrentBlock() { return level.m_8055_(pos); }
}
