// Stand-in for Minecraft's MaceItem (class_9362).
package net.minecraft;

public class class_9362 extends class_1792 {
    public static boolean method_58659(class_1309 a0) { throw new UnsupportedOperationException("method_58659"); }
}
