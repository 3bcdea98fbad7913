// Stand-in for Minecraft's Sprite (class_1058).
package net.minecraft;

public class class_1058 {
    public float method_4575() { throw new UnsupportedOperationException("method_4575"); }
    public float method_4577() { throw new UnsupportedOperationException("method_4577"); }
    public float method_4593() { throw new UnsupportedOperationException("method_4593"); }
    public float method_4594() { throw new UnsupportedOperationException("method_4594"); }
}
