// Stand-in for Minecraft's BillboardParticle (class_3940).
package net.minecraft;

public abstract class class_3940 extends class_703 {
    public float field_17867;
    public float method_18132(float a0) { throw new UnsupportedOperationException("method_18132"); }
}
