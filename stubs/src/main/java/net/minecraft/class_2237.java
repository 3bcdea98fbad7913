// Stand-in for Minecraft's BlockWithEntity (class_2237).
package net.minecraft;

public abstract class class_2237 extends class_2248 implements class_2343 {
    public class_5558 method_31618(class_2591 a0, class_2591 a1, class_5558 a2) { throw new UnsupportedOperationException("method_31618"); }
}
