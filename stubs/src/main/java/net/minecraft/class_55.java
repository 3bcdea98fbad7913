// Stand-in for Minecraft's LootPool (class_55).
package net.minecraft;

public class class_55 {
    public static class_55.class_56 method_347() { throw new UnsupportedOperationException("method_347"); }

    public static class class_56 {
        public class_55.class_56 method_351(class_79.class_80 a0) { throw new UnsupportedOperationException("method_351"); }
        public class_55.class_56 method_356(class_5341.class_210 a0) { throw new UnsupportedOperationException("method_356"); }
    }
}
