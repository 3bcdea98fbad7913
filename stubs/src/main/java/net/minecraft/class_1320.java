// Stand-in for Minecraft's EntityAttribute (class_1320): a named value kind with a default and a valid range.
package net.minecraft;

public class class_1320 {
    private final String translationKey;
    private final double fallback;
    private final double min;
    private final double max;
    private boolean tracked;

    public class_1320(String translationKey, double fallback, double min, double max) {
        this.translationKey = translationKey;
        this.fallback = fallback;
        this.min = min;
        this.max = max;
    }

    /** getDefaultValue */
    public double method_6169() {
        return this.fallback;
    }

    /** clamp: a value brought into the valid range (NaN becomes the minimum). */
    public double method_6165(double value) {
        return Double.isNaN(value) ? this.min : Math.max(this.min, Math.min(this.max, value));
    }

    /** getTranslationKey */
    public String method_26830() {
        return this.translationKey;
    }

    /** setTracked */
    public class_1320 method_26829(boolean tracked) {
        this.tracked = tracked;
        return this;
    }

    /** isTracked */
    public boolean method_26834() {
        return this.tracked;
    }
}
