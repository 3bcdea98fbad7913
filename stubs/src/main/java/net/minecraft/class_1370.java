// Stand-in for Minecraft's GoToWalkTargetGoal (class_1370): walks a mob back inside the range of its position target.
package net.minecraft;

import java.util.EnumSet;

public class class_1370 extends class_1352 {
    private final class_1314 mob;
    private final double speed;

    public class_1370(class_1314 mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        return this.mob.method_18411() && !this.mob.method_18410();
    }

    @Override
    public boolean method_6266() {
        return !this.mob.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        class_2338 target = this.mob.method_18412();
        // This stub heads straight for the block's centre; Minecraft's goal picks a random nearby
        // spot toward it.
        this.mob.method_5942().method_6337(target.method_10263() + 0.5, target.method_10264(), target.method_10260() + 0.5, this.speed);
    }
}
