// Stand-in for Minecraft's MinecraftClient (class_310).
package net.minecraft;

public class class_310 {
    public class_638 field_1687;
    public class_315 field_1690;
    public class_329 field_1705;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765;
    public class_327 field_1772;
    public class_757 field_1773;
    public class_918 method_1480() { throw new UnsupportedOperationException("method_1480"); }
    public class_1144 method_1483() { throw new UnsupportedOperationException("method_1483"); }
    public boolean method_1493() { throw new UnsupportedOperationException("method_1493"); }
    public void method_1507(class_437 a0) { throw new UnsupportedOperationException("method_1507"); }
    public class_1142 method_1538() { throw new UnsupportedOperationException("method_1538"); }
    public class_776 method_1541() { throw new UnsupportedOperationException("method_1541"); }
    public java.util.function.Function method_1549(class_2960 a0) { throw new UnsupportedOperationException("method_1549"); }
    public static class_310 method_1551() { throw new UnsupportedOperationException("method_1551"); }
    public class_1092 method_1554() { throw new UnsupportedOperationException("method_1554"); }
    public class_898 method_1561() { throw new UnsupportedOperationException("method_1561"); }
    public class_634 method_1562() { throw new UnsupportedOperationException("method_1562"); }
    public class_5599 method_31974() { throw new UnsupportedOperationException("method_31974"); }
    public class_9779 method_60646() { throw new UnsupportedOperationException("method_60646"); }
}
