// Stand-in for Minecraft's BlockTags (class_3481): vanilla block tags; members come from data/*/tags/block files, plus the vanilla members of the blocks the stand-in has.
package net.minecraft;

public class class_3481 {
    public static final class_6862<class_2248> field_15466 = of("sand");
    public static final class_6862<class_2248> field_15468 = of("wooden_slabs");
    public static final class_6862<class_2248> field_15475 = of("logs");
    public static final class_6862<class_2248> field_15486 = of("anvil");
    public static final class_6862<class_2248> field_15503 = of("leaves");
    public static final class_6862<class_2248> field_17619 = of("wooden_fences");
    public static final class_6862<class_2248> field_23799 = of("campfires");
    public static final class_6862<class_2248> field_29822 = of("dirt");

    static {
        // The game's own tag files are part of the host; these are their members among the blocks the stand-in has.
        bind(field_15466, class_2246.field_10102, class_2246.field_10534, class_2246.field_42728);
        bind(field_15468, class_2246.field_10500);
        bind(field_15486, class_2246.field_10535);
        bind(field_17619, class_2246.field_10132);
        bind(field_23799, class_2246.field_17350);
        bind(field_29822, class_2246.field_10566, class_2246.field_10219, class_2246.field_28681, class_2246.field_37576);
    }

    private static class_6862<class_2248> of(String name) {
        return class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(name));
    }

    private static void bind(class_6862<class_2248> tag, class_2248... blocks) {
        for (class_2248 block : blocks) {
            class_6880<class_2248> entry = class_7923.field_41175.method_47983(block);
            if (entry instanceof class_6880.class_6883<class_2248> reference) {
                reference.bindTag(tag);
            }
        }
    }
}
