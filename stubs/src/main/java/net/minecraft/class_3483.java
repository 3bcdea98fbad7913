// Stand-in for Minecraft's EntityTypeTags (class_3483): vanilla entity-type tags; members come from data/*/tags/entity_type files, plus the vanilla members among the entity types the stand-in has.
package net.minecraft;

public class class_3483 {
    public static final class_6862<class_1299<?>> field_46232 = class_6862.method_40092(class_7924.field_41266, class_2960.method_60656("undead"));

    static {
        // The game's own tag files are part of the host; these are their members among the stand-in's entity types.
        bind(field_46232, class_1299.field_6051, class_1299.field_6076);
    }

    private static void bind(class_6862<class_1299<?>> tag, class_1299<?>... types) {
        for (class_1299<?> type : types) {
            class_6880<class_1299<?>> entry = class_7923.field_41177.method_47983(type);
            if (entry instanceof class_6880.class_6883<class_1299<?>> reference) {
                reference.bindTag(tag);
            }
        }
    }
}
