// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3225 field_13974;
    public class_3244 field_13987;
    public net.minecraft.server.MinecraftServer field_13995;
    public void method_14228(int a0) { throw new UnsupportedOperationException("method_14228"); }
    public class_2985 method_14236() { throw new UnsupportedOperationException("method_14236"); }
    public void method_14251(class_3218 a0, double a1, double a2, double a3, float a4, float a5) { throw new UnsupportedOperationException("method_14251"); }
    public void method_14252(int a0) { throw new UnsupportedOperationException("method_14252"); }
    public class_3218 method_51469() { throw new UnsupportedOperationException("method_51469"); }
    public boolean method_7336(class_1934 a0) { throw new UnsupportedOperationException("method_7336"); }
}
