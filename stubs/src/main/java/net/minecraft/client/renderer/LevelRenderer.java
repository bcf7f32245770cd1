// Stand-in for Minecraft's LevelRenderer: records each line box drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static final List<AABB> LINE_BOXES = new ArrayList<>();

    /**
     * Draws nothing, unlike the game; it only appends the box and ignores the pose, consumer and
     * colour.
     */
    public static void m_109646_(PoseStack pose, VertexConsumer consumer, AABB box, float red, float green, float blue, float alpha) {
        LINE_BOXES.add(box);
    }
}
