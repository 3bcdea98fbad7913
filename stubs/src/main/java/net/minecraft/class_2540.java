// Stand-in for Minecraft's PacketByteBuf (class_2540).
package net.minecraft;

public class class_2540 {
    public class_2540 method_10788(java.lang.String a0, int a1) { throw new UnsupportedOperationException("method_10788"); }
    public java.lang.String method_10800(int a0) { throw new UnsupportedOperationException("method_10800"); }
    public byte[] method_10803(int a0) { throw new UnsupportedOperationException("method_10803"); }
    public class_2540 method_10804(int a0) { throw new UnsupportedOperationException("method_10804"); }
    public class_2540 method_10807(class_2338 a0) { throw new UnsupportedOperationException("method_10807"); }
    public class_2338 method_10811() { throw new UnsupportedOperationException("method_10811"); }
    public class_2540 method_10813(byte[] a0) { throw new UnsupportedOperationException("method_10813"); }
    public int method_10816() { throw new UnsupportedOperationException("method_10816"); }
    public class_2540 method_52941(float a0) { throw new UnsupportedOperationException("method_52941"); }
    public class_2540 method_52964(boolean a0) { throw new UnsupportedOperationException("method_52964"); }
    public class_2540 method_52997(int a0) { throw new UnsupportedOperationException("method_52997"); }
}
