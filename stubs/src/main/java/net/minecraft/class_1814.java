// Stand-in for Minecraft's Rarity (class_1814): an item's rarity and the colour of its name.
package net.minecraft;

public enum class_1814 implements class_3542 {
    field_8906("common", class_124.field_1068),
    field_8907("uncommon", class_124.field_1054),
    field_8903("rare", class_124.field_1075),
    field_8904("epic", class_124.field_1076);

    private final String name;
    private final class_124 formatting;

    class_1814(String name, class_124 formatting) {
        this.name = name;
        this.formatting = formatting;
    }

    /** The colour of an item name of this rarity. */
    public class_124 getFormatting() { return formatting; }

    public String method_15434() { return name; }
}
