// Stand-in for Minecraft's render pipelines.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    /**
     * A plain name here, while Minecraft's is a RenderPipeline object.
     */
    public static final String GUI_TEXTURED = "gui_textured";
}
