// Stand-in for Minecraft's KilledByPlayerLootCondition (class_221).
package net.minecraft;

public class class_221 {
    public static class_5341.class_210 method_939() { throw new UnsupportedOperationException("method_939"); }
}
