// Stand-in for Minecraft's server player: a name, a connection, and messages printed as the player reads them.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** Where every player's messages are shown; the host sets it. */
    public static Consumer<String> screen = System.out::println;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private final String name;

    public ServerPlayer(ServerLevel level, String name) { super(level); this.name = name; }
    @Override public ServerLevel level() { return (ServerLevel) level; }
    @Override public Component getDisplayName() { return Component.literal(name); }
    public void sendSystemMessage(Component message) { screen.accept("[" + name + "] " + message.getString()); }
    public void sendOverlayMessage(Component message) { screen.accept("[" + name + " overlay] " + message.getString()); }
}
