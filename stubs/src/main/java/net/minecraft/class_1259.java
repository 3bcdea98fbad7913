// Stand-in for Minecraft's BossBar (class_1259).
package net.minecraft;

public abstract class class_1259 {
    public class_1259 method_5406(boolean a0) { throw new UnsupportedOperationException("method_5406"); }
    public java.util.UUID method_5407() { throw new UnsupportedOperationException("method_5407"); }
    public void method_5408(float a0) { throw new UnsupportedOperationException("method_5408"); }
    public class_1259 method_5411(boolean a0) { throw new UnsupportedOperationException("method_5411"); }
    public float method_5412() { throw new UnsupportedOperationException("method_5412"); }
    public void method_5413(class_2561 a0) { throw new UnsupportedOperationException("method_5413"); }
    public class_2561 method_5414() { throw new UnsupportedOperationException("method_5414"); }
    public void method_5416(class_1259.class_1260 a0) { throw new UnsupportedOperationException("method_5416"); }
    public class_1259.class_1260 method_5420() { throw new UnsupportedOperationException("method_5420"); }

    public static enum class_1260 {
        field_5780, field_5782, field_5783, field_5784, field_5786;
    }

    public static enum class_1261 {
        field_5791, field_5793, field_5796;
    }
}
