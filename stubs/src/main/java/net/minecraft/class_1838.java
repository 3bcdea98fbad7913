// Stand-in for Minecraft's ItemUsageContext (class_1838).
package net.minecraft;

public class class_1838 {
    public class_1657 method_8036() { throw new UnsupportedOperationException("method_8036"); }
    public class_2338 method_8037() { throw new UnsupportedOperationException("method_8037"); }
    public class_2350 method_8038() { throw new UnsupportedOperationException("method_8038"); }
    public class_1799 method_8041() { throw new UnsupportedOperationException("method_8041"); }
    public class_2350 method_8042() { throw new UnsupportedOperationException("method_8042"); }
    public class_1937 method_8045() { throw new UnsupportedOperationException("method_8045"); }
}
