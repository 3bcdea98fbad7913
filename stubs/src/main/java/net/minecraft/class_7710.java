// Stand-in for Minecraft's CraftingRecipeCategory (class_7710): the recipe book tab of a crafting recipe.
package net.minecraft;

import com.mojang.serialization.Codec;

public enum class_7710 implements class_3542 {
    field_40251("building"),
    field_40252("redstone"),
    field_40250("equipment"),
    field_40253("misc");

    public static final Codec<class_7710> CODEC = Codec.stringResolver(class_7710::method_15434, class_7710::byName);

    private final String id;

    class_7710(String id) {
        this.id = id;
    }

    public String method_15434() {
        return this.id;
    }

    static class_7710 byName(String name) {
        for (class_7710 c : values()) {
            if (c.id.equals(name)) {
                return c;
            }
        }
        return null;
    }
}
