// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (class_2622).
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    public static class_2622 method_38585(class_2586 a0) { throw new UnsupportedOperationException("method_38585"); }
}
