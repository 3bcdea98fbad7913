// Stand-in for Minecraft's CommandOutput (class_2165).
package net.minecraft;

public interface class_2165 {
    default void method_43496(class_2561 a0) { throw new UnsupportedOperationException("method_43496"); }
}
