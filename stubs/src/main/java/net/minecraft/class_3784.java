// Stand-in for Minecraft's StructurePoolElement (class_3784).
package net.minecraft;

public abstract class class_3784 {
    public class_3341 method_16628(class_3485 a0, class_2338 a1, class_2470 a2) { throw new UnsupportedOperationException("method_16628"); }
    public static java.util.function.Function method_30434(java.lang.String a0) { throw new UnsupportedOperationException("method_30434"); }
}
