/*
 * Tests what ChallengeManager keeps through a restart and through save and load. An attempt's
 * progress, baseline and time survive, and load drops entries it cannot use. A timeout while the
 * owner is logged out becomes a death owed on their next tick back, and a final time waits until
 * its counter is loaded.
 */
package com.pridevio.contador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridevio.contador.challenge.ChallengeManager;
import com.pridevio.contador.network.ChallengeNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

import org.junit.jupiter.api.Test;

class PersistenceTest {
    @Test
    void attemptGoesOnAcrossARestartAndIsWon() throws Exception {
        Host host = AttemptTest.attempt("short_dirt");
        // 10 timed ticks, one before the restart and one after make 12 ticks, the 00:600 checked
        // below.
        host.run("tick 70", "give minecraft:dirt 4", "tick 1", "restart", "tick 1");
        assertEquals("4 / 8", AttemptTest.progress(host), "progress and baseline are kept");
        assertEquals("00:600", Host.client(0, 64, 2).display(), "and the elapsed time");
        // 4 more dirt reach 8, and 2 more ticks make 14 ticks, or 0.700 s.
        assertEquals("[Dev] Challenge complete: Dirt dash!\n[Dev] Dev completed Dirt dash in 0.700s!\n", host.run("give minecraft:dirt 4", "tick 2", "use 0 64 2"));
    }

    @Test
    void loadSkipsMalformedEntries() {
        CompoundTag saved = new CompoundTag();
        ListTag attempts = new ListTag(), stops = new ListTag(), deaths = new ListTag();
        // Only this attempt has a known id, a readable dimension and a player. The next three lack
        // one of these each, so one attempt remains.
        attempts.add(entry("Id", "short_dirt", "Dimension", "minecraft:overworld", "Player", "00000000-0000-0000-0000-000000000001"));
        attempts.add(entry("Id", "no_such_challenge", "Dimension", "minecraft:overworld", "Player", "00000000-0000-0000-0000-000000000002"));
        attempts.add(entry("Id", "short_dirt", "Dimension", "minecraft:overworld"));
        attempts.add(entry("Id", "short_dirt", "Dimension", "Not A Dimension", "Player", "00000000-0000-0000-0000-000000000003"));
        // The end is a readable dimension and the other is not, so one stop remains.
        stops.add(entry("Dimension", "minecraft:the_end"));
        stops.add(entry("Dimension", "Not A Dimension"));
        deaths.add(entry("Player", "00000000-0000-0000-0000-000000000004"));
        // The entry with no Player is dropped, so one death remains.
        deaths.add(entry());
        saved.put("Attempts", attempts);
        saved.put("Stops", stops);
        saved.put("Deaths", deaths);
        // Saving the loaded manager shows what load kept.
        CompoundTag again = ChallengeManager.load(saved).save(new CompoundTag());
        assertEquals(1, again.getListOrEmpty("Attempts").size());
        assertEquals(1, again.getListOrEmpty("Stops").size());
        assertEquals(1, again.getListOrEmpty("Deaths").size());
    }

    private static CompoundTag entry(String... keysAndValues) {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < keysAndValues.length; i += 2) tag.putString(keysAndValues[i], keysAndValues[i + 1]);
        return tag;
    }

    @Test
    void timeoutWhileAwayIsOwedUntilTheOwnerIsBack() throws Exception {
        Host host = AttemptTest.attempt("short_dirt");
        host.run("logout");
        // After logging back in no hud is drawn.
        assertFalse(host.run("login", "look").contains("hud:"), "the client forgot the attempt on logout");
        // 700 ticks pass the 60-tick countdown plus the 600-tick limit while the owner is away, so
        // the attempt expires with no one online to tell.
        assertEquals("", host.run("logout", "tick 700", "restart", "login"), "no one to tell while away");
        ChallengeNetwork.start(new BlockPos(0, 64, 2), "short_dirt");
        // The owed death still blocks the player, so the new start is refused.
        assertEquals("[Dev overlay] This counter or you already have an attempt running.\n", host.run(), "the owed death comes first");
        // The owed death comes on the first tick after the return.
        assertTrue(host.run("tick 1").startsWith("[Dev overlay] Your challenge expired while you were away.\n"));
        assertFalse(host.play.player().isAlive());
        host.run("respawn");
        ChallengeNetwork.start(new BlockPos(0, 64, 2), "short_dirt");
        // After respawning, nothing blocks the player and a new countdown begins.
        assertTrue(host.run("tick 1", "look").contains("GET READY"));
    }

    @Test
    void finalTimeWaitsForAnUnloadedCounter() throws Exception {
        Host host = AttemptTest.attempt("short_dirt");
        // The attempt ends with the death at 10 timed ticks (0.500 s) while the counter's chunk is
        // unloaded; the time reaches the counter one tick after the chunk loads.
        host.run("tick 70", "unload 0 2", "die", "tick 5", "restart", "load 0 2", "tick 1");
        assertEquals("00:500", Host.client(0, 64, 2).display());
        host.run("tick 20");
        assertEquals("00:500", Host.client(0, 64, 2).display(), "the stopped clock stays");
    }
}
