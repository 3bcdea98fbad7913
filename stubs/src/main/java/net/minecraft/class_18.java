// Stand-in for Minecraft's PersistentState (class_18).
package net.minecraft;

public abstract class class_18 {
    public class_2487 method_75(class_2487 a0, class_7225.class_7874 a1) { throw new UnsupportedOperationException("method_75"); }
    public void method_80() { throw new UnsupportedOperationException("method_80"); }

    public static final class class_8645<T extends class_18> {
    }
}
