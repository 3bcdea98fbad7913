// Stand-in for Minecraft's DefaultedRegistry (class_7922): a registry that maps unknown ids and values to a default entry.
package net.minecraft;

public interface class_7922<T> extends class_2378<T> {
    /** getDefaultId */
    class_2960 method_10137();
}
