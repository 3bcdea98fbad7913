// Stand-in for Minecraft's PlayerListEntry (class_640): one player in the client's player list, with the skin to draw them with.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    private class_8685 skinTextures;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile profile() {
        return profile;
    }

    /** Sets the skin the server announced; without one the default skin for the UUID is used. */
    public void setSkinTextures(class_8685 skinTextures) {
        this.skinTextures = skinTextures;
    }

    /** getSkinTextures */
    public class_8685 method_52810() {
        return skinTextures != null ? skinTextures : class_1068.method_4648(profile.getId());
    }
}
