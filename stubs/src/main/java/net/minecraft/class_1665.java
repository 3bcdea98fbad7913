// Stand-in for Minecraft's PersistentProjectileEntity (class_1665): an arrow-like projectile that flies with gravity, hurts by speed and sticks in blocks.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    private double damage = 2.0;
    private boolean critical;
    private class_1799 stack = class_1799.field_8037;
    private class_1799 weapon;
    private class_2680 inBlockState;
    private int life;
    /** pickupType */
    public class_1665.class_1666 field_7572 = class_1665.class_1666.field_7592;
    /** shake */
    public int field_7574;
    /** inGroundTime */
    public int field_7576;
    /** inGround */
    public boolean field_7588;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world, class_1799 stack, class_1799 weapon) {
        this(type, world);
        this.stack = stack.method_7972();
        if (weapon != null && world instanceof class_3218) {
            if (weapon.method_7960()) {
                throw new IllegalArgumentException("Invalid weapon firing an arrow");
            }
            // The real class also applies the weapon's piercing level and enchantment spawn
            // effects here; this stub only keeps a copy of the weapon.
            this.weapon = weapon.method_7972();
        }
    }

    protected class_1665(class_1299<? extends class_1665> type, double x, double y, double z, class_1937 world, class_1799 stack, class_1799 weapon) {
        this(type, world, stack, weapon);
        method_5814(x, y, z);
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world, class_1799 stack, class_1799 shotFrom) {
        this(type, owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321(), world, stack, shotFrom);
        method_7432(owner);
        if (owner instanceof class_1657) {
            this.field_7572 = class_1665.class_1666.field_7593;
        }
    }

    /** getDefaultItemStack */
    protected abstract class_1799 method_57314();

    /** getItemStack */
    public class_1799 method_54759() {
        return this.stack.method_7960() ? method_57314() : this.stack;
    }

    @Override
    public class_1799 method_59958() {
        return this.weapon;
    }

    /** setDamage */
    public void method_7438(double damage) {
        this.damage = damage;
    }

    /** getDamage */
    public double method_7448() {
        return this.damage;
    }

    /** applyDamageModifier: a mob's arrow, stronger on harder difficulties. */
    public void method_59955(float damageModifier) {
        double difficulty = method_37908().method_8407().ordinal();
        double spread = 0.57425 * (this.field_5974.method_43058() - this.field_5974.method_43058());
        method_7438(damageModifier * 2.0f + difficulty * 0.11 + spread);
    }

    /** setCritical */
    public void method_7439(boolean critical) {
        this.critical = critical;
    }

    /** isCritical */
    public boolean method_7443() {
        return this.critical;
    }

    @Override
    protected double method_7489() {
        return 0.05;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_243 velocity = method_18798();
        if (this.field_6004 == 0.0f && this.field_5982 == 0.0f) {
            method_36456((float) (Math.atan2(velocity.field_1352, velocity.field_1350) * 57.2957763671875));
            method_36457((float) (Math.atan2(velocity.field_1351, velocity.method_37267()) * 57.2957763671875));
            this.field_5982 = method_36454();
            this.field_6004 = method_36455();
        }
        class_2338 pos = method_24515();
        class_2680 state = method_37908().method_8320(pos);
        if (!state.method_26215() && !this.field_5960 && !state.method_26220(method_37908(), pos).method_1110()) {
            for (class_238 box : state.method_26220(method_37908(), pos).getBoundingBoxes()) {
                if (box.method_997(class_243.method_24954(pos)).method_1006(method_19538())) {
                    this.field_7588 = true;
                    break;
                }
            }
        }
        if (this.field_7574 > 0) {
            this.field_7574--;
        }
        if (this.field_7588 && !this.field_5960) {
            if (this.inBlockState != state && method_37908().method_8320(pos).method_26215()) {
                this.field_7588 = false;
                method_18799(velocity.method_18805(this.field_5974.method_43057() * 0.2f, this.field_5974.method_43057() * 0.2f, this.field_5974.method_43057() * 0.2f));
                this.life = 0;
            } else if (!method_37908().field_9236) {
                method_7446();
            }
            this.field_7576++;
            return;
        }
        this.field_7576 = 0;
        class_239 hit = class_1675.method_49997(this, this::method_26958);
        if (hit.method_17783() != class_239.class_240.field_1333 && !this.field_5960) {
            method_7488(hit);
            this.field_6007 = true;
        }
        if (method_31481() || this.field_7588) {
            return;
        }
        velocity = method_18798();
        double x = method_23317() + velocity.field_1352;
        double y = method_23318() + velocity.field_1351;
        double z = method_23321() + velocity.field_1350;
        method_26962();
        // Unlike the real class, this spawns no bubble or critical trail particles and does not
        // put out a burning arrow in water.
        float drag = method_5799() ? 0.6f : 0.99f;
        method_18799(velocity.method_1021(drag));
        method_60490();
        method_5814(x, y, z);
    }

    /** age: a stuck arrow disappears after a minute. */
    protected void method_7446() {
        this.life++;
        if (this.life >= 1200) {
            method_31472();
        }
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        class_1297 entity = entityHitResult.method_17782();
        float speed = (float) method_18798().method_1033();
        class_1297 owner = method_24921();
        class_1282 source = method_48923().method_48803(this, owner != null ? owner : this);
        double dmg = this.damage;
        if (this.weapon != null && method_37908() instanceof class_3218 world) {
            dmg = class_1890.method_60120(world, this.weapon, entity, source, (float) dmg);
        }
        int amount = (int) Math.ceil(Math.max(0.0, Math.min(speed * dmg, Integer.MAX_VALUE)));
        if (this.critical) {
            amount = (int) Math.min((long) this.field_5974.method_43048(amount / 2 + 2) + amount, Integer.MAX_VALUE);
        }
        if (owner instanceof class_1309 shooter) {
            shooter.method_6114(entity);
        }
        // The real class does not set an enderman on fire here; this stub sets any burning arrow's
        // target alight.
        if (method_5809()) {
            entity.method_5639(5.0f);
        }
        if (entity.method_5643(source, amount)) {
            if (entity instanceof class_1309 living) {
                class_243 push = method_18798().method_18805(1.0, 0.0, 1.0);
                if (push.method_1027() > 0.0) {
                    // This push is fixed, while the real class adds knockback only from the
                    // weapon's enchantments, reduced by the target's knockback resistance.
                    living.method_6005(0.4 * 0.6, -push.field_1352, -push.field_1350);
                }
                method_7450(living);
            }
            method_31472();
        } else {
            method_18799(method_18798().method_1021(-0.1));
            method_36456(method_36454() + 180.0f);
            this.field_5982 += 180.0f;
            if (!method_37908().field_9236 && method_18798().method_1027() < 1.0E-7) {
                if (this.field_7572 == class_1665.class_1666.field_7593) {
                    method_5699(method_54759(), 0.1f);
                }
                method_31472();
            }
        }
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {
        this.inBlockState = method_37908().method_8320(blockHitResult.method_17777());
        super.method_24920(blockHitResult);
        class_243 offset = blockHitResult.method_17784().method_1020(method_19538());
        method_18799(offset);
        class_243 back = offset.method_1029().method_1021(0.05);
        method_5814(method_23317() + offset.field_1352 - back.field_1352, method_23318() + offset.field_1351 - back.field_1351,
                method_23321() + offset.field_1350 - back.field_1350);
        this.field_7588 = true;
        this.field_7574 = 7;
        method_7439(false);
    }

    /** onHit: extra effects on a living target. */
    protected void method_7450(class_1309 target) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // Unlike the real class, the arrow's item stack, weapon and shake are not saved.
        nbt.method_10569("life", this.life);
        nbt.method_10556("inGround", this.field_7588);
        nbt.method_10569("pickup", this.field_7572.ordinal());
        nbt.method_10549("damage", this.damage);
        nbt.method_10556("crit", this.critical);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.life = nbt.method_10550("life");
        this.field_7588 = nbt.method_10577("inGround");
        this.field_7572 = class_1665.class_1666.values()[Math.max(0, Math.min(2, nbt.method_10550("pickup")))];
        if (nbt.method_10545("damage")) {
            this.damage = nbt.method_10574("damage");
        }
        this.critical = nbt.method_10577("crit");
    }

    /** PickupPermission */
    public static enum class_1666 {
        field_7592, field_7593, field_7594;
    }
}
