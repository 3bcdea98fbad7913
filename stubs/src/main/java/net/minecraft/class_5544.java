// Stand-in for Minecraft's CandleBlock (class_5544).
package net.minecraft;

public class class_5544 extends class_2248 {
    public static final class_2758 field_27174 = null;
}
