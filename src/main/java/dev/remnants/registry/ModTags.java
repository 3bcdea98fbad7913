/*
 * Builds two tag keys with class_6862.method_40092: chakram_cuttable over class_7924.field_41254
 * and astrolabe_targets over class_7924.field_41246. With no init method, the keys are built when
 * the class is first used.
 */
package dev.remnants.registry;

import dev.remnants.RemnantsMod;

import net.minecraft.class_2248;
import net.minecraft.class_3195;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/** Mod-specific structure/block tags. */
public final class ModTags {

    public static final class_6862<class_2248> CHAKRAM_CUTTABLE =
            class_6862.method_40092(class_7924.field_41254, RemnantsMod.id("chakram_cuttable"));

    public static final class_6862<class_3195> ASTROLABE_TARGETS =
            class_6862.method_40092(class_7924.field_41246, RemnantsMod.id("astrolabe_targets"));

    private ModTags() { }
}
