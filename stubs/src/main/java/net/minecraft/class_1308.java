// Stand-in for Minecraft's MobEntity (class_1308): an AI-driven living entity with goals, target, controls, navigation and equipment drops.
package net.minecraft;

import java.util.EnumMap;

/**
 * Runs the mob AI tick in the game's order: goals every other tick, then navigation, mobTick and
 * the controls. Unlike the game, equipment drops skip the vanishing-curse check, and NBT keeps
 * only PersistenceRequired and NoAI, not equipment, drop chances, handedness or leash.
 */
public abstract class class_1308 extends class_1309 implements class_8152, class_9460, class_9817 {
    /** goalSelector */
    public final class_1355 field_6201 = new class_1355();
    /** targetSelector */
    public final class_1355 field_6185 = new class_1355();
    /** lookControl */
    public class_1333 field_6206;
    /** moveControl */
    public class_1335 field_6207;
    /** jumpControl */
    protected class_1334 field_6204;
    /** navigation */
    protected class_1408 field_6189;
    /** experiencePoints */
    public int field_6194;
    private final class_1330 bodyControl;
    private final class_1413 visibilityCache;
    private final EnumMap<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);
    private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;
    private boolean attacking;
    private class_2338 positionTarget = class_2338.field_10980;
    private float positionTargetRange = -1.0f;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6206 = new class_1333(this);
        this.field_6207 = new class_1335(this);
        this.field_6204 = new class_1334(this);
        this.bodyControl = method_5963();
        this.field_6189 = method_5965(world);
        this.visibilityCache = new class_1413(this);
        for (class_1304 slot : class_1304.values()) {
            this.dropChances.put(slot, 0.085f);
        }
        if (world != null && !world.field_9236) {
            method_5959();
        }
    }

    /** createMobAttributes */
    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0).method_26867(class_5134.field_23722);
    }

    /** initGoals */
    protected void method_5959() {
    }

    /** createNavigation */
    protected class_1408 method_5965(class_1937 world) {
        return new class_1409(this, world);
    }

    /** createBodyControl */
    protected class_1330 method_5963() {
        return new class_1330(this);
    }

    /** getNavigation */
    public class_1408 method_5942() {
        return this.field_6189;
    }

    /** getMoveControl */
    public class_1335 method_5962() {
        return this.field_6207;
    }

    /** getLookControl */
    public class_1333 method_5988() {
        return this.field_6206;
    }

    /** getJumpControl */
    public class_1334 method_5993() {
        return this.field_6204;
    }

    /** getVisibilityCache */
    public class_1413 method_5985() {
        return this.visibilityCache;
    }

    // ---- target ----

    public class_1309 method_5968() {
        return this.target;
    }

    /** setTarget */
    public void method_5980(class_1309 target) {
        this.target = target;
    }

    /** setAttacking */
    public void method_19540(boolean attacking) {
        this.attacking = attacking;
    }

    /** isAttacking */
    public boolean method_6510() {
        return this.attacking;
    }

    /** tryAttack: attack damage as a mob attack, then the attack knockback. */
    @Override
    public boolean method_6121(class_1297 target) {
        float damage = (float) method_45325(class_5134.field_23721);
        class_1282 source = method_48923().method_48812(this);
        boolean hit = target.method_5643(source, damage);
        if (hit) {
            float knockback = method_59924(target, source);
            if (knockback > 0.0f && target instanceof class_1309 living) {
                living.method_6005(knockback * 0.5f, Math.sin(method_36454() * 0.017453292f), -Math.cos(method_36454() * 0.017453292f));
                method_18799(method_18798().method_18805(0.6, 1.0, 0.6));
            }
            method_6114(target);
        }
        return hit;
    }

    // ---- persistence and despawning ----

    /** isPersistent */
    public boolean method_5947() {
        return this.persistent;
    }

    /** setPersistent */
    public void method_5971() {
        this.persistent = true;
    }

    /** cannotDespawn */
    public boolean method_17326() {
        return method_5765();
    }

    /** canImmediatelyDespawn */
    public boolean method_5974(double distanceSquared) {
        return true;
    }

    /** isDisallowedInPeaceful */
    protected boolean method_23734() {
        return false;
    }

    /**
     * checkDespawn: a mob not allowed in peaceful is gone there. Far-from-player despawning is not
     * written: mobs stay however far players go (the natural spawner's cap still holds).
     */
    public void method_5982() {
        if (method_37908().method_8407() == class_1267.field_5801 && method_23734()) {
            method_31472();
        }
    }

    /** setAiDisabled */
    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    /** isAiDisabled */
    public boolean method_5987() {
        return this.aiDisabled;
    }

    // ---- position target ----

    /** setPositionTarget */
    public void method_18408(class_2338 target, int range) {
        this.positionTarget = target;
        this.positionTargetRange = range;
    }

    /** getPositionTarget */
    public class_2338 method_18412() {
        return this.positionTarget;
    }

    /** getPositionTargetRange */
    public float method_18413() {
        return this.positionTargetRange;
    }

    /** hasPositionTarget */
    public boolean method_18411() {
        return this.positionTargetRange != -1.0f;
    }

    /** isInWalkTargetRange */
    public boolean method_18410() {
        return method_18407(method_24515());
    }

    /** isInWalkTargetRange */
    public boolean method_18407(class_2338 pos) {
        if (this.positionTargetRange == -1.0f) {
            return true;
        }
        double dx = pos.method_10263() - this.positionTarget.method_10263();
        double dy = pos.method_10264() - this.positionTarget.method_10264();
        double dz = pos.method_10260() - this.positionTarget.method_10260();
        return dx * dx + dy * dy + dz * dz < this.positionTargetRange * this.positionTargetRange;
    }

    // ---- spawning and interaction ----

    /** initialize: called once when the mob is spawned by a spawn egg, structure, spawner or command. */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        return entityData;
    }

    /** interactMob */
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (!method_5805()) {
            return class_1269.field_5811;
        }
        return method_5992(player, hand);
    }

    // ---- AI tick ----

    /** mobTick */
    protected void method_5958() {
    }

    @Override
    protected void method_6023() {
        if (this.aiDisabled) {
            return;
        }
        method_5982();
        if (method_31481()) {
            return;
        }
        this.visibilityCache.method_6370();
        int i = this.field_6012 + method_5628();
        if (i % 2 != 0 && this.field_6012 > 1) {
            this.field_6185.method_19048(false);
            this.field_6201.method_19048(false);
        } else {
            this.field_6185.method_6275();
            this.field_6201.method_6275();
        }
        this.field_6189.method_6360();
        method_5958();
        this.field_6207.method_6240();
        this.field_6206.method_6231();
        this.field_6204.method_6234();
        this.bodyControl.method_6224();
    }

    /** On the client, where the AI step does not run, the body control turns the body. */
    @Override
    protected void turnBody() {
        if (method_37908().field_9236) this.bodyControl.method_6224();
        else super.turnBody();
    }

    @Override
    public void method_6125(float speed) {
        super.method_6125(speed);
        method_5930(speed);
    }

    /** getMaxLookPitchChange */
    public int method_5978() {
        return 40;
    }

    /** getMaxHeadRotation */
    public int method_5986() {
        return 75;
    }

    /** getMaxLookYawChange */
    public int method_20240() {
        return 10;
    }

    // ---- equipment ----

    /** setEquipmentDropChance */
    public void method_5946(class_1304 slot, float chance) {
        this.dropChances.put(slot, chance);
    }

    /** getDropChance */
    protected float method_5929(class_1304 slot) {
        return this.dropChances.getOrDefault(slot, 0.085f);
    }

    /** dropEquipment: each item by its drop chance (above 1 always, and undamaged). */
    @Override
    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            float chance = method_5929(slot);
            boolean guaranteed = chance > 1.0f;
            if (!stack.method_7960() && (causedByPlayer || guaranteed) && this.field_5974.method_43057() < chance) {
                if (!guaranteed && stack.method_7963()) {
                    int max = stack.method_7936();
                    stack.method_7974(max - this.field_5974.method_43048(1 + this.field_5974.method_43048(Math.max(max - 3, 1))));
                }
                method_5775(stack);
                method_5673(slot, class_1799.field_8037);
            }
        }
    }

    @Override
    protected int method_6110() {
        return this.field_6194;
    }

    // ---- sounds (the stand-in plays none) ----

    /** getAmbientSound */
    protected class_3414 method_5994() {
        return null;
    }

    /** getMinAmbientSoundDelay */
    public int method_5970() {
        return 80;
    }

    // ---- NBT ----

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("PersistenceRequired", this.persistent);
        if (this.aiDisabled) {
            nbt.method_10556("NoAI", true);
        }
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        this.persistent = nbt.method_10577("PersistenceRequired");
        this.aiDisabled = nbt.method_10577("NoAI");
    }
}
