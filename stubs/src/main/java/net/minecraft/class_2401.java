// Stand-in for Minecraft's LeverBlock (class_2401).
package net.minecraft;

public class class_2401 extends class_2248 {
    public void method_21846(class_2680 a0, class_1937 a1, class_2338 a2, class_1657 a3) { throw new UnsupportedOperationException("method_21846"); }
}
