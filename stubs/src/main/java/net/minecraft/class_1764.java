// Stand-in for Minecraft's CrossbowItem (class_1764): charged while use is held.
package net.minecraft;

public class class_1764 extends class_1811 {
    public class_1764(class_1792.class_1793 settings) {
        super(settings);
    }

    public int method_7881(class_1799 stack, class_1309 user) {
        return 72000;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand);
        return class_1271.method_22428(user.method_5998(hand));
    }
}
