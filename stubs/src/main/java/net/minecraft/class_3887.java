// Stand-in for Minecraft's FeatureRenderer (class_3887).
package net.minecraft;

public abstract class class_3887<T extends class_1297, M extends class_583<T>> {
    public class_583 method_17165() { throw new UnsupportedOperationException("method_17165"); }
    public void method_4199(class_4587 a0, class_4597 a1, int a2, class_1297 a3, float a4, float a5, float a6, float a7, float a8, float a9) { throw new UnsupportedOperationException("method_4199"); }
}
