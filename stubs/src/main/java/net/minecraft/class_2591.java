// Stand-in for Minecraft's BlockEntityType (class_2591).
package net.minecraft;

public class class_2591<T extends class_2586> {

    public static class class_2592<T extends class_2586> {
        public class_2591 method_11034(com.mojang.datafixers.types.Type<?> a0) { throw new UnsupportedOperationException("method_11034"); }
        public static class_2591.class_2592 method_20528(class_2591.class_5559 a0, class_2248[] a1) { throw new UnsupportedOperationException("method_20528"); }
    }

    public static interface class_5559<T extends class_2586> {
    }
}
