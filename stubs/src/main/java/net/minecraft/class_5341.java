// Stand-in for Minecraft's ? (class_5341).
package net.minecraft;

public interface class_5341 {

    public static interface class_210 {
    }
}
