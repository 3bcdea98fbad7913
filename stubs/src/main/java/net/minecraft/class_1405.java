// Stand-in for Minecraft's TrackTargetGoal (class_1405): keeps a mob's target while it stays valid, in range and seen.
package net.minecraft;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;
    protected final boolean field_6658;
    private final boolean checkNavigable;
    protected class_1309 field_6664;
    protected int field_6657 = 60;
    private int timeWithoutVisibility;

    public class_1405(class_1308 mob, boolean checkVisibility) {
        this(mob, checkVisibility, false);
    }

    public class_1405(class_1308 mob, boolean checkVisibility, boolean checkNavigable) {
        this.field_6660 = mob;
        this.field_6658 = checkVisibility;
        this.checkNavigable = checkNavigable;
    }

    @Override
    public boolean method_6266() {
        class_1309 target = this.field_6660.method_5968();
        if (target == null) {
            target = this.field_6664;
        }
        if (target == null || !this.field_6660.method_18395(target) || this.field_6660.method_5722(target)) {
            return false;
        }
        double range = method_6326();
        if (this.field_6660.method_5858(target) > range * range) {
            return false;
        }
        if (this.field_6658) {
            if (this.field_6660.method_5985().method_6369(target)) {
                this.timeWithoutVisibility = 0;
            } else if (++this.timeWithoutVisibility > method_38848(this.field_6657)) {
                return false;
            }
        }
        this.field_6660.method_5980(target);
        return true;
    }

    /** getFollowRange */
    protected double method_6326() {
        // Without a follow-range attribute this stub gives 16; Minecraft reads the attribute value
        // directly.
        class_1324 range = this.field_6660.method_5996(class_5134.field_23717);
        return range == null ? 16.0 : range.method_6194();
    }

    @Override
    public void method_6269() {
        this.timeWithoutVisibility = 0;
    }

    @Override
    public void method_6270() {
        this.field_6660.method_5980(null);
        this.field_6664 = null;
    }

    /** canTrack */
    protected boolean method_6328(class_1309 target, class_4051 predicate) {
        if (target == null || !predicate.method_18419(this.field_6660, target)) {
            return false;
        }
        // checkNavigable is never read here; in Minecraft a set flag also makes canTrack require a
        // path to the target.
        return this.field_6660.method_18407(target.method_24515());
    }
}
