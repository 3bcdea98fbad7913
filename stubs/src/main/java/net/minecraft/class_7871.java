// Stand-in for Minecraft's RegistryEntryLookup (class_7871).
package net.minecraft;

public interface class_7871<T> {
    default java.util.Optional method_46746(class_5321 a0) { throw new UnsupportedOperationException("method_46746"); }
}
