// Stand-in for Minecraft's TextRenderer (class_327).
package net.minecraft;

public class class_327 {
    public class_5348 method_1714(class_5348 a0, int a1) { throw new UnsupportedOperationException("method_1714"); }
    public int method_1727(java.lang.String a0) { throw new UnsupportedOperationException("method_1727"); }
    public java.util.List method_1728(class_5348 a0, int a1) { throw new UnsupportedOperationException("method_1728"); }
    public int method_22942(class_5481 a0, float a1, float a2, int a3, boolean a4, org.joml.Matrix4f a5, class_4597 a6, class_327.class_6415 a7, int a8, int a9) { throw new UnsupportedOperationException("method_22942"); }
    public java.lang.String method_27523(java.lang.String a0, int a1) { throw new UnsupportedOperationException("method_27523"); }
    public int method_27525(class_5348 a0) { throw new UnsupportedOperationException("method_27525"); }
    public int method_30880(class_5481 a0) { throw new UnsupportedOperationException("method_30880"); }
    public int method_30882(class_2561 a0, float a1, float a2, int a3, boolean a4, org.joml.Matrix4f a5, class_4597 a6, class_327.class_6415 a7, int a8, int a9) { throw new UnsupportedOperationException("method_30882"); }

    public static enum class_6415 {
        field_33993, field_33994, field_33995;
    }
}
