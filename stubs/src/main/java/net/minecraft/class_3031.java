// Stand-in for Minecraft's Feature (class_3031): a piece of world generation placed at a position.
package net.minecraft;

import com.mojang.serialization.Codec;

public abstract class class_3031<FC> {
    private final Codec<FC> codec;

    public class_3031(Codec<FC> configCodec) {
        this.codec = configCodec;
    }

    public Codec<FC> codec() {
        return codec;
    }

    public abstract boolean method_13151(class_5821<FC> context);

    /** Places the feature at pos with the given configuration; true when something was placed. */
    public boolean place(FC config, class_5281 world, class_2794 generator, class_5819 random, class_2338 pos) {
        return method_13151(new class_5821<>(world, generator, random, pos, config));
    }
}
