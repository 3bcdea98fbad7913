// Stand-in for Minecraft's ChunkPos (class_1923).
package net.minecraft;

public class class_1923 {
    public int field_9180;
    public int field_9181;
    public static long method_37232(class_2338 a0) { throw new UnsupportedOperationException("method_37232"); }
    public long method_8324() { throw new UnsupportedOperationException("method_8324"); }
}
