// Stand-in for Minecraft's Model (class_3879).
package net.minecraft;

public abstract class class_3879 {
    public void method_2828(class_4587 a0, class_4588 a1, int a2, int a3, int a4) { throw new UnsupportedOperationException("method_2828"); }
}
