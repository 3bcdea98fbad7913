// Stand-in for Minecraft's World (class_1937).
package net.minecraft;

public abstract class class_1937 implements class_1936 {
    public class_5819 field_9229;
    public boolean field_9236;
    public class_5321 method_27983() { throw new UnsupportedOperationException("method_27983"); }
    public class_2338 method_43126() { throw new UnsupportedOperationException("method_43126"); }
    public void method_43128(class_1657 a0, double a1, double a2, double a3, class_3414 a4, class_3419 a5, float a6, float a7) { throw new UnsupportedOperationException("method_43128"); }
    public void method_45446(class_2338 a0, class_3414 a1, class_3419 a2, float a3, float a4, boolean a5) { throw new UnsupportedOperationException("method_45446"); }
    public class_8109 method_48963() { throw new UnsupportedOperationException("method_48963"); }
    public void method_8413(class_2338 a0, class_2680 a1, class_2680 a2, int a3) { throw new UnsupportedOperationException("method_8413"); }
    public void method_8421(class_1297 a0, byte a1) { throw new UnsupportedOperationException("method_8421"); }
    public void method_8427(class_2338 a0, class_2248 a1, int a2, int a3) { throw new UnsupportedOperationException("method_8427"); }
    public class_1863 method_8433() { throw new UnsupportedOperationException("method_8433"); }
    public class_1927 method_8437(class_1297 a0, double a1, double a2, double a3, float a4, class_1937.class_7867 a5) { throw new UnsupportedOperationException("method_8437"); }
    public class_1928 method_8450() { throw new UnsupportedOperationException("method_8450"); }
    public class_1297 method_8469(int a0) { throw new UnsupportedOperationException("method_8469"); }
    public boolean method_8477(class_2338 a0) { throw new UnsupportedOperationException("method_8477"); }
    public void method_8486(double a0, double a1, double a2, class_3414 a3, class_3419 a4, float a5, float a6, boolean a7) { throw new UnsupportedOperationException("method_8486"); }
    public class_2818 method_8497(int a0, int a1) { throw new UnsupportedOperationException("method_8497"); }
    public boolean method_8501(class_2338 a0, class_2680 a1) { throw new UnsupportedOperationException("method_8501"); }
    public long method_8510() { throw new UnsupportedOperationException("method_8510"); }
    public long method_8532() { throw new UnsupportedOperationException("method_8532"); }

    public static enum class_7867 {
        field_40888, field_40891;
    }
}
