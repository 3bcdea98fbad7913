// Stand-in for Minecraft's MobNavigation (class_1409): the default walking navigation of a mob.
package net.minecraft;

public class class_1409 extends class_1408 {
    private boolean canPathThroughDoors;

    public class_1409(class_1308 entity, class_1937 world) {
        super(entity, world);
    }

    /** setCanPathThroughDoors */
    public void method_6363(boolean canPathThroughDoors) {
        this.canPathThroughDoors = canPathThroughDoors;
    }
}
