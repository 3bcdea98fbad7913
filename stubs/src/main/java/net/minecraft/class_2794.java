// Stand-in for Minecraft's ChunkGenerator (class_2794).
package net.minecraft;

public abstract class class_2794 {
    public class_1966 method_12098() { throw new UnsupportedOperationException("method_12098"); }
}
