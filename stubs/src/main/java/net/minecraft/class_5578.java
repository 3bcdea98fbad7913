// Stand-in for Minecraft's SpyglassItem (class_5578): looked through while use is held, for at most a minute.
package net.minecraft;

public class class_5578 extends class_1792 {
    public class_5578(class_1792.class_1793 settings) {
        super(settings);
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 1200;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand);
        return class_1271.method_22428(user.method_5998(hand));
    }
}
