// Stand-in for Minecraft's TestableWorld (class_3746).
package net.minecraft;

public interface class_3746 {
    default class_2338 method_8598(class_2902.class_2903 a0, class_2338 a1) { throw new UnsupportedOperationException("method_8598"); }
}
