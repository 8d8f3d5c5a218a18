// Stand-in for Minecraft's PacketByteBuf (class_2540): bytes written and read in order, with VarInts, UTF-8 strings and booleans
// laid out as the game sends them.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    private void writeByte(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) b;
    }

    private int readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("No byte left in the packet");
        return bytes[readerIndex++] & 0xFF;
    }

    /** writeVarInt: seven bits a byte, the high bit set while more follow */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarInt */
    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    /** writeString: its UTF-8 length as a VarInt, then the bytes */
    public class_2540 method_10814(String string) {
        byte[] utf8 = string.getBytes(StandardCharsets.UTF_8);
        method_10804(utf8.length);
        for (byte b : utf8) writeByte(b);
        return this;
    }

    /** readString */
    public String method_19772() {
        // This stub has no length cap. Minecraft's readString limits strings to 32767 characters.
        int length = method_10816();
        if (length < 0 || length > writerIndex - readerIndex) throw new IndexOutOfBoundsException("String longer than the packet");
        String string = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return string;
    }

    /** writeBoolean */
    public class_2540 method_52964(boolean value) {
        writeByte(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }
}
