// Stand-in for Minecraft's SoundInstance (class_1113): one sound to play: its event, category, volume, pitch, place and looping.
package net.minecraft;

public interface class_1113 {
    /** createRandom */
    static class_5819 method_43221() {
        return class_5819.method_43047();
    }

    class_2960 id();

    class_3419 category();

    float volume();

    float pitch();

    boolean repeats();

    /** shouldAlwaysPlay: play even at zero volume. */
    default boolean method_4785() {
        return false;
    }

    /** AttenuationType */
    public static enum class_1114 {
        /** NONE */
        field_5478,
        /** LINEAR */
        field_5476;
    }
}
