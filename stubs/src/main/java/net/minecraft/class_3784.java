// Stand-in for Minecraft's StructurePoolElement (class_3784): one choice in a structure pool.
package net.minecraft;

import java.util.function.Function;

public abstract class class_3784 {
    private final class_3785.class_3786 projection;

    protected class_3784(class_3785.class_3786 projection) {
        this.projection = projection;
    }

    public class_3785.class_3786 projection() {
        return projection;
    }

    /** The box the element fills when placed at pos with the rotation. */
    public abstract class_3341 method_16628(class_3485 templateManager, class_2338 pos, class_2470 rotation);

    /** Places the element; true when it could be placed. */
    public abstract boolean generate(class_3485 templateManager, class_5281 world, class_5138 structureAccessor, class_2794 generator,
                                     class_2338 pos, class_2338 pivot, class_2470 rotation, class_3341 box, class_5819 random,
                                     class_9822 liquidSettings, boolean keepJigsaws);

    /** A single-template element for the template id. */
    public static Function<class_3785.class_3786, class_3781> method_30434(java.lang.String id) {
        class_2960 location = class_2960.method_12829(id);
        return projection -> new class_3781(location, projection);
    }
}
