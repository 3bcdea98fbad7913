// Stand-in for Minecraft's SoundEvent (class_3414): the id of a sound and how far it carries; the stand-in plays nothing.
package net.minecraft;

import java.util.Optional;

public final class class_3414 {
    private final class_2960 id;
    private final Optional<Float> fixedRange;

    private class_3414(class_2960 id, Optional<Float> fixedRange) {
        this.id = id;
        this.fixedRange = fixedRange;
    }

    /** of: a sound whose range grows with its volume. */
    public static class_3414 method_47908(class_2960 id) { return new class_3414(id, Optional.empty()); }

    /** of(id, range): a sound heard a fixed distance away. */
    public static class_3414 method_47909(class_2960 id, float range) { return new class_3414(id, Optional.of(range)); }

    /** id */
    public class_2960 method_14833() { return id; }

    /** getDistanceToTravel: the fixed range, or 16 blocks per unit of volume. */
    public float method_43044(float volume) { return fixedRange.orElse(volume > 1.0F ? 16.0F * volume : 16.0F); }

    @Override
    public boolean equals(Object o) { return o instanceof class_3414 s && s.id.equals(id) && s.fixedRange.equals(fixedRange); }

    @Override
    public int hashCode() { return id.hashCode(); }

    @Override
    public String toString() { return "SoundEvent[" + id + "]"; }
}
