// Stand-in for Minecraft's RaycastContext (class_3959): the segment and rules of a block raycast.
package net.minecraft;

public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3959.class_3960 shapeType;
    private final class_3959.class_242 fluidHandling;
    private final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3959.class_3960 shapeType, class_3959.class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
        this.entity = entity;
    }

    public class_243 getStart() {
        return start;
    }

    public class_243 getEnd() {
        return end;
    }

    public class_1297 entity() {
        return entity;
    }

    /** The shape the ray tests against at a block: its collision shape. */
    public class_265 getBlockShape(class_2680 state, class_1922 world, class_2338 pos) {
        return state.method_26220(world, pos);
    }

    public static enum class_242 {
        field_1348;
    }

    public static enum class_3960 {
        field_17558;
    }
}
