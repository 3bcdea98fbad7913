// Stand-in for Minecraft's DefaultAttributeContainer (class_5132).
package net.minecraft;

public class class_5132 {

    public static class class_5133 {
        public class_5132.class_5133 method_26868(class_6880 a0, double a1) { throw new UnsupportedOperationException("method_26868"); }
    }
}
