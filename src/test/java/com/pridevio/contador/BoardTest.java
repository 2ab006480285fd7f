/*
 * Covers the challenge board and its payloads. Sneak-using the counter opens ChallengeScreen,
 * clicks and scrolls browse levels and missions, and Accept starts an attempt whose hud replaces
 * the screen. It also checks that the Open, Start and Status codecs give back equal values, and
 * that the server refuses starts on game mode, reach, an already met destination and a busy
 * counter or player.
 */
package com.pridevio.contador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridevio.contador.client.ChallengeScreen;
import com.pridevio.contador.network.ChallengeNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.junit.jupiter.api.Test;

class BoardTest {
    private static final BlockPos COUNTER = new BlockPos(0, 64, 2);

    @Test
    void boardOpensBrowsesAndAcceptsAMission() throws Exception {
        Host host = new Host();
        // Only a sneaking use opens the board; a plain one would toggle the clock.
        String board = host.run("place 0 64 2", "sneak on", "use 0 64 2", "look");
        assertTrue(Minecraft.getInstance().gui.screen() instanceof ChallengeScreen);
        // Each entry is the drawn text followed by its screen position.
        assertTrue(board.contains("\"Quick Loot\" 56,53") && board.contains("\"1 / 2\" 174,216") && board.contains("\"Fail = death!\""), board);
        String medium = host.run("click 284 24", "scroll -1", "look");
        assertTrue(medium.contains("\"Classics\" 56,53") && medium.contains("\"2 / 4\"") && medium.contains("\"Copper master\" 270,81"), medium);
        // Back to level 1, its second mission (Timber take, 3 oak logs in 30 s), then Accept.
        String hud = host.run("click 225 24", "click 200 99", "click 327 219", "look");
        assertNull(Minecraft.getInstance().gui.screen(), "a status closes the board");
        // Accept shows the hud at once, with the countdown at 3.
        assertTrue(hud.contains("hud:\n  \"Timber take\" 136,15\n  \"GET READY\" 134,28\n  \"0 / 3\" 287,28\n  \"GET READY\" 192,80\n  \"3\" 205,104\n"), hud);
        // After 21 ticks the countdown shows 2.
        assertTrue(host.run("tick 21", "look").contains("\"2\" 205,104"));
        // 21 plus 39 is the 60-tick countdown, so timing starts with the clock still at 00:000.
        String go = host.run("tick 39", "look");
        assertTrue(go.contains("\"RUNNING\"") && go.contains("\"GO!\" 196,109"), go);
        assertEquals("00:000", Host.client(0, 64, 2).display());
        // 20 more ticks make one second: the go card is gone and the clock reads 01:000.
        assertFalse(host.run("tick 20", "look").contains("GO!"), "the go card shows for the first second");
        assertEquals("01:000", Host.client(0, 64, 2).display());
    }

    @Test
    void payloadsRoundTripThroughTheirCodecs() {
        // These coordinates sit at the edges of the world's x, y and z ranges, which tests the
        // packing at its limits.
        var open = new ChallengeNetwork.Open(new BlockPos(-30000000, -64, 29999999));
        assertEquals(open, roundTrip(ChallengeNetwork.Open.CODEC, open));
        var start = new ChallengeNetwork.Start(new BlockPos(-5, 319, 7), "short_dirt");
        assertEquals(start, roundTrip(ChallengeNetwork.Start.CODEC, start));
        // 123456789012 does not fit in an int and -1 is negative, so both widths and signs must
        // survive.
        var status = new ChallengeNetwork.Status("diamond", 4, 0, 123456789012L, -1);
        assertEquals(status, roundTrip(ChallengeNetwork.Status.CODEC, status));
        // An id of 65 characters is refused while encoding.
        assertThrows(IllegalArgumentException.class, () -> roundTrip(ChallengeNetwork.Start.CODEC, new ChallengeNetwork.Start(BlockPos.of(0), "x".repeat(65))));
    }

    private static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        codec.encode(out, value);
        // Decoding reads a new buffer over the written bytes, so it starts from the first byte.
        return codec.decode(new RegistryFriendlyByteBuf(out.array()));
    }

    @Test
    void startsAreRefused() throws Exception {
        Host host = new Host();
        host.run("place 0 64 2");
        assertEquals("[Dev overlay] Challenges can only be started in survival.\n", start(host, "gamemode creative", "short_dirt"));
        // Empty output means a start from out of reach is dropped without a message.
        assertEquals("", start(host, "tp 40 64 40", "short_dirt"), "out of reach");
        assertEquals("[Dev overlay] You are already at this challenge's destination.\n", start(host, "gamemode survival", "tp 0.5 64 0.5", "biome minecraft:desert", "desert_run"));
        // Once the player is out of the desert and in survival, the start goes through without a
        // message.
        assertEquals("", start(host, "biome minecraft:plains", "short_dirt"));
        // short_dirt from the line above is still running, so a second start is refused.
        assertTrue(start(host, "short_logs").contains("[Dev overlay] This counter or you already have an attempt running."));
        // Another player is refused even when only opening the board at a busy counter.
        assertTrue(host.run("player Ana", "sneak on", "use 0 64 2").contains("[Ana overlay] This counter or you already have an attempt running."));
    }

    /** Sends Start as the board's Accept does, after the given actions. */
    private static String start(Host host, String... actionsThenId) {
        // All but the last argument are actions; the last one is the challenge id.
        host.run(java.util.Arrays.copyOf(actionsThenId, actionsThenId.length - 1));
        ChallengeNetwork.start(COUNTER, actionsThenId[actionsThenId.length - 1]);
        return host.run();
    }
}
