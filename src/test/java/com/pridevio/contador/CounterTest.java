/*
 * Tests the counter as a plain stopwatch: right-clicks start and stop it, the client copy shows
 * the time and the segments the renderer lit, and a punch after a reload resets it. A punch does
 * not mine the counter unless the player sneaks. The display widens past 99 seconds, and a started
 * attempt first holds the clock and then drives it.
 */
package com.pridevio.contador;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pridevio.contador.challenge.ChallengeManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class CounterTest {
    @Test
    void counterIsAStopwatchSeenOnTheClient() throws Exception {
        Host host = new Host();
        // The clock runs for 30 ticks between the two uses (1.5 s, read as 01:500); the last 10
        // ticks leave it stopped.
        host.run("place 0 64 2", "use 0 64 2", "tick 30", "use 0 64 2", "tick 10");
        assertEquals(Direction.NORTH, Host.client(0, 64, 2).getBlockState().getValue(CounterBlock.FACING));
        assertEquals("01:500", Host.client(0, 64, 2).display());
        String frame = host.run("look");
        // The 1 and the 5 of 01:500 as the renderer lit them: the 1's right side, the 5's top left.
        assertTrue(frame.contains("block entity 0 64 2 facing north:\n   ####   ....      ####   ####   ####\n  #    # .    #    #    . #    # #    #\n"), frame);
        // The chunk is unloaded and loaded again, so the reset works on the reloaded entity.
        assertTrue(host.run("unload 0 2", "load 0 2", "punch 0 64 2").contains("[Dev overlay] Counter reset."));
        assertEquals("00:000", Host.client(0, 64, 2).display());
        var punch = new PlayerInteractEvent.LeftClickBlock(host.play.player(), new BlockPos(0, 64, 2), PlayerInteractEvent.LeftClickBlock.Action.START);
        // post returns the event, so the handler's cancel can be read back.
        assertTrue(NeoForge.EVENT_BUS.post(punch).isCanceled(), "a punch does not mine the counter");
        host.run("sneak on");
        punch = new PlayerInteractEvent.LeftClickBlock(host.play.player(), new BlockPos(0, 64, 2), PlayerInteractEvent.LeftClickBlock.Action.START);
        assertFalse(NeoForge.EVENT_BUS.post(punch).isCanceled(), "a sneaking player's does");
    }

    @Test
    void displayKeepsSecondsPastNinetyNine() throws Exception {
        new Host().run("place 0 64 2");
        CounterBlockEntity counter = Host.client(0, 64, 2);
        counter.setChallengeTime(1234, false);
        // 1234 ticks times 50 is 61700 ms, which reads 61:700.
        assertEquals("61:700", counter.display());
        counter.setChallengeTime(2001, false);
        // 2001 ticks are 100050 ms; %02d widens to three digits and gives 100:050.
        assertEquals("100:050", counter.display());
    }

    @Test
    void clockStandsStillWhileAnAttemptManagesIt() throws Exception {
        Host host = new Host();
        // The clock has 10 ticks on it before the attempt starts.
        host.run("place 0 64 2", "use 0 64 2", "tick 10");
        ChallengeManager.get(host.play.server()).start(host.play.player(), new BlockPos(0, 64, 2), "short_jumps");
        host.run("tick 60");
        // 60 ticks of countdown, and the 10 earlier ticks are gone too.
        assertEquals("00:000", Host.client(0, 64, 2).display(), "the countdown holds the clock at zero");
        host.run("tick 20");
        // 20 timed ticks make 01:000.
        assertEquals("01:000", Host.client(0, 64, 2).display(), "then the attempt drives it");
    }
}
