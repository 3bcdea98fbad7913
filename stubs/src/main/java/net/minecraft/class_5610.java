// Stand-in for Minecraft's ModelPartData (class_5610).
package net.minecraft;

public class class_5610 {
    public class_5610 method_32117(java.lang.String a0, class_5606 a1, class_5603 a2) { throw new UnsupportedOperationException("method_32117"); }
}
