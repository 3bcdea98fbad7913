package dev.remnants.bossbar;

import java.util.Locale;

/**
 * The themed boss bar styles, each with the music event it plays.
 */
public enum BossStyle {
    /**
     * The ordinal of each constant is sent to players, so reordering or inserting constants
     * changes the numbers already in use.
     */
    KING("music.boss_king"),
    ARCHIVIST("music.boss_archivist"),
    WARDEN("music.boss_warden"),
    ECHO("music.boss_echo"),
    NIGHT("music.night_of_memory"),
    POISE(null);                // no themed music

    /** Null means this style has no themed music. */
    public final String music;

    BossStyle(String music) { this.music = music; }

    /**
     * Locale.ROOT keeps the id the same whatever the default locale is.
     */
    public String id() { return name().toLowerCase(Locale.ROOT); }

    /** Index to enum; returns null for an out-of-range index. */
    public static BossStyle byOrdinal(int i) {
        BossStyle[] v = values();
        return i >= 0 && i < v.length ? v[i] : null;
    }
}
