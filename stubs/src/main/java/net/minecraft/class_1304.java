// Stand-in for Minecraft's EquipmentSlot (class_1304).
package net.minecraft;

public enum class_1304 implements class_3542 {
    field_6166, field_6169, field_6171, field_6172, field_6173, field_6174;
    public java.lang.String method_5923() { throw new UnsupportedOperationException("method_5923"); }
    public static class_1304 method_5924(java.lang.String a0) { throw new UnsupportedOperationException("method_5924"); }
    public class_1304.class_1305 method_5925() { throw new UnsupportedOperationException("method_5925"); }

    public static enum class_1305 {
        field_48825;
    }
}
