// Stand-in for Minecraft's BlockEntity: its position, state and Forge's persistent data.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    private final CompoundTag persistentData = new CompoundTag();

    public BlockEntity(BlockPos pos, BlockState state) {
    }

    public CompoundTag getPersistentData() { return persistentData; }
}
