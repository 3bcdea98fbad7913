// Stand-in for Minecraft's RotationAxis (class_7833).
package net.minecraft;

public interface class_7833 {
    class_7833 field_40714 = null;
    class_7833 field_40716 = null;
    class_7833 field_40718 = null;
}
