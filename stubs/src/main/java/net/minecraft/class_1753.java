// Stand-in for Minecraft's BowItem (class_1753): drawn while use is held; the pull grows over 20 ticks.
package net.minecraft;

public class class_1753 extends class_1811 {
    public class_1753(class_1792.class_1793 settings) {
        super(settings);
    }

    /** getPullProgress: (t^2 + 2t) / 3 of the drawn seconds t, at most 1. */
    public static float method_7722(int useTicks) {
        float f = useTicks / 20.0f;
        f = (f * f + f * 2.0f) / 3.0f;
        return Math.min(f, 1.0f);
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 72000;
    }

    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand);
        return class_1271.method_22428(user.method_5998(hand));
    }
}
