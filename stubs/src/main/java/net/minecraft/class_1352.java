// Stand-in for Minecraft's Goal (class_1352): one behaviour of a mob, with the controls it claims.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    private final EnumSet<class_1352.class_4134> controls = EnumSet.noneOf(class_1352.class_4134.class);

    /** canStart */
    public abstract boolean method_6264();

    /** shouldContinue */
    public boolean method_6266() {
        return method_6264();
    }

    /** canStop */
    public boolean method_6267() {
        return true;
    }

    /** start */
    public void method_6269() {
    }

    /** stop */
    public void method_6270() {
    }

    /** shouldRunEveryTick */
    public boolean method_38846() {
        return false;
    }

    /** tick */
    public void method_6268() {
    }

    /** setControls */
    public void method_6265(EnumSet<class_1352.class_4134> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
    }

    /** getControls */
    public EnumSet<class_1352.class_4134> method_6271() {
        return this.controls;
    }

    /** getTickCount: goals ticked every other tick count in halves. */
    protected int method_38847(int ticks) {
        return method_38846() ? ticks : method_38848(ticks);
    }

    /** toGoalTicks */
    protected static int method_38848(int serverTicks) {
        return (serverTicks + 1) / 2;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    /** Control */
    public static enum class_4134 {
        field_18405, field_18406, field_18407, field_18408;
    }
}
