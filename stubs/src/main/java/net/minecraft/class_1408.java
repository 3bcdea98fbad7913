// Stand-in for Minecraft's EntityNavigation (class_1408): walks a mob to a point or entity along a straight line (no path finding).
package net.minecraft;

public abstract class class_1408 {
    protected final class_1308 field_6684;
    protected final class_1937 field_6677;
    protected double field_6668;
    private class_243 target;
    private class_1297 targetEntity;
    private boolean canSwim;
    private int stuckTicks;
    private double lastDistance = Double.MAX_VALUE;

    public class_1408(class_1308 entity, class_1937 world) {
        this.field_6684 = entity;
        this.field_6677 = world;
    }

    /** startMovingTo: a point; false when it cannot be reached (never, on a straight line). */
    public boolean method_6337(double x, double y, double z, double speed) {
        this.target = new class_243(x, y, z);
        this.targetEntity = null;
        this.field_6668 = speed;
        this.stuckTicks = 0;
        this.lastDistance = Double.MAX_VALUE;
        return true;
    }

    /** startMovingTo: an entity, followed while it moves. */
    public boolean method_6335(class_1297 entity, double speed) {
        boolean started = method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
        this.targetEntity = entity;
        return started;
    }

    /** setSpeed */
    public void method_6344(double speed) {
        this.field_6668 = speed;
    }

    /** stop */
    public void method_6340() {
        this.target = null;
        this.targetEntity = null;
    }

    /** isIdle */
    public boolean method_6357() {
        return this.target == null;
    }

    /** isFollowingPath */
    public boolean method_23966() {
        return this.target != null;
    }

    /** getTargetPos */
    public class_2338 method_6355() {
        return this.target == null ? null : class_2338.method_49637(this.target.field_1352, this.target.field_1351, this.target.field_1350);
    }

    /** setCanSwim */
    public void method_6354(boolean canSwim) {
        this.canSwim = canSwim;
    }

    /** canSwim */
    public boolean method_6350() {
        return this.canSwim;
    }

    /** Whether the target counts as reached from this offset. */
    protected boolean isReached(double dx, double dy, double dz) {
        double reach = Math.max(0.5, this.field_6684.method_17681() / 2.0 + 0.1);
        return dx * dx + dz * dz < reach * reach && Math.abs(dy) < 1.0;
    }

    /** tick: steers the move control at the target, and gives up after 100 ticks without progress. */
    public void method_6360() {
        if (this.target == null) {
            return;
        }
        if (this.targetEntity != null) {
            if (this.targetEntity.method_31481()) {
                method_6340();
                return;
            }
            this.target = this.targetEntity.method_19538();
        }
        double dx = this.target.field_1352 - this.field_6684.method_23317();
        double dy = this.target.field_1351 - this.field_6684.method_23318();
        double dz = this.target.field_1350 - this.field_6684.method_23321();
        if (isReached(dx, dy, dz)) {
            method_6340();
            return;
        }
        double distance = dx * dx + dy * dy + dz * dz;
        if (distance < this.lastDistance - 0.01) {
            this.lastDistance = distance;
            this.stuckTicks = 0;
        } else if (++this.stuckTicks > 100) {
            method_6340();
            return;
        }
        this.field_6684.method_5962().method_6239(this.target.field_1352, this.target.field_1351, this.target.field_1350, this.field_6668);
    }
}
