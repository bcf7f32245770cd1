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
    /**
     * Soul sand, nether wart, logs, stairs and plants are plain Block here, without the game's
     * subclasses and their behaviour.
     */
    public static final Block f_50135_ = register("soul_sand", new Block());

    private static Block register(String id, Block block) {
        IDS.put(id, block);
        return block;
    }

    public static void registerAll(IForgeRegistry<Block> registry) {
        IDS.forEach((id, block) -> registry.register(new ResourceLocation("minecraft", id), block));
    }

    public static final Block f_50092_ = register("wheat", new CropBlock());
    public static final Block f_50249_ = register("carrots", new CropBlock());
    public static final Block f_50250_ = register("potatoes", new CropBlock());
    /**
     * As a CropBlock, beetroots get eight ages here, whereas in the game they stop at age 3.
     */
    public static final Block f_50444_ = register("beetroots", new CropBlock());
    public static final Block f_50200_ = register("nether_wart", new Block());
    public static final Block f_49999_ = register("oak_log", new Block());
    public static final Block f_50705_ = register("oak_planks", new Block());
    public static final Block f_50086_ = register("oak_stairs", new Block());
    public static final Block f_50087_ = register("chest", new ChestBlock());
    public static final Block f_50112_ = register("poppy", new FlowerBlock());
    public static final Block f_50034_ = register("grass", new Block());
    public static final Block f_50035_ = register("fern", new Block());
    public static final Block f_50036_ = register("dead_bush", new Block());
    public static final Block f_50359_ = register("tall_grass", new Block());
    public static final Block f_50360_ = register("large_fern", new Block());
}
