// Stand-in for Minecraft's LightmapTextureManager (class_765).
package net.minecraft;

public class class_765 {
    public static int method_23687(int a0, int a1) { throw new UnsupportedOperationException("method_23687"); }
    public static int method_24186(int a0) { throw new UnsupportedOperationException("method_24186"); }
    public static int method_24187(int a0) { throw new UnsupportedOperationException("method_24187"); }
}
