// Stand-in for Minecraft's AttributeModifiersComponent (class_9285).
package net.minecraft;

public record class_9285(java.util.List comp_2393, boolean comp_2394) {
    public static final class_9285 field_49326 = null;
    public static class_9285.class_9286 method_57480() { throw new UnsupportedOperationException("method_57480"); }
    public class_9285 method_57484(class_6880 a0, class_1322 a1, class_9274 a2) { throw new UnsupportedOperationException("method_57484"); }

    public static class class_9286 {
        public class_9285 method_57486() { throw new UnsupportedOperationException("method_57486"); }
        public class_9285.class_9286 method_57487(class_6880 a0, class_1322 a1, class_9274 a2) { throw new UnsupportedOperationException("method_57487"); }
    }

    public static record class_9287(class_6880 comp_2395, class_1322 comp_2396) {
    }
}
