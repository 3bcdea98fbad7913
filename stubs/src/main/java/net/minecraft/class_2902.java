// Stand-in for Minecraft's Heightmap (class_2902): the kinds of "highest block" a column can be asked for.
package net.minecraft;

public class class_2902 {
    public static enum class_2903 implements class_3542 {
        field_13194("WORLD_SURFACE_WG"),
        field_13197("MOTION_BLOCKING"),
        field_13203("MOTION_BLOCKING_NO_LEAVES");

        private final String name;

        class_2903(String name) {
            this.name = name;
        }

        /** True when this heightmap counts the block as the top of its column. */
        public boolean counts(class_2680 state, class_1922 world, class_2338 pos) {
            if (state.method_26215()) {
                return false;
            }
            if (this == field_13194) {
                return true;
            }
            boolean blocking = state.method_51367() || !state.method_26227().method_15769();
            if (this == field_13203) {
                return blocking && !state.method_26164(class_3481.field_15503);
            }
            return blocking;
        }

        @Override
        public String method_15434() {
            return name;
        }
    }
}
