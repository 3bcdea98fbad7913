// Stand-in for Minecraft's StructurePiece (class_3443).
package net.minecraft;

public abstract class class_3443 {
    public class_3341 method_14935() { throw new UnsupportedOperationException("method_14935"); }
    public class_2470 method_16888() { throw new UnsupportedOperationException("method_16888"); }
}
