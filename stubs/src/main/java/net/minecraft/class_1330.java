// Stand-in for Minecraft's BodyControl (class_1330).
package net.minecraft;

public class class_1330 {
    public void method_6224() { throw new UnsupportedOperationException("method_6224"); }
}
