/*
 * Calls ChallengeClient.clear on the client each time the local player's network connection logs
 * out.
 */
package com.pridevio.contador.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

@EventBusSubscriber(modid = "clickchrono", value = Dist.CLIENT)
public final class ClientConnectionEvents {
    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        ChallengeClient.clear();
    }
}
