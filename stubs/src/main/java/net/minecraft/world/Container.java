// Stand-in for Minecraft's Container: a crafting grid or other slots, handed over with a crafted item.
package net.minecraft.world;

public interface Container {
}
