// Stand-in for Minecraft's RegistryEntryList (class_6885): a list of registry entries.
package net.minecraft;

public interface class_6885<T> extends java.lang.Iterable<class_6880<T>> {
}
