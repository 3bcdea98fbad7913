// Stand-in for Minecraft's ShapeContext (class_3726): who asks for a block's shape (no entity, or one).
package net.minecraft;

public interface class_3726 {
    class_3726 ABSENT = new class_3726() {
    };

    static class_3726 absent() {
        return ABSENT;
    }

    static class_3726 of(class_1297 entity) {
        return ABSENT;
    }
}
