// Stand-in for Minecraft's TargetPredicate (class_4051): the rules for picking a target (range, visibility, attackability, a filter).
package net.minecraft;

import java.util.function.Predicate;

public class class_4051 {
    private final boolean attackable;
    private double baseMaxDistance = -1.0;
    private boolean respectsVisibility = true;
    private boolean useDistanceScalingFactor = true;
    private Predicate<class_1309> predicate;

    private class_4051(boolean attackable) {
        this.attackable = attackable;
    }

    /** createAttackable */
    public static class_4051 method_36625() {
        return new class_4051(true);
    }

    /** createNonAttackable */
    public static class_4051 method_36626() {
        return new class_4051(false);
    }

    /** copy */
    public class_4051 method_33335() {
        class_4051 copy = this.attackable ? method_36625() : method_36626();
        copy.baseMaxDistance = this.baseMaxDistance;
        copy.respectsVisibility = this.respectsVisibility;
        copy.useDistanceScalingFactor = this.useDistanceScalingFactor;
        copy.predicate = this.predicate;
        return copy;
    }

    /** setBaseMaxDistance */
    public class_4051 method_18418(double distance) {
        this.baseMaxDistance = distance;
        return this;
    }

    /** ignoreVisibility */
    public class_4051 method_36627() {
        this.respectsVisibility = false;
        return this;
    }

    /** ignoreDistanceScalingFactor */
    public class_4051 method_18424() {
        this.useDistanceScalingFactor = false;
        return this;
    }

    /** setPredicate */
    public class_4051 method_18420(Predicate<class_1309> predicate) {
        this.predicate = predicate;
        return this;
    }

    /** test: whether the tester (may be null) may pick the target. */
    public boolean method_18419(class_1309 tester, class_1309 target) {
        if (tester == target) {
            return false;
        }
        if (!target.method_5805() || target.method_7325()) {
            return false;
        }
        if (this.predicate != null && !this.predicate.test(target)) {
            return false;
        }
        // With a null tester, this stub passes the target once the checks above succeed, but
        // Minecraft's attackable test still rejects targets that cannot take damage, or any target
        // on peaceful difficulty.
        if (tester != null) {
            if (this.attackable) {
                if (!tester.method_18395(target) || tester.method_5722(target)) {
                    return false;
                }
            }
            if (this.baseMaxDistance > 0.0) {
                // Minecraft takes this factor from the target and lets it depend on the tester,
                // but here it is a fixed 0.7 or 1.0.
                double scale = this.useDistanceScalingFactor && target.method_5767() ? 0.7 : 1.0;
                double max = Math.max(this.baseMaxDistance * scale, 2.0);
                if (tester.method_5649(target.method_23317(), target.method_23318(), target.method_23321()) > max * max) {
                    return false;
                }
            }
            if (this.respectsVisibility && tester instanceof class_1308 mob && !mob.method_5985().method_6369(target)) {
                return false;
            }
        }
        return true;
    }
}
