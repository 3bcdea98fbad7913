// Stand-in for Minecraft's MusicTracker (class_1142).
package net.minecraft;

public class class_1142 {
    public void method_4859() { throw new UnsupportedOperationException("method_4859"); }
}
