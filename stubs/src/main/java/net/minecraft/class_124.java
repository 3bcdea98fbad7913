// Stand-in for Minecraft's Formatting (class_124): the legacy chat colours and styles.
package net.minecraft;

public enum class_124 implements class_3542 {
    field_1063("DARK_GRAY", '8', 0x555555),
    field_1080("GRAY", '7', 0xAAAAAA),
    field_1062("DARK_AQUA", '3', 0x00AAAA),
    field_1064("DARK_PURPLE", '5', 0xAA00AA),
    field_1079("DARK_RED", '4', 0xAA0000),
    field_1065("GOLD", '6', 0xFFAA00),
    field_1060("GREEN", 'a', 0x55FF55),
    field_1075("AQUA", 'b', 0x55FFFF),
    field_1061("RED", 'c', 0xFF5555),
    field_1076("LIGHT_PURPLE", 'd', 0xFF55FF),
    field_1054("YELLOW", 'e', 0xFFFF55),
    field_1068("WHITE", 'f', 0xFFFFFF),
    field_1056("ITALIC", 'o', null);

    private final String name;
    private final char code;
    private final Integer colorValue;

    class_124(String name, char code, Integer colorValue) {
        this.name = name;
        this.code = code;
        this.colorValue = colorValue;
    }

    /** getName: lower case, as in JSON text. */
    public String method_537() { return name.toLowerCase(java.util.Locale.ROOT); }

    public String method_15434() { return method_537(); }

    /** getColorValue: the RGB colour, or null for a style. */
    public Integer method_532() { return colorValue; }

    /** isColor */
    public boolean method_543() { return colorValue != null; }

    /** byName: null when unknown. */
    public static class_124 method_533(String name) {
        for (class_124 f : values()) if (f.method_537().equalsIgnoreCase(name)) return f;
        return null;
    }

    @Override
    public String toString() { return "\u00a7" + code; }
}
