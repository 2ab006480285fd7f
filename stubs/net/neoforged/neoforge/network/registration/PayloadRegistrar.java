// Stand-in for NeoForge's payload registrar: keeps each payload's codec and handler, and carries payloads as bytes through the codec.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<Identifier, Registration<?>> REGISTERED = new HashMap<>();
    /**
     * The version is kept but never compared, while NeoForge matches payload versions between the
     * two sides when they connect.
     */
    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTERED.put(type.id(), new Registration<>(version, true, codec, handler));
        return this;
    }
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTERED.put(type.id(), new Registration<>(version, false, codec, handler));
        return this;
    }
    /** Encodes the payload, decodes the bytes again and runs the handler with the receiving side's player. */
    @SuppressWarnings("unchecked")
    public static void send(CustomPacketPayload payload, boolean toClient, Player receiver) {
        Registration<CustomPacketPayload> registration = (Registration<CustomPacketPayload>) REGISTERED.get(payload.type().id());
        if (registration == null || registration.toClient() != toClient) throw new IllegalStateException("No handler for " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        // The handler runs before send returns, on the sender's thread, where NeoForge delivers
        // the payload later over the connection.
        registration.handler().handle(registration.codec().decode(new RegistryFriendlyByteBuf(buf.array())), () -> receiver);
    }

    public record Registration<T extends CustomPacketPayload>(String version, boolean toClient, StreamCodec<RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}
}
