// Stand-in for Minecraft's BowItem (class_1753): drawn while use is held; the pull grows over 20 ticks and the release looses an arrow.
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

    /** onStoppedUsing: a player's release fires one of their arrows at three times the pull (a creative player needs none); the bow wears by one. */
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        if (!(user instanceof class_1657 player) || world.field_9236) {
            return;
        }
        class_1799 arrows = arrowsOf(player);
        float power = method_7722(method_7881(stack, user) - remainingUseTicks);
        if ((arrows.method_7960() && !player.method_7337()) || power < 0.1f) {
            return;
        }
        class_1799 shot = arrows.method_7960() ? new class_1799(class_1802.field_8107) : arrows.method_46651(1);
        class_1667 arrow = new class_1667(world, player, shot, stack);
        arrow.method_24919(player, player.method_36455(), player.method_36454(), 0.0f, power * 3.0f, 1.0f);
        arrow.method_7439(power == 1.0f);
        world.method_8649(arrow);
        stack.method_7970(1, player, class_1309.method_56079(player.method_6058()));
        if (!player.method_7337()) {
            arrows.method_7934(1);
        }
    }

    /** The arrows the player shoots first: in the off hand, in the main hand, then the first in the inventory. */
    private static class_1799 arrowsOf(class_1657 player) {
        if (player.method_6079().method_31574(class_1802.field_8107)) {
            return player.method_6079();
        }
        if (player.method_6047().method_31574(class_1802.field_8107)) {
            return player.method_6047();
        }
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_31574(class_1802.field_8107)) {
                return stack;
            }
        }
        return class_1799.field_8037;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        user.method_6019(hand);
        return class_1271.method_22428(user.method_5998(hand));
    }
}
