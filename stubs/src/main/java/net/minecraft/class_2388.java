// Stand-in for Minecraft's BlockStateParticleEffect (class_2388).
package net.minecraft;

public class class_2388 implements class_2394 {
}
