// Stand-in for Minecraft's ItemEntity (class_1542).
package net.minecraft;

public class class_1542 extends class_1297 {
    public void method_35190() { throw new UnsupportedOperationException("method_35190"); }
    public void method_6975() { throw new UnsupportedOperationException("method_6975"); }
    public void method_6982(int a0) { throw new UnsupportedOperationException("method_6982"); }
    public class_1799 method_6983() { throw new UnsupportedOperationException("method_6983"); }
    public void method_6988() { throw new UnsupportedOperationException("method_6988"); }
}
