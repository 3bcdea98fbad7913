// Stand-in for Minecraft's Registries (class_7923): the static registries, filled as the game's content classes and the mod register into them.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_2378.SimpleRegistry<>(class_7924.field_41254, class_2960.method_60656("air"));
    public static final class_7922<class_1792> field_41178 = new class_2378.SimpleRegistry<>(class_7924.field_41197, class_2960.method_60656("air"));
    public static final class_7922<class_1299<?>> field_41177 = new class_2378.SimpleRegistry<>(class_7924.field_41266, class_2960.method_60656("pig"));
    public static final class_2378<class_2591<?>> field_41181 = new class_2378.SimpleRegistry<>(class_7924.field_41255);
    public static final class_2378<class_9331<?>> field_49658 = new class_2378.SimpleRegistry<>(class_7924.field_49659);
    public static final class_2378<class_2396<?>> field_41180 = new class_2378.SimpleRegistry<>(class_7924.field_41210);
    public static final class_2378<class_3414> field_41172 = new class_2378.SimpleRegistry<>(class_7924.field_41225);
    public static final class_2378<class_1865<?>> field_41189 = new class_2378.SimpleRegistry<>(class_7924.field_41216);
    public static final class_2378<class_3031<?>> field_41144 = new class_2378.SimpleRegistry<>(class_7924.field_41267);
    public static final class_2378<class_1761> field_44687 = new class_2378.SimpleRegistry<>(class_7924.field_44688);
    public static final class_2378<class_1741> field_48976 = new class_2378.SimpleRegistry<>(class_7924.field_48977);
    public static final class_2378<class_4158> field_41128 = new class_2378.SimpleRegistry<>(class_7924.field_41212);

    // The game's own content registers as soon as the registries exist, before any mod adds to them.
    static {
        bootstrap();
    }

    /**
     * Registers the game's own content that lives in the item classes (data components, items and
     * armor materials), as the game's bootstrap does. Safe to call more than once.
     */
    public static void bootstrap() {
        class_9334.bootstrap();
        class_2398.bootstrap();
        class_3417.bootstrap();
        class_1802.bootstrap();
    }
}
