// Stand-in for Minecraft's Style (class_2583).
package net.minecraft;

public class class_2583 {
    public static final class_2583 field_24360 = null;
    public class_2583 method_10977(class_124 a0) { throw new UnsupportedOperationException("method_10977"); }
    public class_2583 method_10978(java.lang.Boolean a0) { throw new UnsupportedOperationException("method_10978"); }
}
