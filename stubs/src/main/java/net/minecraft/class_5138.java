// Stand-in for Minecraft's StructureAccessor (class_5138).
package net.minecraft;

public class class_5138 {
    public boolean method_38852(class_2338 a0) { throw new UnsupportedOperationException("method_38852"); }
    public java.util.List method_41035(class_1923 a0, java.util.function.Predicate a1) { throw new UnsupportedOperationException("method_41035"); }
}
