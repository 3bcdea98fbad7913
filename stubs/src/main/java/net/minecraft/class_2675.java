// Stand-in for Minecraft's ParticleS2CPacket (class_2675): particles the server tells a client to spawn: the effect, where, how spread, how fast and how many.
package net.minecraft;

public record class_2675(class_2394 parameters, boolean longDistance, double x, double y, double z,
        float offsetX, float offsetY, float offsetZ, float speed, int count) implements class_2596<class_2602> {
}
