// Stand-in for Minecraft's AttributeModifierSlot (class_9274): the group of equipment slots an item modifier applies in.
package net.minecraft;

public enum class_9274 implements class_3542 {
    field_49216("any"),
    field_49217("mainhand"),
    field_49218("offhand"),
    field_49219("hand"),
    field_49220("feet"),
    field_49221("legs"),
    field_49222("chest"),
    field_49223("head"),
    field_49224("armor"),
    field_49225("body");

    private final String name;

    class_9274(String name) {
        this.name = name;
    }

    /** matches: does this group include the equipment slot? */
    public boolean method_57286(class_1304 slot) {
        return switch (this) {
            case field_49216 -> true;
            case field_49217 -> slot == class_1304.field_6173;
            case field_49218 -> slot == class_1304.field_6171;
            case field_49219 -> slot == class_1304.field_6173 || slot == class_1304.field_6171;
            case field_49220 -> slot == class_1304.field_6166;
            case field_49221 -> slot == class_1304.field_6172;
            case field_49222 -> slot == class_1304.field_6174;
            case field_49223 -> slot == class_1304.field_6169;
            case field_49224 -> slot == class_1304.field_6166 || slot == class_1304.field_6172
                    || slot == class_1304.field_6174 || slot == class_1304.field_6169;
            // The body group matches no slot in this stub, unlike Minecraft, where it matches the
            // body equipment slot, so the group forEquipmentSlot gives for that slot does not
            // match it here.
            case field_49225 -> false;
        };
    }

    /** forEquipmentSlot */
    public static class_9274 method_59524(class_1304 slot) {
        if (slot == class_1304.field_6173) return field_49217;
        if (slot == class_1304.field_6171) return field_49218;
        if (slot == class_1304.field_6166) return field_49220;
        if (slot == class_1304.field_6172) return field_49221;
        if (slot == class_1304.field_6174) return field_49222;
        if (slot == class_1304.field_6169) return field_49223;
        return field_49225;
    }

    public String method_15434() {
        return this.name;
    }
}
