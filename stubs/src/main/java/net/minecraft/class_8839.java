// Stand-in for Minecraft's AbstractServerCommandSource (class_8839): a command source with a permission level.
package net.minecraft;

public interface class_8839<T extends class_8839<T>> {
    boolean method_9259(int level);
}
