// Stand-in for Minecraft's ModelPart (class_630).
package net.minecraft;

public class class_630 {
    public float field_3654;
    public float field_3655;
    public float field_3656;
    public float field_3657;
    public boolean field_3665;
    public float field_3674;
    public float field_3675;
    public float field_37938;
    public float field_37939;
    public float field_37940;
    public void method_22698(class_4587 a0, class_4588 a1, int a2, int a3) { throw new UnsupportedOperationException("method_22698"); }
    public void method_22699(class_4587 a0, class_4588 a1, int a2, int a3, int a4) { throw new UnsupportedOperationException("method_22699"); }
    public void method_22703(class_4587 a0) { throw new UnsupportedOperationException("method_22703"); }
    public class_630 method_32086(java.lang.String a0) { throw new UnsupportedOperationException("method_32086"); }
    public java.util.stream.Stream method_32088() { throw new UnsupportedOperationException("method_32088"); }
    public boolean method_41919(java.lang.String a0) { throw new UnsupportedOperationException("method_41919"); }
    public void method_41923() { throw new UnsupportedOperationException("method_41923"); }
}
