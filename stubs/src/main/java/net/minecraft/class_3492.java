// Stand-in for Minecraft's StructurePlacementData (class_3492).
package net.minecraft;

public class class_3492 {
    public class_3492 method_15123(class_2470 a0) { throw new UnsupportedOperationException("method_15123"); }
}
