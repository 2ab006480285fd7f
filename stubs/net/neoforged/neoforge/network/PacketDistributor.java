// Stand-in for NeoForge's server-to-client sending; a player without a client of their own receives nothing.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player == Minecraft.getInstance().player) PayloadRegistrar.send(payload, true, Minecraft.getInstance().player);
    }
}
