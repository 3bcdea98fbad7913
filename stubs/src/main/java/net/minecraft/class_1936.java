// Stand-in for Minecraft's WorldAccess (class_1936): a world as features and blocks see it: blocks, entities, ticks, sounds and the server.
package net.minecraft;

public interface class_1936 extends class_1924, class_4538, class_1945, class_3746 {
    @Override
    default class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        return class_4538.super.method_8598(heightmap, pos);
    }

    /** A world event (sounds and particles for clients); nothing to draw in the stand-in. */
    default void method_20290(int eventId, class_2338 pos, int data) {
    }

    void method_39279(class_2338 pos, class_2248 block, int delay);

    void method_39281(class_2338 pos, class_3611 fluid, int delay);

    /** Sounds are not played by the stand-in. */
    default void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    class_1266 method_8404(class_2338 pos);

    /** Particles are not drawn by the stand-in. */
    default void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
    }

    class_1267 method_8407();

    net.minecraft.server.MinecraftServer method_8503();

    long method_8510();
}
