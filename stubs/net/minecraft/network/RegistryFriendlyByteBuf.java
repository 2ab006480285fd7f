// Stand-in for Minecraft's packet buffer: var-ints, length-prefixed UTF-8 and packed block positions.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteBuffer in;

    /**
     * A buffer built empty only writes and one built from bytes only reads, unlike Minecraft's,
     * which reads back what it writes.
     */
    public RegistryFriendlyByteBuf() { in = null; }
    public RegistryFriendlyByteBuf(byte[] data) { in = ByteBuffer.wrap(data); }
    public byte[] array() { return out.toByteArray(); }
    public void writeVarLong(long v) {
        for (; (v & ~0x7FL) != 0; v >>>= 7) out.write((int) (v & 0x7F) | 0x80);
        out.write((int) v);
    }
    public void writeVarInt(int v) { writeVarLong(v & 0xFFFFFFFFL); }
    public long readVarLong() {
        long v = 0;
        for (int shift = 0; ; shift += 7) { byte b = in.get(); v |= (long) (b & 0x7F) << shift; if (b >= 0) return v; }
    }
    public int readVarInt() { return (int) readVarLong(); }
    public void writeUtf(String s, int max) {
        // Minecraft throws Netty's EncoderException here instead.
        if (s.length() > max) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + max + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        out.writeBytes(bytes);
    }
    public String readUtf(int max) {
        byte[] bytes = new byte[readVarInt()];
        in.get(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > max) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + max + ")");
        return s;
    }
    public void writeBlockPos(BlockPos pos) { out.writeBytes(ByteBuffer.allocate(8).putLong(pos.asLong()).array()); }
    public BlockPos readBlockPos() { return BlockPos.of(in.getLong()); }
}
