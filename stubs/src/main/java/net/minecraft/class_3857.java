// Stand-in for Minecraft's ThrownItemEntity (class_3857).
package net.minecraft;

public abstract class class_3857 extends class_1676 {
    public void method_16940(class_1799 a0) { throw new UnsupportedOperationException("method_16940"); }
    protected class_1792 method_16942() { throw new UnsupportedOperationException("method_16942"); }
}
