// Stand-in for Minecraft's ItemStackParticleEffect (class_2392).
package net.minecraft;

public class class_2392 implements class_2394 {
}
