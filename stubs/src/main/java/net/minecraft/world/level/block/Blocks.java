// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its tests name, under their ids.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class Blocks {
    private static final Map<String, Block> IDS = new LinkedHashMap<>();
    public static final Block f_50016_ = register("air", new Block());
    public static final Block f_50069_ = register("stone", new Block());
    public static final Block f_50493_ = register("dirt", new Block());
    public static final Block f_50093_ = register("farmland", new FarmBlock());
    public static final Block f_50135_ = register("soul_sand", new Block());

    private static Block register(String id, Block block) {
        IDS.put(id, block);
        return block;
    }

    public static void registerAll(IForgeRegistry<Block> registry) {
        IDS.forEach((id, block) -> registry.register(new ResourceLocation("minecraft", id), block));
    }
}
