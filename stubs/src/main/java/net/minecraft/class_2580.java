// Stand-in for Minecraft's BeaconBlockEntity (class_2580).
package net.minecraft;

public class class_2580 extends class_2586 {
    public void method_16896(class_1937 a0, class_2338 a1, class_2680 a2, class_2580 a3) { throw new UnsupportedOperationException("method_16896"); }
}
