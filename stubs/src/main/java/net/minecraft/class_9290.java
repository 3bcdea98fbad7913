// Stand-in for Minecraft's LoreComponent (class_9290).
package net.minecraft;

public final class class_9290 {
}
