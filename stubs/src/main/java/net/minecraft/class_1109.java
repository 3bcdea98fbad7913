// Stand-in for Minecraft's PositionedSoundInstance (class_1109).
package net.minecraft;

public class class_1109 extends class_1102 {
    public static class_1109 method_4757(class_3414 a0, float a1, float a2) { throw new UnsupportedOperationException("method_4757"); }
    public static class_1109 method_47978(class_6880 a0, float a1) { throw new UnsupportedOperationException("method_47978"); }
}
