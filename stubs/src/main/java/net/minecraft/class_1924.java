// Stand-in for Minecraft's EntityView (class_1924).
package net.minecraft;

public interface class_1924 {
    default java.util.List method_18456() { throw new UnsupportedOperationException("method_18456"); }
    default class_1657 method_18460(class_1297 a0, double a1) { throw new UnsupportedOperationException("method_18460"); }
    default java.util.List method_18467(java.lang.Class a0, class_238 a1) { throw new UnsupportedOperationException("method_18467"); }
    default class_1657 method_18470(java.util.UUID a0) { throw new UnsupportedOperationException("method_18470"); }
    default class_1309 method_21726(java.lang.Class a0, class_4051 a1, class_1309 a2, double a3, double a4, double a5, class_238 a6) { throw new UnsupportedOperationException("method_21726"); }
    default java.util.List method_8333(class_1297 a0, class_238 a1, java.util.function.Predicate a2) { throw new UnsupportedOperationException("method_8333"); }
    default java.util.List method_8390(java.lang.Class a0, class_238 a1, java.util.function.Predicate a2) { throw new UnsupportedOperationException("method_8390"); }
    default class_1657 method_8604(double a0, double a1, double a2, double a3, java.util.function.Predicate a4) { throw new UnsupportedOperationException("method_8604"); }
}
