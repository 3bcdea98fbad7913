// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985).
package net.minecraft;

public class class_2985 {
    public boolean method_12878(class_8779 a0, java.lang.String a1) { throw new UnsupportedOperationException("method_12878"); }
}
