// Stand-in for Minecraft's ServerChunkManager (class_3215).
package net.minecraft;

public class class_3215 {
    public class_2794 method_12129() { throw new UnsupportedOperationException("method_12129"); }
    public class_7138 method_41248() { throw new UnsupportedOperationException("method_41248"); }
}
