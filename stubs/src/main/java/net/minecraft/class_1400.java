// Stand-in for Minecraft's ActiveTargetGoal (class_1400): now and then targets the closest valid entity of a class.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1400<T extends class_1309> extends class_1405 {
    protected final Class<T> field_6643;
    protected final int field_6641;
    protected class_1309 field_6644;
    protected class_4051 field_6642;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this(mob, targetClass, 10, checkVisibility, false, null);
    }

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, Predicate<class_1309> targetPredicate) {
        this(mob, targetClass, 10, checkVisibility, false, targetPredicate);
    }

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility, boolean checkCanNavigate) {
        this(mob, targetClass, 10, checkVisibility, checkCanNavigate, null);
    }

    public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility, boolean checkCanNavigate,
            Predicate<class_1309> targetPredicate) {
        super(mob, checkVisibility, checkCanNavigate);
        this.field_6643 = targetClass;
        this.field_6641 = method_38848(reciprocalChance);
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
        this.field_6642 = class_4051.method_36625().method_18418(method_6326()).method_18420(targetPredicate);
    }

    @Override
    public boolean method_6264() {
        if (this.field_6641 > 0 && this.field_6660.method_59922().method_43048(this.field_6641) != 0) {
            return false;
        }
        method_18415();
        return this.field_6644 != null;
    }

    /** findClosestTarget */
    protected void method_18415() {
        double range = method_6326();
        this.field_6642.method_18418(range);
        // This stub searches this box for players too. Minecraft's goal finds the closest player
        // among all the world's players, limited only by the predicate, so there a player more
        // than four blocks above or below can still be chosen.
        class_238 box = this.field_6660.method_5829().method_1009(range, 4.0, range);
        class_1309 best = null;
        double bestDistance = Double.MAX_VALUE;
        for (T candidate : this.field_6660.method_37908().method_8390(this.field_6643, box, e -> true)) {
            if (!this.field_6642.method_18419(this.field_6660, candidate)) {
                continue;
            }
            double d = candidate.method_5649(this.field_6660.method_23317(), this.field_6660.method_23320(), this.field_6660.method_23321());
            if (d < bestDistance) {
                bestDistance = d;
                best = candidate;
            }
        }
        this.field_6644 = best;
    }

    @Override
    public void method_6269() {
        this.field_6660.method_5980(this.field_6644);
        super.method_6269();
    }

    /** setTargetEntity */
    public void method_24632(class_1309 target) {
        this.field_6644 = target;
    }
}
