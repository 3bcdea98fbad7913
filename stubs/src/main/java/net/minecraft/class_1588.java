// Stand-in for Minecraft's HostileEntity (class_1588).
package net.minecraft;

public abstract class class_1588 extends class_1314 implements class_1569 {
    public boolean method_20680(class_1299 a0, class_5425 a1, class_3730 a2, class_2338 a3, class_5819 a4) { throw new UnsupportedOperationException("method_20680"); }
    public static class_5132.class_5133 method_26918() { throw new UnsupportedOperationException("method_26918"); }
}
