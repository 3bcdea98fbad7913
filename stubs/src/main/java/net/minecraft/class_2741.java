// Stand-in for Minecraft's Properties (class_2741): the shared block-state properties.
package net.minecraft;

public class class_2741 {
    /**
     * Values run false then true here; Minecraft lists true first, reordering states.
     */
    public static final class_2753 field_12481 = class_2753.of("facing",
        class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034);
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    public static final class_2754<class_2350.class_2351> field_12529 = class_2754.of("axis",
        class_2350.class_2351.class, class_2350.class_2351.field_11048, class_2350.class_2351.field_11051);
    public static final class_2746 field_12537 = class_2746.method_11825("open");
    public static final class_2746 field_12548 = class_2746.method_11825("lit");
}
