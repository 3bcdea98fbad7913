// Stand-in for Minecraft's SwimGoal (class_1347): keeps a mob afloat by jumping in water.
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_1352.class_4134.field_18407));
        mob.method_5942().method_6354(true);
    }

    @Override
    public boolean method_6264() {
        return this.mob.method_5799() && this.mob.method_5751() > this.mob.method_29241() || this.mob.method_5771();
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6268() {
        if (this.mob.method_59922().method_43057() < 0.8f) {
            this.mob.method_5993().method_6233();
        }
    }
}
