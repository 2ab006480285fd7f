package com.pridevio.contador;

import example.Play;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

/** A new world in the example host; run plays actions and returns what the player saw since the last run. */
final class Host {
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();
    final Play play;

    /**
     * An autoflushing stream into the buffer, so every line the player is shown is captured.
     */
    Host() throws Exception { play = new Play(new PrintStream(seen, true, StandardCharsets.UTF_8)); }

    String run(String... actions) {
        for (String action : actions) play.act(action);
        // The buffer is cleared after each read, so run() with no actions returns only output
        // produced since the last call.
        String text = seen.toString(StandardCharsets.UTF_8);
        seen.reset();
        return text;
    }

    /** The client's copy of the counter, the one the renderer draws. */
    static CounterBlockEntity client(int x, int y, int z) { return (CounterBlockEntity) Minecraft.getInstance().level.getBlockEntity(new BlockPos(x, y, z)); }
}
