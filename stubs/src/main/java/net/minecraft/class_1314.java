// Stand-in for Minecraft's PathAwareEntity (class_1314).
package net.minecraft;

public abstract class class_1314 extends class_1308 {
}
