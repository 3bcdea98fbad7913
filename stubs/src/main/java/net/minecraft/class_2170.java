// Stand-in for Minecraft's CommandManager (class_2170).
package net.minecraft;

public class class_2170 {
    public static com.mojang.brigadier.builder.RequiredArgumentBuilder method_9244(java.lang.String a0, com.mojang.brigadier.arguments.ArgumentType a1) { throw new UnsupportedOperationException("method_9244"); }
    public static com.mojang.brigadier.builder.LiteralArgumentBuilder method_9247(java.lang.String a0) { throw new UnsupportedOperationException("method_9247"); }
}
