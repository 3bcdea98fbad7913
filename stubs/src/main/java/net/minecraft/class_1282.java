// Stand-in for Minecraft's DamageSource (class_1282).
package net.minecraft;

public class class_1282 {
    public boolean method_48789(class_6862 a0) { throw new UnsupportedOperationException("method_48789"); }
    public boolean method_49708(class_5321 a0) { throw new UnsupportedOperationException("method_49708"); }
    public class_2561 method_5506(class_1309 a0) { throw new UnsupportedOperationException("method_5506"); }
    public class_243 method_5510() { throw new UnsupportedOperationException("method_5510"); }
    public java.lang.String method_5525() { throw new UnsupportedOperationException("method_5525"); }
    public class_1297 method_5526() { throw new UnsupportedOperationException("method_5526"); }
    public class_1297 method_5529() { throw new UnsupportedOperationException("method_5529"); }
}
