// Stand-in for Minecraft's Attributes: the vanilla attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22277_ = new Attribute();
}
