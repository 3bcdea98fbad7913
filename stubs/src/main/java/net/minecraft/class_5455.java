// Stand-in for Minecraft's DynamicRegistryManager (class_5455).
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    default class_2378 method_30530(class_5321 a0) { throw new UnsupportedOperationException("method_30530"); }

    public static interface class_6890 extends class_5455 {
    }
}
