// Stand-in for Minecraft's EntityRenderDispatcher (class_898).
package net.minecraft;

public class class_898 {
    public class_4184 field_4686;
    public class_315 field_4692;
    public org.joml.Quaternionf method_24197() { throw new UnsupportedOperationException("method_24197"); }
}
