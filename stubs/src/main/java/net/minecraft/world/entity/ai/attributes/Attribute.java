// Stand-in for Minecraft's Attribute: only its identity, as a key.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
