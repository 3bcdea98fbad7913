// Stand-in for Minecraft's ServerBossBar (class_3213).
package net.minecraft;

public class class_3213 extends class_1259 {
    public void method_14088(class_3222 a0) { throw new UnsupportedOperationException("method_14088"); }
    public void method_14089(class_3222 a0) { throw new UnsupportedOperationException("method_14089"); }
    public void method_14091(boolean a0) { throw new UnsupportedOperationException("method_14091"); }
    public java.util.Collection method_14092() { throw new UnsupportedOperationException("method_14092"); }
    public void method_14094() { throw new UnsupportedOperationException("method_14094"); }
}
