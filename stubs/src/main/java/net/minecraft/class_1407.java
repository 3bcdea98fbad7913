// Stand-in for Minecraft's BirdNavigation (class_1407): straight-line navigation for fliers, reaching in three dimensions.
package net.minecraft;

public class class_1407 extends class_1408 {
    /**
     * Neither door flag is read in this stub; Minecraft's path finding uses them.
     */
    private boolean canPathThroughDoors;
    private boolean canEnterOpenDoors;

    public class_1407(class_1308 entity, class_1937 world) {
        super(entity, world);
    }

    /** setCanEnterOpenDoors */
    public void method_6331(boolean canEnterOpenDoors) {
        this.canEnterOpenDoors = canEnterOpenDoors;
    }

    /** setCanPathThroughDoors */
    public void method_6332(boolean canPathThroughDoors) {
        this.canPathThroughDoors = canPathThroughDoors;
    }

    @Override
    protected boolean isReached(double dx, double dy, double dz) {
        double reach = Math.max(0.5, this.field_6684.method_17681() / 2.0 + 0.1);
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }
}
