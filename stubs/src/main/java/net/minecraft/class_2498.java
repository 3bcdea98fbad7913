// Stand-in for Minecraft's BlockSoundGroup (class_2498): the break, step, place, hit and fall sounds of a block material.
package net.minecraft;

/**
 * Only a handful of the game's sound groups are defined here.
 */
public class class_2498 {
    public static final class_2498 field_11544 = new class_2498(1.0F, 1.0F, class_3417.field_15026, sound("block.stone.step"),
            class_3417.field_14574, class_3417.field_14658, sound("block.stone.fall"));
    public static final class_2498 field_11547 = of("wood", 1.0F, 1.0F);
    public static final class_2498 field_11529 = of("gravel", 1.0F, 1.0F);
    public static final class_2498 field_11526 = new class_2498(1.0F, 1.0F, class_3417.field_15074, sound("block.sand.step"),
            sound("block.sand.place"), class_3417.field_15221, sound("block.sand.fall"));
    public static final class_2498 field_11531 = new class_2498(0.3F, 1.0F, sound("block.anvil.break"), sound("block.anvil.step"),
            class_3417.field_14785, sound("block.anvil.hit"), sound("block.anvil.fall"));
    public static final class_2498 field_17734 = of("lantern", 1.0F, 1.0F);
    public static final class_2498 field_24119 = new class_2498(1.0F, 1.0F, class_3417.field_24065, class_3417.field_24064,
            class_3417.field_24063, class_3417.field_24062, class_3417.field_24061);
    public static final class_2498 field_27198 = of("amethyst_cluster", 1.0F, 1.0F);
    public static final class_2498 field_27204 = of("copper", 1.0F, 1.0F);
    public static final class_2498 field_29034 = of("deepslate_bricks", 1.0F, 1.0F);
    public static final class_2498 field_29036 = of("polished_deepslate", 1.0F, 1.0F);
    public static final class_2498 field_42771 = new class_2498(1.0F, 1.0F, sound("block.decorated_pot.break"), class_3417.field_42580,
            sound("block.decorated_pot.place"), class_3417.field_42579, sound("block.decorated_pot.fall"));

    private final float volume;
    private final float pitch;
    private final class_3414 breakSound;
    private final class_3414 stepSound;
    private final class_3414 placeSound;
    private final class_3414 hitSound;
    private final class_3414 fallSound;

    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 stepSound, class_3414 placeSound,
                      class_3414 hitSound, class_3414 fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    /** A group whose sounds are block.<material>.break, .step, .place, .hit and .fall. */
    private static class_2498 of(String material, float volume, float pitch) {
        String base = "block." + material + ".";
        return new class_2498(volume, pitch, sound(base + "break"), sound(base + "step"), sound(base + "place"), sound(base + "hit"),
                sound(base + "fall"));
    }

    /**
     * Each call makes a new sound event from the id, while the game's groups refer to the
     * registered SoundEvents constants, so these are not the same objects.
     */
    private static class_3414 sound(String id) { return class_3414.method_47908(class_2960.method_60656(id)); }

    /** getVolume */
    public float method_10597() { return volume; }

    /** getPitch */
    public float method_10599() { return pitch; }

    /** getBreakSound */
    public class_3414 method_10595() { return breakSound; }

    /** getStepSound */
    public class_3414 method_10594() { return stepSound; }

    /** getPlaceSound */
    public class_3414 method_10598() { return placeSound; }

    /** getHitSound */
    public class_3414 method_10596() { return hitSound; }

    /** getFallSound */
    public class_3414 method_10593() { return fallSound; }
}
