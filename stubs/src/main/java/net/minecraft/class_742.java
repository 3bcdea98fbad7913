// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742).
package net.minecraft;

public abstract class class_742 extends class_1657 {
    public class_742(class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, world.method_43126(), 0.0F, profile);
    }

    public class_8685 method_52814() { throw new UnsupportedOperationException("method_52814"); }
}
