// Stand-in for Minecraft's PlayerListEntry (class_640).
package net.minecraft;

public class class_640 {
    public class_8685 method_52810() { throw new UnsupportedOperationException("method_52810"); }
}
