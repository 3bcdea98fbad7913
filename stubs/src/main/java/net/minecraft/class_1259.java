// Stand-in for Minecraft's BossBar (class_1259): a named progress bar with a color, a style and sky/fog flags.
package net.minecraft;

import java.util.UUID;

/**
 * The game's BossBar marks the bar's players and changes for sending to clients only in its
 * subclasses, so the plain fields and setters here act as in the game.
 */
public abstract class class_1259 {
    private final UUID uuid;
    protected class_2561 field_5777;
    protected float field_5774;
    protected class_1259.class_1260 field_5778;
    protected class_1259.class_1261 field_5779;
    protected boolean field_5776;
    protected boolean field_5775;
    protected boolean field_5773;

    public class_1259(UUID uuid, class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        this.uuid = uuid;
        this.field_5777 = name;
        this.field_5778 = color;
        this.field_5779 = style;
        this.field_5774 = 1.0f;
    }

    /** getUuid */
    public UUID method_5407() {
        return this.uuid;
    }

    /** getName */
    public class_2561 method_5414() {
        return this.field_5777;
    }

    /** setName */
    public void method_5413(class_2561 name) {
        this.field_5777 = name;
    }

    /** getPercent */
    public float method_5412() {
        return this.field_5774;
    }

    /** setPercent */
    public void method_5408(float percent) {
        this.field_5774 = percent;
    }

    /** getColor */
    public class_1259.class_1260 method_5420() {
        return this.field_5778;
    }

    /** setColor */
    public void method_5416(class_1259.class_1260 color) {
        this.field_5778 = color;
    }

    /** getStyle */
    public class_1259.class_1261 method_5415() {
        return this.field_5779;
    }

    /** setStyle */
    public void method_5409(class_1259.class_1261 style) {
        this.field_5779 = style;
    }

    /** shouldDarkenSky */
    public boolean method_5417() {
        return this.field_5776;
    }

    /** setDarkenSky */
    public class_1259 method_5406(boolean darkenSky) {
        this.field_5776 = darkenSky;
        return this;
    }

    /** hasDragonMusic */
    public boolean method_5418() {
        return this.field_5775;
    }

    /** setDragonMusic */
    public class_1259 method_5410(boolean dragonMusic) {
        this.field_5775 = dragonMusic;
        return this;
    }

    /** shouldThickenFog */
    public boolean method_5419() {
        return this.field_5773;
    }

    /** setThickenFog */
    public class_1259 method_5411(boolean thickenFog) {
        this.field_5773 = thickenFog;
        return this;
    }

    /** Color */
    public static enum class_1260 {
        /**
         * Each colour here keeps only its name, while the game's BossBar.Color also carries a chat
         * Formatting for the bar's text.
         */
        field_5788("pink"), field_5780("blue"), field_5784("red"), field_5785("green"), field_5782("yellow"), field_5783("purple"), field_5786("white");

        private final String name;

        class_1260(String name) {
            this.name = name;
        }

        /** getName */
        public String method_5421() {
            return this.name;
        }
    }

    /** Style */
    public static enum class_1261 {
        field_5795("progress"), field_5796("notched_6"), field_5791("notched_10"), field_5793("notched_12"), field_5790("notched_20");

        private final String name;

        class_1261(String name) {
            this.name = name;
        }

        /** getName */
        public String method_5425() {
            return this.name;
        }
    }
}
