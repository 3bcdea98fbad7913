// Stand-in for Minecraft's ResourceManager (class_3300).
package net.minecraft;

public interface class_3300 {
    default java.util.Map method_14488(java.lang.String a0, java.util.function.Predicate a1) { throw new UnsupportedOperationException("method_14488"); }
}
