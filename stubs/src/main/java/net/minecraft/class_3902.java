// Stand-in for Minecraft's Unit (class_3902): the single "no value" value.
package net.minecraft;

import com.mojang.serialization.Codec;

public enum class_3902 {
    field_17274;

    /** CODEC: always decodes to INSTANCE. */
    public static final Codec<class_3902> field_51563 = Codec.unit(field_17274);
}
