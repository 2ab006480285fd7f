/*
 * Renders the counter block's display string as seven-segment digits on one face of the block.
 * extractRenderState copies the display text and the block's facing into a State, and submit
 * rotates to that facing, scales the text to a fixed width and emits one coloured quad per segment
 * and colon dot through a custom-geometry callback. Unlit segments are drawn too, in a dim colour.
 */
package com.pridevio.contador.client;

import com.pridevio.contador.CounterBlock;
import com.pridevio.contador.CounterBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/** Seven-segment timer drawn onto the counter block's display face. */
public final class CounterRenderer implements BlockEntityRenderer<CounterBlockEntity, CounterRenderer.State> {
    /**
     * Bit i lights SEGMENTS[i]: 7 sets bits 0, 1 and 2, lighting the top bar and both right-hand
     * bars, and 127 lights all seven for 8.
     */
    private static final int[] DIGITS = {63, 6, 91, 79, 102, 109, 125, 7, 127, 111};
    /**
     * Segments as {x1, y1, x2, y2} in a 6 by 11 digit cell, each 1 unit thick.
     */
    private static final float[][] SEGMENTS = {
            {1, 0, 5, 1}, {5, 1, 6, 5}, {5, 6, 6, 10}, {1, 10, 5, 11}, {0, 6, 1, 10}, {0, 1, 1, 5}, {1, 5, 5, 6}
    };

    public CounterRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(CounterBlockEntity counter, State state, float partialTick, Vec3 camera,
                                   ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(counter, state, partialTick, camera, breakProgress);
        state.display = counter.display();
        state.facing = counter.getBlockState().getValue(CounterBlock.FACING);
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        pose.pushPose();
        // Rotates about the block's vertical centre line so each facing puts the display on the
        // matching side; north needs no turn.
        pose.translate(0.5, 0, 0.5);
        float angle = switch (state.facing) {
            case EAST -> -90;
            case SOUTH -> 180;
            case WEST -> 90;
            default -> 0;
        };
        pose.mulPose(Axis.YP.rotationDegrees(angle));
        pose.translate(-0.5, 0, -0.5);
        // Moves to the display's anchor on the face, in block units.
        pose.translate(0.6875, 0.34375, 0.30425);
        String display = state.display;
        // Width in segment units: digits advance 7 and the colon 3, so with one colon this is the
        // full advance; "00:000" gives 5 * 7 + 3 = 38.
        int width = (display.length() - 1) * 7 + 3;
        // Any string is scaled to span 0.625 of a block; 38 units gives about 0.0164 per unit.
        float scale = 0.625f / width;
        // Negative X and Y map the grid's downward y to world-down and mirror the advance
        // direction along the face.
        pose.scale(-scale, -scale, scale);
        collector.submitCustomGeometry(pose, RenderTypes.debugQuads(), (submittedPose, vertices) -> {
            Matrix4f matrix = submittedPose.pose();
            float x = 0;
            for (char c : display.toCharArray()) {
                if (c == ':') {
                    rect(vertices, matrix, x, 3, x + 1, 4, true);
                    rect(vertices, matrix, x, 7, x + 1, 8, true);
                    x += 3;
                } else {
                    // Any non-colon character is read as a digit, so display must hold only '0' to
                    // '9' and ':'.
                    int mask = DIGITS[c - '0'];
                    for (int i = 0; i < SEGMENTS.length; i++) {
                        float[] s = SEGMENTS[i];
                        rect(vertices, matrix, x + s[0], s[1], x + s[2], s[3], (mask & (1 << i)) != 0);
                    }
                    x += 7;
                }
            }
        });
        pose.popPose();
    }

    private static void rect(VertexConsumer vertices, Matrix4f matrix, float x1, float y1, float x2, float y2, boolean on) {
        // Lit segments are bright green and unlit ones a dark green, so all seven segments of
        // every digit always show.
        int r = on ? 80 : 12, g = on ? 255 : 35, b = on ? 100 : 16;
        // Corners go in order around the rectangle to form one quad.
        vertices.addVertex(matrix, x1, y1, 0).setColor(r, g, b, 255);
        vertices.addVertex(matrix, x1, y2, 0).setColor(r, g, b, 255);
        vertices.addVertex(matrix, x2, y2, 0).setColor(r, g, b, 255);
        vertices.addVertex(matrix, x2, y1, 0).setColor(r, g, b, 255);
    }

    public static final class State extends BlockEntityRenderState {
        /**
         * Defaults used until the first extraction.
         */
        String display = "00:000";
        Direction facing = Direction.NORTH;
    }
}
