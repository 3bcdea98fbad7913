/*
 * Holds every particle type the mod uses as a static final field. Each field passes
 * class_7923.field_41180, an id from RemnantsMod.id and a FabricParticleTypes simple type to
 * class_2378.method_10230. The fields are filled by the static initializer in declaration order,
 * which runs the first time the class is touched. The vfx and ambient helpers fix the alwaysShow
 * flag for a whole group, so each entry only names its id.
 */
package dev.remnants.registry;

import dev.remnants.RemnantsMod;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_7923;

/** All mod particle types. */
public final class ModParticles {

    public static final class_2400 REMNANT_SOUL =
            class_2378.method_10230(class_7923.field_41180, RemnantsMod.id("remnant_soul"),
                    FabricParticleTypes.simple());

    /**
     * Unlike its three neighbours, GLINT passes true, so it gets the same force-shown flag as the
     * vfx group without going through vfx.
     */
    public static final class_2400 GLINT =
            class_2378.method_10230(class_7923.field_41180, RemnantsMod.id("glint"),
                    FabricParticleTypes.simple(true));

    public static final class_2400 BONE_SPARK =
            class_2378.method_10230(class_7923.field_41180, RemnantsMod.id("bone_spark"),
                    FabricParticleTypes.simple());

    public static final class_2400 SOUL_DUST =
            class_2378.method_10230(class_7923.field_41180, RemnantsMod.id("soul_dust"),
                    FabricParticleTypes.simple());

    // ---- Cinematic VFX layer ------------------------------------------------
    // Force-shown (alwaysShow = true).
    private static class_2400 vfx(String name) {
        // Every call passes true; SOUL_BURST through SOUL_EXPLOSION and all five FX_ fields are
        // created here.
        return class_2378.method_10230(class_7923.field_41180, RemnantsMod.id(name),
                FabricParticleTypes.simple(true));
    }

    public static final class_2400 SOUL_BURST      = vfx("soul_burst");
    public static final class_2400 SHOCK_RING      = vfx("shock_ring");
    public static final class_2400 SOUL_SLASH      = vfx("soul_slash");
    public static final class_2400 SOUL_FLAME      = vfx("soul_flame");
    public static final class_2400 SOUL_EMBER      = vfx("soul_ember");
    public static final class_2400 TWINKLE         = vfx("twinkle");
    public static final class_2400 RUNE            = vfx("rune");
    public static final class_2400 SKULL_WISP      = vfx("skull_wisp");
    public static final class_2400 SOUL_SMOKE      = vfx("soul_smoke");
    public static final class_2400 SOUL_EXPLOSION  = vfx("soul_explosion");

    // ---- Atmosphere / ambient set -------------------------------------------
    // Not force-shown (alwaysShow = false).
    private static class_2400 ambient(String name) {
        // Passes false explicitly; REMNANT_SOUL, BONE_SPARK and SOUL_DUST reach the same flag
        // through Fabric's no-argument simple().
        return class_2378.method_10230(class_7923.field_41180, RemnantsMod.id(name),
                FabricParticleTypes.simple(false));
    }

    public static final class_2400 SOUL_WISP  = ambient("soul_wisp");
    public static final class_2400 SOUL_DRIP  = ambient("soul_drip");
    public static final class_2400 FEATHER    = ambient("feather");
    public static final class_2400 PAGE_SCRAP = ambient("page_scrap");
    public static final class_2400 GRAVE_DUST = ambient("grave_dust");
    public static final class_2400 CURSE_EMBER = ambient("curse_ember");
    public static final class_2400 EYE_TRAIL  = ambient("eye_trail");

    // ---- FX set (force-shown) -----------------------------------------------
    public static final class_2400 FX_SHOCKWAVE   = vfx("fx_shockwave");
    public static final class_2400 FX_RUNE_CIRCLE = vfx("fx_rune_circle");
    public static final class_2400 FX_CRACK       = vfx("fx_crack");
    public static final class_2400 FX_PILLAR      = vfx("fx_pillar");
    public static final class_2400 FX_BURST       = vfx("fx_burst");

    /**
     * Empty on purpose: calling it forces class initialization, which runs every registration
     * above once.
     */
    public static void init() { }

    private ModParticles() { }
}
