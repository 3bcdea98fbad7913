// Stand-in for Minecraft's VertexConsumerProvider (class_4597).
package net.minecraft;

public interface class_4597 {

    public static class class_4598 implements class_4597 {
        public void method_22993() { throw new UnsupportedOperationException("method_22993"); }
    }
}
