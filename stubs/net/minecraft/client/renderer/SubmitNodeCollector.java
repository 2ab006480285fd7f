// Stand-in for Minecraft's collector of submitted geometry.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface SubmitNodeCollector {
    /**
     * Takes the render type as a String, where the game takes a RenderType.
     */
    void submitCustomGeometry(PoseStack pose, String renderType, CustomGeometryRenderer renderer);

    interface CustomGeometryRenderer { void render(PoseStack.Pose pose, VertexConsumer vertices); }
}
