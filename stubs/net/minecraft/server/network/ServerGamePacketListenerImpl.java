// Stand-in for Minecraft's server side of a player's connection.
package net.minecraft.server.network;

public class ServerGamePacketListenerImpl {
    public boolean clientLoaded;

    public boolean hasClientLoaded() { return clientLoaded; }
}
