// Stand-in for Minecraft's BlockEntity (class_2586).
package net.minecraft;

public abstract class class_2586 {
    public class_1937 field_11863;
    public class_2338 field_11867;
    public class_1937 method_10997() { throw new UnsupportedOperationException("method_10997"); }
    public boolean method_11004(int a0, int a1) { throw new UnsupportedOperationException("method_11004"); }
    public static class_2586 method_11005(class_2338 a0, class_2680 a1, class_2487 a2, class_7225.class_7874 a3) { throw new UnsupportedOperationException("method_11005"); }
    protected void method_11007(class_2487 a0, class_7225.class_7874 a1) { throw new UnsupportedOperationException("method_11007"); }
    public class_2680 method_11010() { throw new UnsupportedOperationException("method_11010"); }
    public void method_11012() { throw new UnsupportedOperationException("method_11012"); }
    protected void method_11014(class_2487 a0, class_7225.class_7874 a1) { throw new UnsupportedOperationException("method_11014"); }
    public class_2338 method_11016() { throw new UnsupportedOperationException("method_11016"); }
    public class_2487 method_16887(class_7225.class_7874 a0) { throw new UnsupportedOperationException("method_16887"); }
    public class_2596 method_38235() { throw new UnsupportedOperationException("method_38235"); }
    public class_2487 method_38242(class_7225.class_7874 a0) { throw new UnsupportedOperationException("method_38242"); }
    public void method_5431() { throw new UnsupportedOperationException("method_5431"); }
}
