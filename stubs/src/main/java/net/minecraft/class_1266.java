// Stand-in for Minecraft's LocalDifficulty (class_1266).
package net.minecraft;

public class class_1266 {
    public float method_5458() { throw new UnsupportedOperationException("method_5458"); }
}
