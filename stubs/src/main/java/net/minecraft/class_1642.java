// Stand-in for Minecraft's ZombieEntity (class_1642): the common hostile undead.
package net.minecraft;

public class class_1642 extends class_1588 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) {
        super(type, world);
    }

    public class_1642(class_1937 world) {
        this(class_1299.field_6051, world);
    }

    @Override
    protected void method_5959() {
        // Unlike Minecraft's zombie, no attack goal is added and only players are targeted.
        this.field_6201.method_6277(8, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(8, new class_1376(this));
        this.field_6201.method_6277(7, new class_1394(this, 1.0));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    /** createZombieAttributes */
    public static class_5132.class_5133 method_26940() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23717, 35.0)
                .method_26868(class_5134.field_23719, 0.23)
                .method_26868(class_5134.field_23721, 3.0)
                .method_26868(class_5134.field_23724, 2.0);
    }
}
