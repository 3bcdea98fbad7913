// Stand-in for Minecraft's TooltipType (class_1836): basic or advanced tooltips, and whether creative mode is on.
package net.minecraft;

public interface class_1836 {
    class_1836 field_41070 = new class_1836.class_1837(false, false);
    class_1836 field_41071 = new class_1836.class_1837(true, false);

    /** isAdvanced */
    boolean method_8035();

    /** isCreative */
    boolean method_47370();

    public static record class_1837(boolean comp_2495, boolean comp_2496) implements class_1836 {
        public boolean method_8035() {
            return this.comp_2495;
        }

        public boolean method_47370() {
            return this.comp_2496;
        }
    }
}
