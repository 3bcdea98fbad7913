// Stand-in for Minecraft's DamageSources (class_8109).
package net.minecraft;

public class class_8109 {
    public class_1282 method_48794() { throw new UnsupportedOperationException("method_48794"); }
    public class_1282 method_48800(class_1297 a0, class_1309 a1) { throw new UnsupportedOperationException("method_48800"); }
    public class_1282 method_48802(class_1657 a0) { throw new UnsupportedOperationException("method_48802"); }
    public class_1282 method_48803(class_1665 a0, class_1297 a1) { throw new UnsupportedOperationException("method_48803"); }
    public class_1282 method_48809() { throw new UnsupportedOperationException("method_48809"); }
    public class_1282 method_48811(class_1297 a0, class_1297 a1) { throw new UnsupportedOperationException("method_48811"); }
    public class_1282 method_48812(class_1309 a0) { throw new UnsupportedOperationException("method_48812"); }
    public class_1282 method_48815(class_1297 a0, class_1297 a1) { throw new UnsupportedOperationException("method_48815"); }
    public class_1282 method_48818(class_1297 a0) { throw new UnsupportedOperationException("method_48818"); }
    public class_1282 method_48830() { throw new UnsupportedOperationException("method_48830"); }
    public class_1282 method_51847() { throw new UnsupportedOperationException("method_51847"); }
}
