// Stand-in for Minecraft's EyesFeatureRenderer (class_4606).
package net.minecraft;

public abstract class class_4606<T extends class_1297, M extends class_583<T>> extends class_3887<T, M> {
    public class_1921 method_23193() { throw new UnsupportedOperationException("method_23193"); }
}
