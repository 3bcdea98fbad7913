// Stand-in for Minecraft's PersistentStateManager (class_26).
package net.minecraft;

public class class_26 {
    public class_18 method_17924(class_18.class_8645 a0, java.lang.String a1) { throw new UnsupportedOperationException("method_17924"); }
}
