// Stand-in for Minecraft's VertexConsumer (class_4588).
package net.minecraft;

public interface class_4588 {
    default class_4588 method_1336(int a0, int a1, int a2, int a3) { throw new UnsupportedOperationException("method_1336"); }
    default class_4588 method_22913(float a0, float a1) { throw new UnsupportedOperationException("method_22913"); }
    default class_4588 method_22918(org.joml.Matrix4f a0, float a1, float a2, float a3) { throw new UnsupportedOperationException("method_22918"); }
    default void method_22919(class_4587.class_4665 a0, class_777 a1, float a2, float a3, float a4, float a5, int a6, int a7) { throw new UnsupportedOperationException("method_22919"); }
    default class_4588 method_22922(int a0) { throw new UnsupportedOperationException("method_22922"); }
    default class_4588 method_56824(class_4587.class_4665 a0, float a1, float a2, float a3) { throw new UnsupportedOperationException("method_56824"); }
    default class_4588 method_60803(int a0) { throw new UnsupportedOperationException("method_60803"); }
    default class_4588 method_60831(class_4587.class_4665 a0, float a1, float a2, float a3) { throw new UnsupportedOperationException("method_60831"); }
}
