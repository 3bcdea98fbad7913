// Stand-in for Minecraft's Difficulty (class_1267): the world's difficulty setting.
package net.minecraft;

/**
 * Unlike the game's enum, this has no lookup by id or name.
 */
public enum class_1267 implements class_3542 {
    field_5801(0, "peaceful"),
    field_5805(1, "easy"),
    field_5802(2, "normal"),
    field_5807(3, "hard");

    private final int id;
    private final String name;

    class_1267(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int method_5461() { return id; }

    public String method_15434() { return name; }
}
