// Stand-in for Minecraft's LimbAnimator (class_8080).
package net.minecraft;

public class class_8080 {
    public void method_48568(float a0, float a1) { throw new UnsupportedOperationException("method_48568"); }
}
