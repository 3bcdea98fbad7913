// Stand-in for Minecraft's PlayerInventory (class_1661).
package net.minecraft;

public class class_1661 implements class_1263,class_1275 {
    public int field_7545;
    public class_2371 field_7547;
    public boolean method_7379(class_1799 a0) { throw new UnsupportedOperationException("method_7379"); }
    public class_2499 method_7384(class_2499 a0) { throw new UnsupportedOperationException("method_7384"); }
    public boolean method_7394(class_1799 a0) { throw new UnsupportedOperationException("method_7394"); }
    public void method_7397(class_2499 a0) { throw new UnsupportedOperationException("method_7397"); }
    public void method_7398(class_1799 a0) { throw new UnsupportedOperationException("method_7398"); }
}
