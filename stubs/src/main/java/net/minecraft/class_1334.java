// Stand-in for Minecraft's JumpControl (class_1334).
package net.minecraft;

public class class_1334 {
    public void method_6233() { throw new UnsupportedOperationException("method_6233"); }
}
