// Stand-in for Minecraft's Goal (class_1352).
package net.minecraft;

public abstract class class_1352 {
    public boolean method_38846() { throw new UnsupportedOperationException("method_38846"); }
    public boolean method_6264() { throw new UnsupportedOperationException("method_6264"); }
    public void method_6265(java.util.EnumSet a0) { throw new UnsupportedOperationException("method_6265"); }
    public boolean method_6266() { throw new UnsupportedOperationException("method_6266"); }
    public void method_6268() { throw new UnsupportedOperationException("method_6268"); }
    public void method_6269() { throw new UnsupportedOperationException("method_6269"); }
    public void method_6270() { throw new UnsupportedOperationException("method_6270"); }

    public static enum class_4134 {
        field_18405, field_18406, field_18407;
    }
}
