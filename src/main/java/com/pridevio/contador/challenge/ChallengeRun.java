package com.pridevio.contador.challenge;

/** Countdown and timer state of a single attempt, independent of Minecraft events. */
public final class ChallengeRun {
    /**
     * ACTIVE until the run ends once; WON and LOST are final.
     */
    public enum Outcome { ACTIVE, WON, LOST }

    private int countdown;
    private long elapsed;
    private final long limit;
    private Outcome outcome = Outcome.ACTIVE;
    /**
     * New runs start with a 60-tick countdown, three seconds at 20 ticks per second.
     */
    public ChallengeRun(long limit) { this(limit, 60, 0L); }

    public ChallengeRun(long limit, int countdown, long elapsed) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid deadline");
        this.limit = limit;
        // Clamp restored values to their valid ranges.
        this.countdown = Math.max(0, Math.min(60, countdown));
        // A restored elapsed of 900 with a limit of 600 becomes 600, which loses on the next tick.
        this.elapsed = Math.max(0L, Math.min(limit, elapsed));
    }

    /** Advances one tick; completion is checked before the timer is incremented. */
    public void tick(boolean completed) {
        if (outcome != Outcome.ACTIVE) return;
        // Countdown ticks never count toward elapsed and cannot win or lose.
        if (countdown > 0) { countdown--; return; }
        if (elapsed >= limit) { outcome = Outcome.LOST; return; }
        // Completion is only accepted while elapsed is still below the limit.
        if (completed) { outcome = Outcome.WON; return; }
        elapsed++;
        if (elapsed >= limit) outcome = Outcome.LOST;
    }

    public int countdown() { return countdown; }
    public long elapsed() { return elapsed; }
    public long limit() { return limit; }
    public Outcome outcome() { return outcome; }

    /** Amount gained over the baseline, never negative. */
    public static int collected(int current, int baseline) {
        // Example: 3 held at start and 10 now gives 7; dropping below the baseline gives 0.
        return Math.max(0, current - baseline);
    }
}
