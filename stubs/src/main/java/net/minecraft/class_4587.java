// Stand-in for Minecraft's MatrixStack (class_4587).
package net.minecraft;

public class class_4587 {
    public void method_22903() { throw new UnsupportedOperationException("method_22903"); }
    public void method_22904(double a0, double a1, double a2) { throw new UnsupportedOperationException("method_22904"); }
    public void method_22905(float a0, float a1, float a2) { throw new UnsupportedOperationException("method_22905"); }
    public void method_22907(org.joml.Quaternionf a0) { throw new UnsupportedOperationException("method_22907"); }
    public void method_22909() { throw new UnsupportedOperationException("method_22909"); }
    public class_4587.class_4665 method_23760() { throw new UnsupportedOperationException("method_23760"); }
    public void method_46416(float a0, float a1, float a2) { throw new UnsupportedOperationException("method_46416"); }

    public static class class_4665 {
        public org.joml.Matrix4f method_23761() { throw new UnsupportedOperationException("method_23761"); }
    }
}
