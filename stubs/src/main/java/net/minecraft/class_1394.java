// Stand-in for Minecraft's WanderAroundFarGoal (class_1394): now and then walks to a random spot within ten blocks.
package net.minecraft;

import java.util.EnumSet;

public class class_1394 extends class_1352 {
    protected final class_1314 field_6566;
    protected final double field_6567;
    protected final float field_6515;
    private final int chance;
    private double targetX;
    private double targetY;
    private double targetZ;

    public class_1394(class_1314 mob, double speed) {
        this(mob, speed, 0.001f);
    }

    public class_1394(class_1314 mob, double speed, float probability) {
        this.field_6566 = mob;
        this.field_6567 = speed;
        // The probability is stored but never read here. Minecraft's goal uses it to choose
        // between its two random-target searches.
        this.field_6515 = probability;
        this.chance = method_38848(120);
        method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        if (this.field_6566.method_59922().method_43048(this.chance) != 0) {
            return false;
        }
        class_5819 random = this.field_6566.method_59922();
        for (int i = 0; i < 10; i++) {
            // This stub tries spots only at the mob's own height; Minecraft's goal also searches
            // up to seven blocks up and down.
            double x = this.field_6566.method_23317() + random.method_43048(21) - 10;
            double z = this.field_6566.method_23321() + random.method_43048(21) - 10;
            class_2338 pos = class_2338.method_49637(x, this.field_6566.method_23318(), z);
            if (this.field_6566.method_18407(pos)) {
                this.targetX = pos.method_10263() + 0.5;
                this.targetY = this.field_6566.method_23318();
                this.targetZ = pos.method_10260() + 0.5;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        return !this.field_6566.method_5942().method_6357();
    }

    @Override
    public void method_6269() {
        this.field_6566.method_5942().method_6337(this.targetX, this.targetY, this.targetZ, this.field_6567);
    }

    @Override
    public void method_6270() {
        this.field_6566.method_5942().method_6340();
    }
}
