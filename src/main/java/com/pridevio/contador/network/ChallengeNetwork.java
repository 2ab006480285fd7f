/*
 * Defines the three custom payloads that carry a block-position-bound challenge between server and
 * client. The server sends Open to one player, and the client handler passes its position to
 * ChallengeClient.open. The client answers with Start, carrying that position and an id, which the
 * server hands to the server's ChallengeManager. The server then pushes Status updates with phase,
 * countdown, elapsed and progress, which ChallengeClient.status receives. The send helpers rely on
 * register having run during the payload registration event.
 */
package com.pridevio.contador.network;

import com.pridevio.contador.challenge.ChallengeManager;
import com.pridevio.contador.client.ChallengeClient;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ChallengeNetwork {
    public static void register(RegisterPayloadHandlersEvent event) {
        // NeoForge compares this version string between both sides when it negotiates the channel,
        // so a change needs matching builds on client and server.
        PayloadRegistrar r = event.registrar("2");
        r.playToClient(Open.TYPE, Open.CODEC, (message, context) -> ChallengeClient.open(message.pos));
        r.playToServer(Start.TYPE, Start.CODEC, (message, context) -> {
            // The pattern match skips the request when the sender is not a ServerPlayer, so start
            // always gets a server-side player and a live server.
            if (context.player() instanceof ServerPlayer player) {
                ChallengeManager.get(player.level().getServer()).start(player, message.pos, message.id);
            }
        });
        r.playToClient(Status.TYPE, Status.CODEC, (message, context) -> ChallengeClient.status(message));
    }

    public static void open(ServerPlayer player, BlockPos pos) {
        PacketDistributor.sendToPlayer(player, new Open(pos));
    }

    /**
     * Uses the client-side distributor, so this is only callable on the client.
     */
    public static void start(BlockPos pos, String id) {
        ClientPacketDistributor.sendToServer(new Start(pos, id));
    }

    public static void status(ServerPlayer player, String id, int phase, int countdown, long elapsed, int progress) {
        PacketDistributor.sendToPlayer(player, new Status(id, phase, countdown, elapsed, progress));
    }

    public record Open(BlockPos pos) implements CustomPacketPayload {
        /**
         * Each payload is keyed by a distinct identifier in the same namespace; both sides must
         * agree on it to route packets.
         */
        public static final CustomPacketPayload.Type<Open> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("clickchrono", "open"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Open> CODEC = StreamCodec.of((buf, message) -> buf.writeBlockPos(message.pos), (buf) -> new Open(buf.readBlockPos()));

        @Override
        public CustomPacketPayload.Type<Open> type() {
            return TYPE;
        }
    }

    public record Start(BlockPos pos, String id) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Start> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("clickchrono", "start"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Start> CODEC = StreamCodec.of((buf, message) -> {
            buf.writeBlockPos(message.pos);
            // Strings longer than 64 characters fail when encoding, and readUtf enforces the same
            // cap when decoding.
            buf.writeUtf(message.id, 64);
        }, (buf) -> new Start(buf.readBlockPos(), buf.readUtf(64)));

        @Override
        public CustomPacketPayload.Type<Start> type() {
            return TYPE;
        }
    }

    public record Status(String id, int phase, int countdown, long elapsed, int progress) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Status> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("clickchrono", "status"));
        /**
         * The reader below must consume fields in exactly this order; VarInt makes small
         * non-negative values cheap, so a countdown of 3 takes one byte.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Status> CODEC = StreamCodec.of((buf, message) -> {
            buf.writeUtf(message.id, 64);
            buf.writeVarInt(message.phase);
            buf.writeVarInt(message.countdown);
            buf.writeVarLong(message.elapsed);
            buf.writeVarInt(message.progress);
        }, (buf) -> new Status(buf.readUtf(64), buf.readVarInt(), buf.readVarInt(), buf.readVarLong(), buf.readVarInt()));

        @Override
        public CustomPacketPayload.Type<Status> type() {
            return TYPE;
        }
    }
}
