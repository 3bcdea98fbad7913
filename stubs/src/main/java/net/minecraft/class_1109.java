// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a sound with fixed settings, such as a GUI click.
package net.minecraft;

public class class_1109 extends class_1102 {
    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_5819 random,
                      boolean repeat, int repeatDelay, class_1113.class_1114 attenuation, double x, double y, double z, boolean relative) {
        super(sound, category, random);
        this.field_5442 = volume;
        this.pitch = pitch;
        this.field_5446 = repeat;
        this.field_5451 = repeatDelay;
        this.field_5440 = attenuation;
        this.x = x;
        this.y = y;
        this.z = z;
        this.field_18936 = relative;
    }

    /** master(sound, pitch, volume): a UI sound, not placed in the world. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, master(), volume, pitch, class_1113.method_43221(), false, 0,
                class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true);
    }

    /** master(sound, pitch): a UI sound at a quarter volume. */
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return method_4757(sound.comp_349(), pitch, 0.25F);
    }

    /** music: background music at full volume, not placed in the world. */
    public static class_1109 music(class_3414 sound) {
        return new class_1109(sound, class_3419.field_15253, 1.0F, 1.0F, class_1113.method_43221(), false, 0,
                class_1113.class_1114.field_5478, 0.0, 0.0, 0.0, true);
    }

    /** The master volume category (null until the stand-in's SoundCategory has it). */
    private static class_3419 master() {
        for (class_3419 category : class_3419.values()) {
            if (category.name().equals("field_15250")) return category;
        }
        return null;
    }
}
