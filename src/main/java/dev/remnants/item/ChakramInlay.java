/*
 * Defines the three chakram inlays, each keyed by a name and tied to a trophy item. The codecs
 * store an inlay by that name on disk and by ordinal over the network. byTrophy maps an item back
 * to its inlay for ChakramInlayRecipe.
 */
package dev.remnants.item;

import com.mojang.serialization.Codec;

import dev.remnants.registry.ModItems;

import io.netty.buffer.ByteBuf;

import java.util.function.IntFunction;
import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_3542;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public enum ChakramInlay implements class_3542 {
    /**
     * Suppliers defer reading ModItems until trophy() is called, so the enum can load before those
     * fields are set.
     */
    FROST("frost", () -> ModItems.SOUL_FROST),
    TIDE("tide", () -> ModItems.WET_SHROUD),
    SCARAB("scarab", () -> ModItems.SCARAB_SEAL);

    public static final Codec<ChakramInlay> CODEC = class_3542.method_28140(ChakramInlay::values);
    /**
     * floorMod wraps any id into range, e.g. 4 gives TIDE and -1 gives SCARAB.
     */
    private static final IntFunction<ChakramInlay> BY_ID = id -> values()[Math.floorMod(id, values().length)];
    /**
     * Sends the ordinal, so reordering constants changes what existing ids decode to.
     */
    public static final class_9139<ByteBuf, ChakramInlay> STREAM_CODEC =
            class_9135.method_56375(BY_ID, Enum::ordinal);

    private final String key;
    private final Supplier<class_1792> trophy;

    ChakramInlay(String key, Supplier<class_1792> trophy) {
        this.key = key;
        this.trophy = trophy;
    }

    @Override
    public String method_15434() {
        return key;
    }

    public class_1792 trophy() {
        return trophy.get();
    }

    /**
     * Linear scan over three constants. Returns null for items that are not trophies, which the
     * recipe treats as a non-trophy.
     */
    public static ChakramInlay byTrophy(class_1792 item) {
        for (ChakramInlay inlay : values()) {
            if (inlay.trophy() == item) return inlay;
        }
        return null;
    }
}
