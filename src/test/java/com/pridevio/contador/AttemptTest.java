/*
 * Drives challenge attempts end to end in the example host. The attempt helper places a counter at
 * 0 64 2 and sends Start, then each test plays actions and checks the text the player saw, the
 * client's counter and whether the player is alive. It also tests ChallengeRun's countdown and
 * outcomes directly, a hand-built save that is already overdue, and the catalogue's size, times
 * and lookups.
 */
package com.pridevio.contador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridevio.contador.challenge.ChallengeManager;
import com.pridevio.contador.challenge.ChallengeRun;
import com.pridevio.contador.challenge.Challenges;
import com.pridevio.contador.network.ChallengeNetwork;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

import org.junit.jupiter.api.Test;

class AttemptTest {
    /**
     * This must match the position that "place 0 64 2" uses, because Start and delivery are
     * addressed to it.
     */
    private static final BlockPos COUNTER = new BlockPos(0, 64, 2);

    /** A new world with a counter and the given attempt started at it, as the board's Accept does. */
    static Host attempt(String id, String... before) throws Exception {
        Host host = new Host();
        host.run("place 0 64 2");
        // The before actions run ahead of Start, so items given here are already held when the
        // attempt begins.
        host.run(before);
        ChallengeNetwork.start(COUNTER, id);
        return host;
    }

    static String progress(Host host) {
        // The pattern captures every quoted "n / m" in the look output. Only the last match is
        // kept, and the result is null when there is none.
        Matcher m = Pattern.compile("\"(\\d+ / \\d+)\"").matcher(host.run("look"));
        String last = null;
        while (m.find()) last = m.group(1);
        return last;
    }

    @Test
    void collectAttemptIsWonAtTheCounter() throws Exception {
        Host host = attempt("short_dirt");
        assertEquals("[Dev overlay] Wait for the countdown to finish.\n", host.run("use 0 64 2"));
        // 60 ticks is the three-second countdown at 20 ticks a second. The 5 dirt leave the 8
        // needed unmet.
        host.run("tick 60", "give minecraft:dirt 5");
        assertEquals("[Dev overlay] Objective not complete yet.\n", host.run("use 0 64 2"));
        // After 15 timed ticks (0.750 s) the 3 extra dirt make 8, so the use wins.
        assertEquals("[Dev] Challenge complete: Dirt dash!\n[Dev] Dev completed Dirt dash in 0.750s!\n", host.run("tick 15", "give minecraft:dirt 3", "use 0 64 2"));
        host.run("tick 40");
        assertEquals("00:750", Host.client(0, 64, 2).display(), "the counter stops at the final time");
    }

    @Test
    void eachKindCountsWhatTheHostReports() throws Exception {
        String[][] cases = {
            {"short_dirt", "give minecraft:dirt 2", "2 / 8"},
            {"short_starter", "give minecraft:stick 3", "1 / 2"},
            {"short_zombie", "kill minecraft:skeleton", "0 / 1"},
            {"short_zombie", "kill minecraft:zombie", "1 / 1"},
            {"short_archer", "kill minecraft:zombie", "0 / 1"},
            {"short_archer", "kill minecraft:zombie arrow", "1 / 1"},
            {"short_double", "kill minecraft:zombie;kill minecraft:zombie", "1 / 2"},
            {"short_jumps", "jump;jump;jump", "3 / 10"},
            {"short_clean", "tick 60;hurt 1;tick 21", "1 / 20"},
            {"nether_endure", "tick 20;tp 0 64 0 minecraft:the_nether;tick 40", "2 / 90"},
            {"short_swim", "walk 1 0 0 3;swim on;walk 1 0 0 4;tp 50 64 0;walk 0 0 1 1", "4 / 20"},
            {"short_sprint", "sprint on;walk 1 1 0 4;ground off;walk 1 0 0 4", "4 / 25"},
            {"short_climb", "climb on;walk 0 1 0 3;walk 0 -1 0 2", "3 / 10"},
            {"short_escape", "tp 12.5 64 5.5", "13 / 25"},
            {"summit", "tp 0.5 100 0.5", "100 / 160"},
            {"desert_run", "tp 9 64 9;biome minecraft:desert", "1 / 1"},
            {"nether_trip", "tp 0 64 0 minecraft:the_nether", "1 / 1"},
        };
        // Each case is an id, actions joined by semicolons, and the progress text expected one
        // tick later.
        for (String[] c : cases) {
            // Items held before the countdown ends are not counted.
            Host host = attempt(c[0], "give minecraft:dirt 3", "give minecraft:crafting_table 1", "give minecraft:stick 1");
            // Two more dirt arrive inside the countdown and the crafting table after it. In the
            // first case only the later 2 dirt count, giving "2 / 8".
            host.run("give minecraft:dirt 2", "tick 60", "give minecraft:crafting_table 1");
            host.run(c[1].split(";"));
            // One tick lets the server send the new progress before look reads it.
            host.run("tick 1");
            assertEquals(c[2], progress(host), c[0] + ": " + c[1]);
        }
        Host met = attempt("nether_trip");
        // The player reaches the nether, then goes back to the overworld, to show the goal is not
        // taken back.
        met.run("tick 60", "tp 0 64 0 minecraft:the_nether", "tick 1", "tp 0 64 0 minecraft:overworld", "tick 1");
        assertTrue(met.run("look").contains("RETURN TO THE COUNTER"), "a met destination stays met");
    }

    @Test
    void runCountsDownThenTimesUntilWonOrLost() {
        ChallengeRun run = new ChallengeRun(3);
        // Sixty winning ticks all fall in the countdown of a run built with 3, so elapsed stays 0.
        for (int i = 0; i < 60; i++) run.tick(true);
        assertEquals(ChallengeRun.Outcome.ACTIVE, run.outcome(), "the countdown cannot win");
        assertEquals(0, run.elapsed());
        run.tick(false);
        // The tick(false) counted one tick, and the winning tick leaves elapsed at 1.
        run.tick(true);
        assertEquals(ChallengeRun.Outcome.WON, run.outcome());
        assertEquals(1, run.elapsed());
        // A single non-winning tick is enough to lose this run.
        ChallengeRun late = new ChallengeRun(3, 0, 2);
        late.tick(false);
        assertEquals(ChallengeRun.Outcome.LOST, late.outcome(), "reaching the limit loses at once");
        late.tick(true);
        assertEquals(ChallengeRun.Outcome.LOST, late.outcome(), "and stays lost");
        ChallengeRun restored = new ChallengeRun(600, 99, 900);
        assertEquals(60, restored.countdown());
        assertEquals(600, restored.elapsed());
        assertThrows(IllegalArgumentException.class, () -> new ChallengeRun(0));
        assertEquals(0, ChallengeRun.collected(2, 3));
    }

    @Test
    void attemptsAreLost() throws Exception {
        Host timeout = attempt("short_dirt");
        // 660 ticks are the 60 of the countdown plus 600, which is short_dirt's 30 s limit.
        assertEquals("[Dev] Time is up: Dirt dash failed.\n[Dev] Dev failed Dirt dash after 30.000s.\n", timeout.run("tick 660"));
        assertFalse(timeout.play.player().isAlive(), "a timeout kills the owner");

        Host quit = attempt("short_dirt");
        // 70 ticks leave 10 timed ticks, the 0.500 s reported below. Ana's punch is refused
        // because she does not own the attempt.
        assertTrue(quit.run("tick 70", "player Ana", "punch 0 64 2").contains("[Ana overlay] This attempt belongs to another player."));
        assertEquals("[Dev] You gave up on Dirt dash.\n[Dev] Dev failed Dirt dash after 0.500s.\n[Ana] Dev failed Dirt dash after 0.500s.\n[Dev overlay] Counter reset.\n",
            quit.run("player Dev", "punch 0 64 2"));
        assertTrue(quit.play.player().isAlive(), "forfeiting does not kill");
        assertEquals("00:000", Host.client(0, 64, 2).display());

        Host died = attempt("short_dirt");
        assertTrue(died.run("tick 70", "break 0 64 2").contains("[Dev overlay] This counter or you already have an attempt running."));
        assertTrue(died.run("die").startsWith("[Dev] You died during Dirt dash.\n"));
        // After the death the attempt is gone, so the break goes through and the look output no
        // longer lists the block entity.
        assertFalse(died.run("break 0 64 2", "look").contains("block entity"), "with no attempt the counter breaks");

        // An overdue attempt found at delivery, before a tick ends it, is lost with a death too.
        Host overdue = new Host();
        overdue.run("place 0 64 2");
        CompoundTag attempt = new CompoundTag();
        attempt.putString("Player", overdue.play.player().getUUID().toString());
        attempt.putString("Dimension", "minecraft:overworld");
        attempt.putLong("Pos", COUNTER.asLong());
        attempt.putString("Id", "short_dirt");
        // 600 ticks is exactly short_dirt's 30 s limit, so the attempt is already due.
        attempt.putLong("Elapsed", 600);
        ListTag attempts = new ListTag();
        attempts.add(attempt);
        CompoundTag saved = new CompoundTag();
        saved.put("Attempts", attempts);
        // The manager is built from the save and the counter is used at once, before any tick
        // could end the attempt.
        assertFalse(ChallengeManager.load(saved).deliver(overdue.play.player(), COUNTER));
        // With no actions, run returns only what the delivery itself printed.
        assertTrue(overdue.run().startsWith("[Dev] Time is up: Dirt dash failed.\n"));
        assertFalse(overdue.play.player().isAlive());
    }

    @Test
    void catalogueScalesTimesParsesTargetsAndLooksUp() {
        assertEquals(84, Challenges.ALL.size());
        assertEquals(84, Challenges.ALL.stream().map(Challenges.Challenge::id).distinct().count());
        // Read with its message, the catalogue seconds are 300, which times 1.5 gives 450.
        assertEquals(450, Challenges.find("diamond").seconds(), "x1.5 rounded up to 30 s");
        assertEquals(2, Challenges.find("coal").difficulty(), "item entries are at least level 2");
        assertEquals(240, Challenges.find("escape").seconds(), "category 1 doubles");
        assertEquals(270, Challenges.find("slime_party").seconds());
        assertEquals(30, Challenges.find("short_dirt").seconds(), "short ones keep their time");
        assertEquals(List.of(new Challenges.Requirement("minecraft:zombie", 1), new Challenges.Requirement("minecraft:spider", 1)),
            Challenges.requirements(Challenges.find("short_double")));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Challenges.requirements(Challenges.find("short_zombie")));
        assertNull(Challenges.find("nope"));
        // Level 1 covers categories 7 to 10 and level 2 covers 0 to 6.
        assertEquals(List.of(7, 8, 9, 10), Challenges.categories(1));
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6), Challenges.categories(2));
        // Category 7 has six entries at level 1 and none at level 2.
        assertEquals(6, Challenges.forLevel(7, 1).size());
        assertTrue(Challenges.forLevel(7, 2).isEmpty());
    }
}
