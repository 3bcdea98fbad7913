// Stand-in for Minecraft's EnchantmentEffectComponentTypes (class_9701): kinds of effect an enchantment can carry.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_9701 {
    /** Items with an enchantment carrying this effect vanish instead of dropping on death. */
    public static final class_9331<class_3902> field_51655 = class_9331.<class_3902>method_57873()
            .method_57881(Codec.unit(class_3902.field_17274))
            .method_57880();
}
