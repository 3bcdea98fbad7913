// Stand-in for Minecraft's Structure (class_3195).
package net.minecraft;

public abstract class class_3195 {
    public class_6885 method_41607() { throw new UnsupportedOperationException("method_41607"); }
    public class_3449 method_41614(class_5455 a0, class_2794 a1, class_1966 a2, class_7138 a3, class_3485 a4, long a5, class_1923 a6, int a7, class_5539 a8, java.util.function.Predicate a9) { throw new UnsupportedOperationException("method_41614"); }
    public java.util.Map method_41615() { throw new UnsupportedOperationException("method_41615"); }
    public class_2893.class_2895 method_41616() { throw new UnsupportedOperationException("method_41616"); }
    public class_5847 method_42701() { throw new UnsupportedOperationException("method_42701"); }

    public static final class class_7302 {
    }
}
