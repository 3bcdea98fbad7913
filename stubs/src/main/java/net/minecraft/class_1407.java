// Stand-in for Minecraft's BirdNavigation (class_1407).
package net.minecraft;

public class class_1407 extends class_1408 {
    public void method_6331(boolean a0) { throw new UnsupportedOperationException("method_6331"); }
    public void method_6332(boolean a0) { throw new UnsupportedOperationException("method_6332"); }
}
