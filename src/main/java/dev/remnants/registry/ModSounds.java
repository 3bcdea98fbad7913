/*
 * Defines the mod's sound events as static final fields, each made by register from a dotted name
 * that becomes the path of a RemnantsMod id, such as combat.windup. All of them run in declaration
 * order when the class initializes, which init triggers.
 */
package dev.remnants.registry;

import dev.remnants.RemnantsMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/** All mod sound events. */
public final class ModSounds {

    // Combat layers
    public static final class_3414 COMBAT_WINDUP      = register("combat.windup");
    public static final class_3414 COMBAT_SWING_HEAVY = register("combat.swing_heavy");
    public static final class_3414 COMBAT_SWING_LIGHT = register("combat.swing_light");
    public static final class_3414 COMBAT_HIT         = register("combat.hit");
    public static final class_3414 COMBAT_IMPACT      = register("combat.impact");
    public static final class_3414 COMBAT_GLINT       = register("combat.glint");

    public static final class_3414 MIMIC_SNAP = register("entity.grave_mimic.snap");
    public static final class_3414 KEENER_WAIL = register("entity.keener.wail");

    public static final class_3414 MUSIC_KING      = register("music.boss_king");
    public static final class_3414 MUSIC_ARCHIVIST = register("music.boss_archivist");
    public static final class_3414 MUSIC_WARDEN    = register("music.boss_warden");
    public static final class_3414 MUSIC_ECHO      = register("music.boss_echo");
    public static final class_3414 MUSIC_NIGHT     = register("music.night_of_memory");

    private static class_3414 register(String name) {
        class_2960 id = RemnantsMod.id(name);
        // The one id serves both as the key passed to class_2378.method_10230 and as the argument
        // to class_3414.method_47908, so the event's id and its registry key cannot drift apart.
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /** Forces class initialization so every sound is registered. */
    public static void init() { }

    private ModSounds() { }
}
