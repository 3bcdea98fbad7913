// Stand-in for Minecraft's AbstractSoundInstance (class_1102): a sound instance with its settings held in fields.
package net.minecraft;

/**
 * Keeps a sound's settings in fields and returns them unchanged; in this stub no sound file scales
 * them, unlike Minecraft, which multiplies volume and pitch by the chosen sound's own.
 */
public abstract class class_1102 implements class_1113 {
    protected final class_2960 soundId;
    protected final class_3419 category;
    protected final class_5819 random;
    /** volume */
    protected float field_5442 = 1.0F;
    protected float pitch = 1.0F;
    protected double x;
    protected double y;
    protected double z;
    /** repeat */
    protected boolean field_5446;
    /** repeatDelay */
    protected int field_5451;
    /** attenuationType */
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;
    /** relative */
    protected boolean field_18936;

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this(sound.method_14833(), category, random);
    }

    protected class_1102(class_2960 soundId, class_3419 category, class_5819 random) {
        this.soundId = soundId;
        this.category = category;
        this.random = random;
    }

    public class_2960 id() {
        return soundId;
    }

    public class_3419 category() {
        return category;
    }

    public float volume() {
        return field_5442;
    }

    public float pitch() {
        return pitch;
    }

    public boolean repeats() {
        return field_5446;
    }

    @Override
    public String toString() {
        return "SoundInstance[" + soundId + "]";
    }
}
