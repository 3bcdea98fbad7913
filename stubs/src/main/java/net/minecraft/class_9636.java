// Stand-in for Minecraft's EnchantmentTags (class_9636): vanilla enchantment tags.
package net.minecraft;

public interface class_9636 {
    class_6862<class_1887> field_51551 = of("curse");
    class_6862<class_1887> field_51557 = of("treasure");

    private static class_6862<class_1887> of(String name) {
        return class_6862.method_40092(class_7924.field_41265, class_2960.method_60656(name));
    }
}
