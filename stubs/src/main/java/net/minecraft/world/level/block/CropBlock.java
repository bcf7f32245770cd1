// Stand-in for Minecraft's CropBlock: one state per age, 0 (the default) to 7 (fully grown).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    private final BlockState[] ages = new BlockState[8];

    public CropBlock() {
        ages[0] = m_49966_();
        for (int age = 1; age < ages.length; age++) ages[age] = new BlockState(this);
    }

    public BlockState m_52289_(int age) { return ages[age]; }
    public boolean m_52307_(BlockState state) { return state == ages[7]; }
}
