// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with a duration and amplifier on an entity.
package net.minecraft;

/**
 * Holds an effect's type, remaining ticks (-1 meaning endless), an amplifier kept within 0 to 255,
 * and display flags. Unlike Minecraft, this stub keeps no hidden effect, so nothing is held back
 * to return when a stronger instance ends.
 */
public class class_1293 implements Comparable<class_1293> {
    /** INFINITE */
    public static final int field_40700 = -1;

    private final class_6880<class_1291> type;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean showParticles;
    private boolean showIcon;

    public class_1293(class_6880<class_1291> effect) {
        this(effect, 0, 0);
    }

    public class_1293(class_6880<class_1291> effect, int duration) {
        this(effect, duration, 0);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(effect, duration, amplifier, ambient, showParticles, showParticles);
    }

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(255, amplifier));
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_1293(class_1293 other) {
        this(other.type, other.duration, other.amplifier, other.ambient, other.showParticles, other.showIcon);
    }

    /** getEffectType */
    public class_6880<class_1291> method_5579() {
        return this.type;
    }

    /** getDuration */
    public int method_5584() {
        return this.duration;
    }

    /** getAmplifier */
    public int method_5578() {
        return this.amplifier;
    }

    /** isAmbient */
    public boolean method_5591() {
        return this.ambient;
    }

    /** shouldShowParticles */
    public boolean method_5581() {
        return this.showParticles;
    }

    /** shouldShowIcon */
    public boolean method_5592() {
        return this.showIcon;
    }

    /** isInfinite */
    public boolean method_48559() {
        return this.duration == field_40700;
    }

    /** isDurationBelow */
    public boolean method_48557(int ticks) {
        return !method_48559() && this.duration < ticks;
    }

    /** equals: same type */
    public boolean method_55654(class_6880<class_1291> effect) {
        return this.type.equals(effect);
    }

    /** upgrade: takes a stronger or longer instance of the same effect; true when anything changed. */
    public boolean method_5590(class_1293 that) {
        // Unlike Minecraft, which keeps a longer, weaker instance hidden so it can resume later,
        // this stub lets a stronger instance overwrite amplifier and duration outright, and a
        // weaker one changes only the flags.
        boolean changed = false;
        if (that.amplifier > this.amplifier) {
            this.amplifier = that.amplifier;
            this.duration = that.duration;
            changed = true;
        } else if (that.amplifier == this.amplifier && lastsShorterThan(that)) {
            this.duration = that.duration;
            changed = true;
        }
        if (that.ambient != this.ambient && !that.ambient) {
            this.ambient = false;
            changed = true;
        }
        if (that.showParticles != this.showParticles) {
            this.showParticles = that.showParticles;
            changed = true;
        }
        if (that.showIcon != this.showIcon) {
            this.showIcon = that.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean lastsShorterThan(class_1293 that) {
        return !method_48559() && (this.duration < that.duration || that.method_48559());
    }

    /** update: one tick on the entity; false once the effect has run out. */
    public boolean method_5585(class_1309 entity, Runnable overwriteCallback) {
        // This stub ignores the overwrite callback; in Minecraft it runs when a hidden effect
        // takes over from one that has run out.
        if (this.duration == 0) {
            return false;
        }
        class_1291 effect = this.type.comp_349();
        if (effect.method_5552(this.duration, this.amplifier) && !effect.method_5572(entity, this.amplifier)) {
            return false;
        }
        if (!method_48559()) {
            this.duration--;
        }
        return this.duration != 0;
    }

    /** getTranslationKey */
    public String method_5586() {
        return this.type.comp_349().method_5567();
    }

    /** writeNbt */
    public class_2487 method_5582() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", this.type.method_40230().map(k -> k.method_29177().toString()).orElse(""));
        nbt.method_10569("amplifier", this.amplifier);
        nbt.method_10569("duration", this.duration);
        nbt.method_10556("ambient", this.ambient);
        nbt.method_10556("show_particles", this.showParticles);
        nbt.method_10556("show_icon", this.showIcon);
        return nbt;
    }

    /** fromNbt: null for an unknown effect. */
    public static class_1293 method_5583(class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null || !class_1294.REGISTRY.method_10250(id)) {
            return null;
        }
        class_6880<class_1291> entry = class_1294.REGISTRY.method_47983(class_1294.REGISTRY.method_10223(id));
        return new class_1293(entry, nbt.method_10550("duration"), nbt.method_10550("amplifier"),
                nbt.method_10577("ambient"), nbt.method_10577("show_particles"), nbt.method_10577("show_icon"));
    }

    @Override
    public int compareTo(class_1293 other) {
        if (this.ambient != other.ambient) {
            return this.ambient ? 1 : -1;
        }
        return Integer.compare(other.duration, this.duration);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_1293 that && this.duration == that.duration && this.amplifier == that.amplifier
                && this.ambient == that.ambient && this.type.equals(that.type);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * this.type.hashCode() + this.duration) + this.amplifier;
    }

    @Override
    public String toString() {
        return method_5586() + " x " + (this.amplifier + 1) + ", Duration: " + this.duration;
    }
}
