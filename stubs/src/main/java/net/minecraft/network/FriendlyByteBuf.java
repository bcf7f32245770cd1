// Stand-in for Minecraft's FriendlyByteBuf: VarInts, enums by ordinal and doubles over a real byte buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    private ByteBuffer buffer = ByteBuffer.allocate(256);
    private int readerIndex;

    private void ensure(int bytes) {
        if (buffer.remaining() >= bytes) return;
        ByteBuffer larger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + bytes));
        larger.put(buffer.flip());
        buffer = larger;
    }

    /**
     * Reads past the written bytes give zeros up to the capacity here, while a Netty buffer throws
     * once no readable bytes remain.
     */
    private byte readByte() { return buffer.get(readerIndex++); }

    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            ensure(1);
            buffer.put((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        ensure(1);
        buffer.put((byte) value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift > 28) throw new IllegalStateException("VarInt too big");
        }
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    public FriendlyByteBuf writeDouble(double value) {
        ensure(8);
        buffer.putDouble(value);
        return this;
    }

    public double readDouble() {
        double value = buffer.getDouble(readerIndex);
        readerIndex += 8;
        return value;
    }
}
