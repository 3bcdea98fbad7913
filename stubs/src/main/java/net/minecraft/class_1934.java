// Stand-in for Minecraft's GameMode (class_1934): survival, creative, adventure or spectator.
package net.minecraft;

public enum class_1934 implements class_3542 {
    field_9215(0, "survival"), field_9220(1, "creative"), field_9216(2, "adventure"), field_9219(3, "spectator");

    private final int id;
    private final String name;

    class_1934(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** getId */
    public int method_8379() {
        return this.id;
    }

    /** getName */
    public String method_8381() {
        return this.name;
    }

    public String method_15434() {
        return this.name;
    }

    /** isCreative */
    public boolean method_8386() {
        return this == field_9220;
    }

    /** isSurvivalLike */
    public boolean method_8388() {
        return this == field_9215 || this == field_9216;
    }

    /** setAbilities: fits the player abilities to this mode. */
    public void method_8382(class_1656 abilities) {
        // Spectators are left vulnerable in this stub, unlike Minecraft, where spectator mode also
        // makes the player invulnerable.
        abilities.field_7477 = this == field_9220;
        abilities.field_7480 = this == field_9220 || this == field_9219;
        abilities.field_7478 = this == field_9220;
        abilities.field_7476 = this != field_9216 && this != field_9219;
        if (!abilities.field_7480) {
            abilities.field_7479 = false;
        }
        if (this == field_9219) {
            abilities.field_7479 = true;
        }
    }

    /** byId */
    public static class_1934 method_8384(int id) {
        for (class_1934 mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        return field_9215;
    }
}
