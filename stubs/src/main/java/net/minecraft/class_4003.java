// Stand-in for Minecraft's SpriteBillboardParticle (class_4003).
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    public void method_18140(class_4002 a0) { throw new UnsupportedOperationException("method_18140"); }
    public void method_18142(class_4002 a0) { throw new UnsupportedOperationException("method_18142"); }
}
