// Stand-in for Minecraft's DamageType (class_8110): a kind of damage, its message id and hunger cost.
package net.minecraft;

public record class_8110(String msgId, float exhaustion) {
}
