// Stand-in for Minecraft's StructureTemplate (class_3499).
package net.minecraft;

public class class_3499 {
    public class_2382 method_15160() { throw new UnsupportedOperationException("method_15160"); }
    public static class_2338 method_15168(class_2338 a0, class_2415 a1, class_2470 a2, class_2338 a3) { throw new UnsupportedOperationException("method_15168"); }
    public boolean method_15172(class_5425 a0, class_2338 a1, class_2338 a2, class_3492 a3, class_5819 a4, int a5) { throw new UnsupportedOperationException("method_15172"); }
    public class_3341 method_16187(class_3492 a0, class_2338 a1) { throw new UnsupportedOperationException("method_16187"); }
}
