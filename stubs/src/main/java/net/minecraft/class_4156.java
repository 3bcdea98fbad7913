// Stand-in for Minecraft's PointOfInterest (class_4156).
package net.minecraft;

public class class_4156 {
    public class_2338 method_19141() { throw new UnsupportedOperationException("method_19141"); }
}
