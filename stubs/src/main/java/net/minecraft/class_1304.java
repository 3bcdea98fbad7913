// Stand-in for Minecraft's EquipmentSlot (class_1304): the hand and armor slots of a living entity.
package net.minecraft;

public enum class_1304 implements class_3542 {
    field_6173(class_1304.class_1305.field_6177, 0, 0, "mainhand"),
    field_6171(class_1304.class_1305.field_6177, 1, 5, "offhand"),
    field_6166(class_1304.class_1305.field_6178, 0, 1, "feet"),
    field_6172(class_1304.class_1305.field_6178, 1, 2, "legs"),
    field_6174(class_1304.class_1305.field_6178, 2, 3, "chest"),
    field_6169(class_1304.class_1305.field_6178, 3, 4, "head"),
    field_48824(class_1304.class_1305.field_48825, 0, 6, "body");

    private final class_1304.class_1305 type;
    private final int entityId;
    private final int arrayIndex;
    private final String name;

    class_1304(class_1304.class_1305 type, int entityId, int arrayIndex, String name) {
        this.type = type;
        this.entityId = entityId;
        this.arrayIndex = arrayIndex;
        this.name = name;
    }

    /** getName */
    public String method_5923() {
        return this.name;
    }

    public String method_15434() {
        return this.name;
    }

    /** byName: the slot with the given name; throws for an unknown name. */
    public static class_1304 method_5924(String name) {
        for (class_1304 slot : values()) {
            if (slot.name.equals(name)) {
                return slot;
            }
        }
        throw new IllegalArgumentException("Invalid slot '" + name + "'");
    }

    /** getType */
    public class_1304.class_1305 method_5925() {
        return this.type;
    }

    /** getEntitySlotId: index within its type. */
    public int method_5927() {
        return this.entityId;
    }

    /** getArrayIndex: index over all slots. */
    public int method_32320() {
        return this.arrayIndex;
    }

    /** isArmorSlot */
    public boolean method_46643() {
        return this.type == class_1304.class_1305.field_6178;
    }

    public static enum class_1305 {
        field_6177, field_6178, field_48825;
    }
}
