// Stand-in for Minecraft's ArmorItem (class_1738).
package net.minecraft;

public class class_1738 extends class_1792 implements class_5151 {
    public float method_26353() { throw new UnsupportedOperationException("method_26353"); }
    public int method_7687() { throw new UnsupportedOperationException("method_7687"); }

    public static enum class_8051 implements class_3542 {
        field_41934, field_41935, field_41936, field_41937, field_48838;
        public int method_56690(int a0) { throw new UnsupportedOperationException("method_56690"); }
    }
}
