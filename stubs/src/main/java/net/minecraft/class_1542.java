// Stand-in for Minecraft's ItemEntity (class_1542): an item stack lying in the world, picked up by players after a delay.
package net.minecraft;

import java.util.UUID;

public class class_1542 extends class_1297 {
    private static final int NEVER_DESPAWN_AGE = -32768;
    private static final int DESPAWN_AGE = 6000;
    private class_1799 stack = class_1799.field_8037;
    private int itemAge;
    private int pickupDelay;
    private int health = 5;
    private UUID throwerUuid;
    private class_1297 thrower;
    private UUID owner;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
        method_36456(this.field_5974.method_43057() * 360.0f);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(world, x, y, z, stack, world.field_9229.method_43058() * 0.2 - 0.1, 0.2, world.field_9229.method_43058() * 0.2 - 0.1);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack, double velocityX, double velocityY, double velocityZ) {
        this(class_1299.field_6052, world);
        method_5814(x, y, z);
        method_18800(velocityX, velocityY, velocityZ);
        method_6979(stack);
    }

    /** getStack */
    public class_1799 method_6983() {
        return this.stack;
    }

    /** setStack */
    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    /** setPickupDelay */
    public void method_6982(int pickupDelay) {
        this.pickupDelay = pickupDelay;
    }

    /** resetPickupDelay */
    public void method_6975() {
        this.pickupDelay = 0;
    }

    /** setToDefaultPickupDelay */
    public void method_6988() {
        this.pickupDelay = 10;
    }

    /** setPickupDelayInfinite */
    public void method_6989() {
        this.pickupDelay = Short.MAX_VALUE;
    }

    /** cannotPickup */
    public boolean method_6977() {
        return this.pickupDelay > 0;
    }

    /** setNeverDespawn */
    public void method_35190() {
        this.itemAge = NEVER_DESPAWN_AGE;
    }

    /** setDespawnImmediately */
    public void method_6976() {
        this.itemAge = DESPAWN_AGE - 1;
    }

    /** getItemAge */
    public int method_6985() {
        return this.itemAge;
    }

    /** setThrower */
    public void method_48349(class_1297 thrower) {
        this.thrower = thrower;
        this.throwerUuid = thrower == null ? null : thrower.method_5667();
    }

    /** setOwner: only this player may pick it up. */
    public void method_6984(UUID owner) {
        this.owner = owner;
    }

    /** getOwner */
    public class_1297 method_24921() {
        if (this.thrower != null && !this.thrower.method_31481()) {
            return this.thrower;
        }
        if (this.throwerUuid != null && method_37908() instanceof class_3218 world) {
            this.thrower = world.method_14190(this.throwerUuid);
        }
        return this.thrower;
    }

    @Override
    public boolean method_5732() {
        return false;
    }

    @Override
    protected double method_7489() {
        return 0.04;
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    @Override
    public void method_5773() {
        if (this.stack.method_7960()) {
            method_31472();
            return;
        }
        // Unlike Minecraft's item, this stub never merges with nearby equal stacks and does not
        // float in water or lava.
        super.method_5773();
        if (this.pickupDelay > 0 && this.pickupDelay != Short.MAX_VALUE) {
            this.pickupDelay--;
        }
        if (!method_5740()) {
            method_60490();
        }
        if (!method_24828() || method_18798().method_37268() > 1.0E-5 || (this.field_6012 + method_5628()) % 4 == 0) {
            moveEntity(method_18798());
            // Ground friction uses a fixed 0.6 slipperiness here, so ice behaves like any block;
            // Minecraft reads the block's slipperiness.
            float friction = method_24828() ? 0.6f * 0.98f : 0.98f;
            class_243 v = method_18798();
            method_18800(v.field_1352 * friction, v.field_1351 * 0.98, v.field_1350 * friction);
            if (method_24828() && method_18798().field_1351 < 0.0) {
                method_18799(method_18798().method_18805(1.0, -0.5, 1.0));
            }
        }
        if (this.itemAge != NEVER_DESPAWN_AGE) {
            this.itemAge++;
        }
        if (!method_37908().field_9236 && this.itemAge >= DESPAWN_AGE) {
            method_31472();
        }
    }

    /** onPlayerCollision: the player takes what fits once the delay is over. */
    public void method_5694(class_1657 player) {
        if (method_37908().field_9236 || this.pickupDelay > 0 || method_31481()) {
            return;
        }
        if (this.owner != null && !this.owner.equals(player.method_5667())) {
            return;
        }
        // No pickup animation is sent and no stat is counted here, as Minecraft's item does on a
        // pickup.
        if (player.method_31548().method_7394(this.stack) && this.stack.method_7960()) {
            method_31472();
        } else if (this.stack.method_7960()) {
            method_31472();
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Minecraft also spares a nether star from explosions and a fire-resistant item from fire;
        // this stub does neither.
        if (method_5679(source)) {
            return false;
        }
        if (method_37908().field_9236 || method_31481()) {
            return true;
        }
        this.health = (int) (this.health - amount);
        if (this.health <= 0) {
            method_31472();
        }
        return true;
    }

    @Override
    protected class_2561 method_23315() {
        return this.stack.method_7960() ? super.method_23315() : this.stack.method_7964();
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        // Minecraft stores Health, Age and PickupDelay as short tags; this stub writes them as
        // ints.
        nbt.method_10569("Health", this.health);
        nbt.method_10569("Age", this.itemAge);
        nbt.method_10569("PickupDelay", this.pickupDelay);
        if (this.throwerUuid != null) {
            nbt.method_25927("Thrower", this.throwerUuid);
        }
        if (this.owner != null) {
            nbt.method_25927("Owner", this.owner);
        }
        if (!this.stack.method_7960()) {
            nbt.method_10566("Item", this.stack.method_57358(method_56673()));
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        this.health = nbt.method_10550("Health");
        this.itemAge = nbt.method_10550("Age");
        this.pickupDelay = nbt.method_10550("PickupDelay");
        if (nbt.method_25928("Thrower")) {
            this.throwerUuid = nbt.method_25926("Thrower");
            this.thrower = null;
        }
        if (nbt.method_25928("Owner")) {
            this.owner = nbt.method_25926("Owner");
        }
        if (nbt.method_10545("Item")) {
            method_6979(class_1799.method_57359(method_56673(), nbt.method_10562("Item")));
        } else {
            method_6979(class_1799.field_8037);
        }
        if (this.stack.method_7960()) {
            method_31472();
        }
    }
}
