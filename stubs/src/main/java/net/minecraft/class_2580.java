// Stand-in for Minecraft's BeaconBlockEntity (class_2580): a beacon's block entity.
package net.minecraft;

public class class_2580 extends class_2586 {
    public class_2580(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /** The beacon's tick; the stand-in beacon has no beam or effects to update. */
    public static void method_16896(class_1937 world, class_2338 pos, class_2680 state, class_2580 blockEntity) {
    }
}
