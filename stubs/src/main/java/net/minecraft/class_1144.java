// Stand-in for Minecraft's SoundManager (class_1144).
package net.minecraft;

public class class_1144 {
    public void method_4870(class_1113 a0) { throw new UnsupportedOperationException("method_4870"); }
    public void method_4873(class_1113 a0) { throw new UnsupportedOperationException("method_4873"); }
    public boolean method_4877(class_1113 a0) { throw new UnsupportedOperationException("method_4877"); }
}
