// Stand-in for Minecraft's CompassAnglePredicateProvider (class_7391): the needle angle (0..1 of a turn) towards a target position.
package net.minecraft;

public class class_7391 implements class_6395 {
    private final class_7392 target;

    public class_7391(class_7392 target) {
        this.target = target;
    }

    /**
     * 0.5 when the target is straight ahead of the holder (0 when it is behind), one turn over 0..1; with no target in this
     * dimension the needle spins with the world time.
     */
    @Override
    public float unclampedCall(class_1799 stack, class_638 world, class_1309 entity, int seed) {
        class_1297 holder = entity;
        if (holder == null || world == null) return 0.0F;
        class_4208 pos = target.getPos(world, stack, holder);
        if (pos == null || !pos.comp_2207().equals(world.method_27983())) {
            long t = world.method_8510() + seed;
            return (float) ((t % 40L) / 40.0);
        }
        double dx = pos.comp_2208().method_10263() + 0.5 - holder.method_23317();
        double dz = pos.comp_2208().method_10260() + 0.5 - holder.method_23321();
        double toTarget = Math.atan2(dz, dx) / (Math.PI * 2);
        double facing = (holder.method_36454() / 360.0 + 0.25) % 1.0;
        double a = 0.5 - (facing - toTarget);
        return (float) (a - Math.floor(a));
    }

    /** CompassTarget: where the needle points, or null for nowhere. */
    @FunctionalInterface
    public interface class_7392 {
        class_4208 getPos(class_638 world, class_1799 stack, class_1297 entity);
    }
}
