// Stand-in for Minecraft's Enchantment (class_1887).
package net.minecraft;

public final class class_1887 {
    public static class_2561 method_8179(class_6880 a0, int a1) { throw new UnsupportedOperationException("method_8179"); }
    public int method_8183() { throw new UnsupportedOperationException("method_8183"); }
    public boolean method_8192(class_1799 a0) { throw new UnsupportedOperationException("method_8192"); }
}
