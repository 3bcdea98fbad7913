// Stand-in for Minecraft's BookModel (class_557).
package net.minecraft;

public class class_557 extends class_3879 {
    public void method_17073(float a0, float a1, float a2, float a3) { throw new UnsupportedOperationException("method_17073"); }
}
