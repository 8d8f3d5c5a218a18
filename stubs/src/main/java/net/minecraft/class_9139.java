// Stand-in for Minecraft's PacketCodec (class_9139): reads a value from a buffer and writes it to one.
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);
}
