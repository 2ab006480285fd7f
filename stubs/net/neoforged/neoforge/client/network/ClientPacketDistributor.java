// Stand-in for NeoForge's client-to-server sending; the server side's player is the one the client is logged in as.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        if (Minecraft.getInstance().player != null) PayloadRegistrar.send(payload, false, Minecraft.getInstance().player);
    }
}
