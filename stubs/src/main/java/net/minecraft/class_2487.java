// Stand-in for Minecraft's NbtCompound (class_2487).
package net.minecraft;

public class class_2487 implements class_2520 {
    public long method_10537(java.lang.String a0) { throw new UnsupportedOperationException("method_10537"); }
    public void method_10539(java.lang.String a0, int[] a1) { throw new UnsupportedOperationException("method_10539"); }
    public void method_10544(java.lang.String a0, long a1) { throw new UnsupportedOperationException("method_10544"); }
    public boolean method_10545(java.lang.String a0) { throw new UnsupportedOperationException("method_10545"); }
    public byte[] method_10547(java.lang.String a0) { throw new UnsupportedOperationException("method_10547"); }
    public void method_10548(java.lang.String a0, float a1) { throw new UnsupportedOperationException("method_10548"); }
    public void method_10549(java.lang.String a0, double a1) { throw new UnsupportedOperationException("method_10549"); }
    public int method_10550(java.lang.String a0) { throw new UnsupportedOperationException("method_10550"); }
    public void method_10551(java.lang.String a0) { throw new UnsupportedOperationException("method_10551"); }
    public class_2499 method_10554(java.lang.String a0, int a1) { throw new UnsupportedOperationException("method_10554"); }
    public void method_10556(java.lang.String a0, boolean a1) { throw new UnsupportedOperationException("method_10556"); }
    public java.lang.String method_10558(java.lang.String a0) { throw new UnsupportedOperationException("method_10558"); }
    public int[] method_10561(java.lang.String a0) { throw new UnsupportedOperationException("method_10561"); }
    public class_2487 method_10562(java.lang.String a0) { throw new UnsupportedOperationException("method_10562"); }
    public class_2520 method_10566(java.lang.String a0, class_2520 a1) { throw new UnsupportedOperationException("method_10566"); }
    public void method_10569(java.lang.String a0, int a1) { throw new UnsupportedOperationException("method_10569"); }
    public void method_10570(java.lang.String a0, byte[] a1) { throw new UnsupportedOperationException("method_10570"); }
    public boolean method_10573(java.lang.String a0, int a1) { throw new UnsupportedOperationException("method_10573"); }
    public double method_10574(java.lang.String a0) { throw new UnsupportedOperationException("method_10574"); }
    public boolean method_10577(java.lang.String a0) { throw new UnsupportedOperationException("method_10577"); }
    public class_2520 method_10580(java.lang.String a0) { throw new UnsupportedOperationException("method_10580"); }
    public void method_10582(java.lang.String a0, java.lang.String a1) { throw new UnsupportedOperationException("method_10582"); }
    public float method_10583(java.lang.String a0) { throw new UnsupportedOperationException("method_10583"); }
    public java.util.UUID method_25926(java.lang.String a0) { throw new UnsupportedOperationException("method_25926"); }
    public void method_25927(java.lang.String a0, java.util.UUID a1) { throw new UnsupportedOperationException("method_25927"); }
    public boolean method_25928(java.lang.String a0) { throw new UnsupportedOperationException("method_25928"); }
    public boolean method_33133() { throw new UnsupportedOperationException("method_33133"); }
}
