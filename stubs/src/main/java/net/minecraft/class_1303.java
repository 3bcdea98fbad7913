// Stand-in for Minecraft's ExperienceOrbEntity (class_1303): experience points that drift to the nearest player and are absorbed.
package net.minecraft;

/**
 * Gives experience to the nearest player within 8 blocks. Unlike the game, it never merges orbs,
 * ignores block slipperiness on ground (fixed 0.6), gives no mending repair, and saves only Age
 * and Value.
 */
public class class_1303 extends class_1297 {
    private int amount;
    private int orbAge;
    private class_1657 target;

    public class_1303(class_1299<? extends class_1303> type, class_1937 world) {
        super(type, world);
    }

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        this(class_1299.field_6044, world);
        method_5814(x, y, z);
        method_36456(this.field_5974.method_43057() * 360.0f);
        method_18800((this.field_5974.method_43058() * 0.2 - 0.1) * 2.0, this.field_5974.method_43058() * 0.2 * 2.0,
                (this.field_5974.method_43058() * 0.2 - 0.1) * 2.0);
        this.amount = amount;
    }

    /** spawn: the amount split into orbs of the vanilla sizes. */
    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        while (amount > 0) {
            int size = method_5918(amount);
            amount -= size;
            world.method_8649(new class_1303(world, pos.field_1352, pos.field_1351, pos.field_1350, size));
        }
    }

    /** roundToOrbSize */
    public static int method_5918(int value) {
        int[] sizes = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3};
        for (int size : sizes) {
            if (value >= size) {
                return size;
            }
        }
        return 1;
    }

    /** getExperienceAmount */
    public int method_5919() {
        return this.amount;
    }

    @Override
    public boolean method_5732() {
        return false;
    }

    @Override
    protected double method_7489() {
        return 0.03;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_37908().field_9236) {
            return;
        }
        method_60490();
        if (this.target == null || this.target.method_7325() || this.target.method_5858(this) > 64.0) {
            this.target = null;
            double best = 64.0;
            for (class_1657 player : method_37908().method_18456()) {
                double d = player.method_5858(this);
                if (!player.method_7325() && player.method_5805() && d < best) {
                    best = d;
                    this.target = player;
                }
            }
        }
        if (this.target != null) {
            class_243 to = new class_243(this.target.method_23317() - method_23317(),
                    this.target.method_23318() + this.target.method_5751() / 2.0 - method_23318(), this.target.method_23321() - method_23321());
            double length = to.method_1027();
            if (length < 64.0) {
                double pull = 1.0 - Math.sqrt(length) / 8.0;
                method_18799(method_18798().method_1019(to.method_1029().method_1021(pull * pull * 0.1)));
            }
            // Absorption happens right in the tick, with no pickup cooldown, and the full amount
            // goes to the player.
            if (this.target.method_5829().method_994(method_5829().method_1014(0.5))) {
                this.target.method_7255(this.amount);
                method_31472();
                return;
            }
        }
        moveEntity(method_18798());
        float friction = method_24828() ? 0.6f * 0.98f : 0.98f;
        class_243 v = method_18798();
        method_18800(v.field_1352 * friction, v.field_1351 * 0.98, v.field_1350 * friction);
        if (++this.orbAge >= 6000) {
            method_31472();
        }
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Age", this.orbAge);
        nbt.method_10569("Value", this.amount);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        this.orbAge = nbt.method_10550("Age");
        this.amount = nbt.method_10550("Value");
    }
}
