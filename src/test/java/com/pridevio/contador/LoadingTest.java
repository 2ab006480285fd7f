/*
 * Checks that building a Host loads the mod. The block, item and block entity type must all be
 * registered as clickchrono:counter, the open, start and status payloads each at version "2", a
 * renderer factory that builds CounterRenderer, and the clickchrono:challenge gui layer.
 */
package com.pridevio.contador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridevio.contador.client.CounterRenderer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void hostLoadsTheModsRegistrationsPayloadsRendererAndHud() throws Exception {
        // Loading happens when the Host is built; the instance itself is not needed.
        new Host();
        Identifier counter = Identifier.parse("clickchrono:counter");
        assertEquals(ContadorMod.COUNTER.get(), BuiltInRegistries.BLOCK.getValue(counter));
        assertEquals(counter, BuiltInRegistries.ITEM.getKey(ContadorMod.COUNTER_ITEM.get()));
        assertEquals(ContadorMod.COUNTER.get(), ContadorMod.COUNTER_ITEM.get().getBlock());
        assertEquals(ContadorMod.COUNTER_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(counter));
        for (String payload : new String[] {"open", "start", "status"})
            assertEquals("2", PayloadRegistrar.REGISTERED.get(Identifier.fromNamespaceAndPath("clickchrono", payload)).version());
        var renderer = EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.get(ContadorMod.COUNTER_ENTITY.get());
        // The factory is called with a null context, so building the renderer must not read it.
        assertTrue(renderer.create(null) instanceof CounterRenderer);
        assertTrue(RegisterGuiLayersEvent.LAYERS.containsKey(Identifier.parse("clickchrono:challenge")));
    }
}
