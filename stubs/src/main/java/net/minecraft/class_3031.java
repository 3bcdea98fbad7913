// Stand-in for Minecraft's Feature (class_3031).
package net.minecraft;

public abstract class class_3031<FC> {
    public boolean method_13151(class_5821 a0) { throw new UnsupportedOperationException("method_13151"); }
}
