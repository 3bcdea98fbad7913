package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3542;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * Soil over a grave. It sounds like the ground it lies in, and breaking it
 * raises a {@link BurialCasketBlock} in its place.
 */
public class BuriedGraveBlock extends class_2248 {
    public static final MapCodec<BuriedGraveBlock> CODEC = method_54094(BuriedGraveBlock::new);
    /**
     * Each Soil's key is the value this property stores in block states, so renaming a key stops
     * saved states from matching.
     */
    public static final class_2754<Soil> SOIL = class_2754.method_11850("soil", Soil.class);

    /** Which ground the grave lies beneath. */
    public enum Soil implements class_3542 {
        DIRT("dirt", class_2498.field_11529),
        SAND("sand", class_2498.field_11526),
        RED_SAND("red_sand", class_2498.field_11526),
        GRAVEL("gravel", class_2498.field_11529);

        private final String key;
        final class_2498 sound;

        Soil(String key, class_2498 sound) {
            this.key = key;
            this.sound = sound;
        }

        @Override
        public String method_15434() {
            return key;
        }

        /** The soil matching the given ground, or null if it matches none. */
        public static @Nullable Soil matching(class_2680 ground) {
            // The specific blocks are tested before the tag check below, and two blocks in that
            // tag are excluded so they give null rather than DIRT.
            if (ground.method_27852(class_2246.field_10102) || ground.method_27852(class_2246.field_42728)) return SAND;
            if (ground.method_27852(class_2246.field_10534)) return RED_SAND;
            if (ground.method_27852(class_2246.field_10255) || ground.method_27852(class_2246.field_43227)) return GRAVEL;
            if (ground.method_26164(class_3481.field_29822) && !ground.method_27852(class_2246.field_37576)
                    && !ground.method_27852(class_2246.field_28681)) {
                return DIRT;
            }
            return null;
        }
    }

    public BuriedGraveBlock(class_4970.class_2251 properties) {
        super(properties);
        // Placed graves start as DIRT until a soil is set explicitly.
        method_9590(field_10647.method_11664().method_11657(SOIL, Soil.DIRT));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(SOIL);
    }

    @Override
    protected class_2498 method_9573(class_2680 state) {
        // The sound follows the soil: SAND and RED_SAND share one, DIRT and GRAVEL another.
        return state.method_11654(SOIL).sound;
    }

    /**
     * Once the grave is broken and its spot is left empty, the casket rises
     * there, facing a random horizontal direction.
     */
    @Override
    public void method_9585(class_1936 level, class_2338 pos, class_2680 state) {
        // Only the server level raises a casket, and only while the spot is still empty; if
        // something already filled it, nothing rises.
        if (level instanceof class_3218 sl && sl.method_8320(pos).method_26215()) {
            BurialCasketBlock.raise(
                    sl, pos, class_2350.class_2353.field_11062.method_10183(sl.field_9229), state);
        }
    }
}
