// Stand-in for Minecraft's InGameHud (class_329).
package net.minecraft;

public class class_329 {
    public class_337 method_1740() { throw new UnsupportedOperationException("method_1740"); }
    public void method_1758(class_2561 a0, boolean a1) { throw new UnsupportedOperationException("method_1758"); }
}
