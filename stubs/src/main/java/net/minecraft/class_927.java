// Stand-in for Minecraft's MobEntityRenderer (class_927).
package net.minecraft;

public abstract class class_927<T extends class_1308, M extends class_583<T>> extends class_922<T, M> {
    protected float method_55833(class_1308 a0) { throw new UnsupportedOperationException("method_55833"); }
}
