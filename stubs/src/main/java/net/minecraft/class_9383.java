// Stand-in for Minecraft's ? (class_9383).
package net.minecraft;

public class class_9383 {

    public static interface class_9385 {
        default class_52 method_58295(class_5321 a0) { throw new UnsupportedOperationException("method_58295"); }
    }
}
