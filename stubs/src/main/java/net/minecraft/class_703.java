// Stand-in for Minecraft's Particle (class_703).
package net.minecraft;

public abstract class class_703 {
    public float field_28786;
    public float field_3839;
    public class_5819 field_3840;
    public float field_3841;
    public boolean field_3843;
    public float field_3844;
    public boolean field_3845;
    public int field_3847;
    public double field_3850;
    public double field_3852;
    public float field_3857;
    public boolean field_3862;
    public int field_3866;
    public double field_3869;
    public class_3999 method_18122() { throw new UnsupportedOperationException("method_18122"); }
    protected int method_3068(float a0) { throw new UnsupportedOperationException("method_3068"); }
    public void method_3070() { throw new UnsupportedOperationException("method_3070"); }
    public void method_3084(float a0, float a1, float a2) { throw new UnsupportedOperationException("method_3084"); }
    public void method_3085() { throw new UnsupportedOperationException("method_3085"); }
}
