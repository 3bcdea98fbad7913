// Stand-in for Minecraft's GenerationStep (class_2893): the steps of chunk generation.
package net.minecraft;

public class class_2893 {
    public static enum class_2895 implements class_3542 {
        field_13173("surface_structures");

        private final String name;

        class_2895(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }
    }
}
