// Stand-in for Minecraft's DefaultSkinHelper (class_1068): the built-in skins, one picked per UUID.
package net.minecraft;

import java.util.UUID;

public class class_1068 {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
    private static final class_2960 STEVE = class_2960.method_60656("textures/entity/player/wide/steve.png");

    /** getTexture: the skin shown when nothing else is known. */
    public static class_2960 method_4649() {
        return STEVE;
    }

    /** getSkinTextures: one of the built-in skins (slim or wide), the same one every time for a UUID. */
    public static class_8685 method_4648(UUID uuid) {
        int h = Math.floorMod(uuid.hashCode(), NAMES.length * 2);
        String model = h % 2 == 0 ? "slim" : "wide";
        return new class_8685(class_2960.method_60656("textures/entity/player/" + model + "/" + NAMES[h / 2] + ".png"));
    }
}
