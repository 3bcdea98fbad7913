// Stand-in for Minecraft's TickableSoundInstance (class_1117): a sound that updates itself every client tick until it says it is done.
package net.minecraft;

public interface class_1117 extends class_1113 {
    /** isDone */
    boolean method_4793();

    /** tick */
    void method_16896();
}
