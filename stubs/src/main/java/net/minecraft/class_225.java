// Stand-in for Minecraft's RandomChanceWithEnchantedBonusLootCondition (class_225).
package net.minecraft;

public class class_225 {
    public static class_5341.class_210 method_953(class_7225.class_7874 a0, float a1, float a2) { throw new UnsupportedOperationException("method_953"); }
}
