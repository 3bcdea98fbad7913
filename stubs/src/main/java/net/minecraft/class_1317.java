// Stand-in for Minecraft's SpawnRestriction (class_1317).
package net.minecraft;

public class class_1317 {
    public static void method_20637(class_1299 a0, class_9168 a1, class_2902.class_2903 a2, class_1317.class_4306 a3) { throw new UnsupportedOperationException("method_20637"); }

    public static interface class_4306<T extends class_1297> {
    }
}
