// Stand-in for Forge's RenderHighlightEvent.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Event;

public class RenderHighlightEvent extends Event {
    public static class Block extends RenderHighlightEvent {
        private final Camera camera;
        private final BlockHitResult target;
        private final PoseStack poseStack;
        private final MultiBufferSource multiBufferSource;

        /**
         * Lacks the level renderer and partial tick that the game's event carries.
         */
        public Block(Camera camera, BlockHitResult target, PoseStack poseStack, MultiBufferSource multiBufferSource) {
            this.camera = camera;
            this.target = target;
            this.poseStack = poseStack;
            this.multiBufferSource = multiBufferSource;
        }

        public Camera getCamera() { return camera; }
        public BlockHitResult getTarget() { return target; }
        public PoseStack getPoseStack() { return poseStack; }
        public MultiBufferSource getMultiBufferSource() { return multiBufferSource; }
    }
}
