// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): a player as the client sees it, drawn with the skin from the player list.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    public class_742(class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, world.method_43126(), 0.0F, profile);
    }

    /** getSkinTextures: the player list's skin, or the default one for the UUID. */
    public class_8685 method_52814() {
        class_310 client = class_310.method_1551();
        class_640 entry = client != null && client.method_1562() != null ? client.method_1562().method_2871(method_5667()) : null;
        return entry != null ? entry.method_52810() : class_1068.method_4648(method_5667());
    }
}
