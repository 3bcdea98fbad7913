// Stand-in for Minecraft's MathHelper (class_3532).
package net.minecraft;

public class class_3532 {
    public static int method_15340(int a0, int a1, int a2) { throw new UnsupportedOperationException("method_15340"); }
    public static double method_15349(double a0, double a1) { throw new UnsupportedOperationException("method_15349"); }
    public static double method_15350(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_15350"); }
    public static float method_15355(float a0) { throw new UnsupportedOperationException("method_15355"); }
    public static float method_15362(float a0) { throw new UnsupportedOperationException("method_15362"); }
    public static float method_15363(float a0, float a1, float a2) { throw new UnsupportedOperationException("method_15363"); }
    public static double method_15366(class_5819 a0, double a1, double a2) { throw new UnsupportedOperationException("method_15366"); }
    public static float method_15374(float a0) { throw new UnsupportedOperationException("method_15374"); }
    public static float method_15388(float a0, float a1, float a2) { throw new UnsupportedOperationException("method_15388"); }
    public static float method_15393(float a0) { throw new UnsupportedOperationException("method_15393"); }
    public static double method_16436(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_16436"); }
    public static float method_16439(float a0, float a1, float a2) { throw new UnsupportedOperationException("method_16439"); }
    public static float method_17821(float a0, float a1, float a2) { throw new UnsupportedOperationException("method_17821"); }
    public static float method_22450(float a0) { throw new UnsupportedOperationException("method_22450"); }
}
