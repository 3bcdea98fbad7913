// Stand-in for Minecraft's ItemCooldownManager (class_1796).
package net.minecraft;

public class class_1796 {
    public boolean method_7904(class_1792 a0) { throw new UnsupportedOperationException("method_7904"); }
    public float method_7905(class_1792 a0, float a1) { throw new UnsupportedOperationException("method_7905"); }
    public void method_7906(class_1792 a0, int a1) { throw new UnsupportedOperationException("method_7906"); }
}
