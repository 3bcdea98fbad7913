// Stand-in for Minecraft's Camera (class_4184).
package net.minecraft;

public class class_4184 {
    public class_243 method_19326() { throw new UnsupportedOperationException("method_19326"); }
    public float method_19330() { throw new UnsupportedOperationException("method_19330"); }
    public org.joml.Vector3f method_19336() { throw new UnsupportedOperationException("method_19336"); }
    public org.joml.Quaternionf method_23767() { throw new UnsupportedOperationException("method_23767"); }
    public org.joml.Vector3f method_35689() { throw new UnsupportedOperationException("method_35689"); }
}
