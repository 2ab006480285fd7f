/*
 * Client-only registrations: a GUI layer drawn above all others that hands the current GUI size to
 * ChallengeClient.render, and CounterRenderer bound to the counter block entity type.
 */
package com.pridevio.contador.client;

import com.pridevio.contador.ContadorMod;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = "clickchrono", value = Dist.CLIENT)
public final class ClientEvents {
    @SubscribeEvent
    public static void overlays(RegisterGuiLayersEvent event) {
        // partialTicks is not passed on; ChallengeClient.render receives only the graphics object
        // and the scaled GUI width and height.
        event.registerAboveAll(Identifier.fromNamespaceAndPath("clickchrono", "challenge"),
                (graphics, partialTicks) -> ChallengeClient.render(graphics, graphics.guiWidth(), graphics.guiHeight()));
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ContadorMod.COUNTER_ENTITY.get(), CounterRenderer::new);
    }
}
