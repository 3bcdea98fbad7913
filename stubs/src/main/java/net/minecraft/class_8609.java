// Stand-in for Minecraft's ServerCommonNetworkHandler (class_8609).
package net.minecraft;

public abstract class class_8609 {
    public void method_14364(class_2596 a0) { throw new UnsupportedOperationException("method_14364"); }
    public int method_52405() { throw new UnsupportedOperationException("method_52405"); }
}
