// Stand-in for Minecraft's MathHelper (class_3532): clamping, interpolation, angle and trig helpers.
package net.minecraft;

public class class_3532 {
    public static int method_15340(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    public static float method_15363(float value, float min, float max) { return value < min ? min : Math.min(value, max); }

    public static double method_15350(double value, double min, double max) { return value < min ? min : Math.min(value, max); }

    public static double method_15349(double y, double x) { return Math.atan2(y, x); }

    public static float method_15355(float value) { return (float) Math.sqrt(value); }

    public static float method_15374(float radians) { return (float) Math.sin(radians); }

    public static float method_15362(float radians) { return (float) Math.cos(radians); }

    /** nextDouble: uniform in [min, max), or min when the range is empty. */
    public static double method_15366(class_5819 random, double min, double max) {
        return min >= max ? min : random.method_43058() * (max - min) + min;
    }

    /** wrapDegrees: into [-180, 180). */
    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    /** stepUnwrappedAngleTowards: moves {@code from} toward {@code to} the short way round, by at most {@code step} degrees. */
    public static float method_15388(float from, float to, float step) {
        float diff = method_15393(to - from);
        return from + method_15363(diff, -step, step);
    }

    /** lerp(delta, start, end) */
    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }

    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }

    /** lerpAngleDegrees: interpolates the short way round. */
    public static float method_17821(float delta, float start, float end) { return start + delta * method_15393(end - start); }

    /** fractionalPart */
    public static float method_22450(float value) { return value - (float) Math.floor(value); }
}
