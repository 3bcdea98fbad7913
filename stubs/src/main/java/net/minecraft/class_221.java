// Stand-in for Minecraft's KilledByPlayerLootCondition (class_221): passes when a player dealt the last damage.
package net.minecraft;

public class class_221 {
    /** The condition. */
    public static final class_5341 INSTANCE = context -> context.parameters().method_51867(class_181.field_1233);

    /** builder */
    public static class_5341.class_210 method_939() {
        return () -> INSTANCE;
    }
}
