/*
 * Biome variants of the Forgotten, each holding a tint colour and a trophy item. forBiome picks a
 * variant from biome tags and the precipitation at a position, with NONE as the fallback. Lookup
 * works by lower-case key or by ordinal id.
 */
package dev.remnants.entity;

import dev.remnants.registry.ModItems;

import java.util.Locale;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.tag.convention.v2.ConventionalBiomeTags;
import net.minecraft.class_1792;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_6880;
import net.minecraft.class_6908;

/**
 * The Forgotten's biome variants: a tint, a trophy item, and a biome test.
 */
public enum ForgottenVariant {
    /**
     * The constant order is the id scheme used by byId, so reordering or inserting constants
     * changes which variant an id maps to.
     */
    NONE(0xB4C8BE, () -> null),
    DROWNED(0x8FC4B8, () -> ModItems.WET_SHROUD),
    FROZEN(0xC6E4F4, () -> ModItems.SOUL_FROST),
    SANDY(0xDCC9A0, () -> ModItems.SCARAB_SEAL);

    public final int tint;
    /**
     * Suppliers defer reading ModItems until trophy() is called. NONE yields null.
     */
    private final Supplier<class_1792> trophy;

    ForgottenVariant(int tint, Supplier<class_1792> trophy) {
        this.tint = tint;
        this.trophy = trophy;
    }

    public class_1792 trophy() {
        return trophy.get();
    }

    /** Lower-case name, e.g. "sandy". */
    public String key() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static ForgottenVariant byKey(String key) {
        for (ForgottenVariant v : values()) {
            if (v.key().equals(key)) {
                return v;
            }
        }
        // Unknown or null keys fall back to NONE rather than failing.
        return NONE;
    }

    public static ForgottenVariant byId(int id) {
        // Out-of-range ids, negative or too large, fall back to NONE.
        return id >= 0 && id < values().length ? values()[id] : NONE;
    }

    public static ForgottenVariant forBiome(class_6880<class_1959> biome,
                                            class_2338 pos) {
        // The checks run in priority order, so a biome tagged both desert and snowy becomes SANDY,
        // and the first group wins over both.
        if (biome.method_40220(class_6908.field_36510)
                || biome.method_40220(class_6908.field_36511)
                || biome.method_40220(class_6908.field_36509)) {
            return DROWNED;
        }
        if (biome.method_40220(ConventionalBiomeTags.IS_DESERT)
                || biome.method_40220(class_6908.field_36513)) {
            return SANDY;
        }
        if (biome.method_40220(ConventionalBiomeTags.IS_SNOWY)
                || biome.method_40220(ConventionalBiomeTags.IS_ICY)
                || biome.comp_349().method_48162(pos) == class_1959.class_1963.field_9383) {
            return FROZEN;
        }
        return NONE;
    }
}
