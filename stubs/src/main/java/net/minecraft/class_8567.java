// Stand-in for Minecraft's LootContextParameterSet (class_8567).
package net.minecraft;

public class class_8567 {

    public static class class_8568 {
        public class_8567.class_8568 method_51871(float a0) { throw new UnsupportedOperationException("method_51871"); }
        public class_8567.class_8568 method_51874(class_169 a0, java.lang.Object a1) { throw new UnsupportedOperationException("method_51874"); }
        public class_8567 method_51875(class_176 a0) { throw new UnsupportedOperationException("method_51875"); }
    }
}
