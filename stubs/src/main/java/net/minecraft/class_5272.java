// Stand-in for Minecraft's ModelPredicateProviderRegistry (class_5272).
package net.minecraft;

public class class_5272 {
    public static void method_27879(class_1792 a0, class_2960 a1, class_6395 a2) { throw new UnsupportedOperationException("method_27879"); }
}
