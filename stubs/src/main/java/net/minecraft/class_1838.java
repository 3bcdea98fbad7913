// Stand-in for Minecraft's ItemUsageContext (class_1838): who used which stack on which block face.
package net.minecraft;

/**
 * Unlike Minecraft's class, this one has no accessors for the exact hit position, a hit inside the
 * block, sneaking or the player's yaw.
 */
public class class_1838 {
    private final class_1657 player;
    private final class_1268 hand;
    private final class_3965 hit;
    private final class_1937 world;
    private final class_1799 stack;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
        this.stack = stack;
        this.world = world;
    }

    /** getHitResult */
    protected final class_3965 method_30344() {
        return this.hit;
    }

    public class_2338 method_8037() {
        return this.hit.method_17777();
    }

    public class_2350 method_8038() {
        return this.hit.method_17780();
    }

    public class_1799 method_8041() {
        return this.stack;
    }

    public class_1657 method_8036() {
        return this.player;
    }

    /** getHand */
    public class_1268 method_20287() {
        return this.hand;
    }

    public class_1937 method_8045() {
        return this.world;
    }

    /** getHorizontalPlayerFacing: from the player's yaw; north without a player. */
    public class_2350 method_8042() {
        return this.player == null ? class_2350.field_11043 : horizontalFacing(this.player.method_36454());
    }

    /** The horizontal direction a yaw faces: 0 south, 90 west, 180 north, 270 east. */
    static class_2350 horizontalFacing(float yaw) {
        int quarter = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        return switch (quarter) {
            case 0 -> class_2350.field_11035;
            case 1 -> class_2350.field_11039;
            case 2 -> class_2350.field_11043;
            default -> class_2350.field_11034;
        };
    }
}
