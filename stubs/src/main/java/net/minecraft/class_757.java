// Stand-in for Minecraft's GameRenderer (class_757).
package net.minecraft;

public class class_757 {
    public class_4184 method_19418() { throw new UnsupportedOperationException("method_19418"); }
}
