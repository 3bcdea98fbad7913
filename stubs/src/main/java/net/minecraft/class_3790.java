// Stand-in for Minecraft's PoolStructurePiece (class_3790).
package net.minecraft;

public class class_3790 extends class_3443 {
    public class_3784 method_16644() { throw new UnsupportedOperationException("method_16644"); }
    public class_2338 method_16648() { throw new UnsupportedOperationException("method_16648"); }
    public void method_27236(class_5281 a0, class_5138 a1, class_2794 a2, class_5819 a3, class_3341 a4, class_2338 a5, boolean a6) { throw new UnsupportedOperationException("method_27236"); }
}
