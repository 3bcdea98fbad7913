// Stand-in for Minecraft's StructureTerrainAdaptation (class_5847): how terrain is shaped around a structure.
package net.minecraft;

public enum class_5847 implements class_3542 {
    NONE("none"), BURY("bury"), BEARD_THIN("beard_thin"), BEARD_BOX("beard_box");

    private final String name;

    class_5847(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }
}
