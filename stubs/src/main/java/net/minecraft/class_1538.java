// Stand-in for Minecraft's LightningEntity (class_1538).
package net.minecraft;

public class class_1538 extends class_1297 {
    public void method_29498(boolean a0) { throw new UnsupportedOperationException("method_29498"); }
}
