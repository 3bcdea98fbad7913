// Stand-in for Minecraft's MovingSoundInstance (class_1101).
package net.minecraft;

public abstract class class_1101 extends class_1102 implements class_1117 {
    public void method_24876() { throw new UnsupportedOperationException("method_24876"); }
}
