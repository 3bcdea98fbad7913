// Stand-in for Minecraft's Registry (class_2378).
package net.minecraft;

public interface class_2378<T> {
    default class_2960 method_10221(java.lang.Object a0) { throw new UnsupportedOperationException("method_10221"); }
    default java.lang.Object method_10223(class_2960 a0) { throw new UnsupportedOperationException("method_10223"); }
    static java.lang.Object method_10230(class_2378 a0, class_2960 a1, java.lang.Object a2) { throw new UnsupportedOperationException("method_10230"); }
    default boolean method_10250(class_2960 a0) { throw new UnsupportedOperationException("method_10250"); }
    default java.util.Optional method_17966(class_2960 a0) { throw new UnsupportedOperationException("method_17966"); }
    default class_6880.class_6883 method_40290(class_5321 a0) { throw new UnsupportedOperationException("method_40290"); }
    static class_6880.class_6883 method_47985(class_2378 a0, class_2960 a1, java.lang.Object a2) { throw new UnsupportedOperationException("method_47985"); }
}
