// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225).
package net.minecraft;

public class class_3225 {
    public boolean method_14266(class_2338 a0) { throw new UnsupportedOperationException("method_14266"); }
}
