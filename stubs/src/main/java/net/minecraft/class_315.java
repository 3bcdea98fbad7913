// Stand-in for Minecraft's GameOptions (class_315).
package net.minecraft;

public class class_315 {
    public class_5498 method_31044() { throw new UnsupportedOperationException("method_31044"); }
}
