// Stand-in for Minecraft's Recipe (class_1860): matches an input and crafts a result; made and read by its serializer.
package net.minecraft;

public interface class_1860<T extends class_9695> {
    boolean method_8115(T input, class_1937 world);

    class_1799 method_8116(T input, class_7225.class_7874 lookup);

    boolean method_8113(int width, int height);

    class_1865<?> method_8119();

    /** getResult: the nominal output (empty for special recipes). */
    default class_1799 method_8110(class_7225.class_7874 registries) {
        return class_1799.field_8037;
    }

    default class_2371<class_1856> method_8117() {
        return class_2371.method_10211();
    }
}
