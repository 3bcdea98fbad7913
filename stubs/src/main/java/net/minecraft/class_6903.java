// Stand-in for Minecraft's RegistryOps (class_6903).
package net.minecraft;

public class class_6903<T> {
}
