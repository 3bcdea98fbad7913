// Stand-in for Minecraft's Fluids (class_3612): the empty fluid and water.
package net.minecraft;

public class class_3612 {
    public static final class_3611 EMPTY = new class_3611() {
        @Override
        public int method_15789(class_4538 world) {
            return 0;
        }

        @Override
        protected class_2680 toBlockState(class_3610 state) {
            return class_2246.field_10124.method_9564();
        }
    };

    public static final class_3609 field_15910 = new class_3609() {
        @Override
        public int method_15789(class_4538 world) {
            return 5;
        }

        @Override
        protected class_2680 toBlockState(class_3610 state) {
            // Even flowing states give source water; Minecraft sets the block's level.
            return class_2246.field_10382.method_9564();
        }
    };
}
