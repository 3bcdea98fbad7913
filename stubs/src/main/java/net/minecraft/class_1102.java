// Stand-in for Minecraft's AbstractSoundInstance (class_1102).
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    public boolean field_18936;
    public class_1113.class_1114 field_5440;
    public float field_5442;
    public boolean field_5446;
    public int field_5451;
}
