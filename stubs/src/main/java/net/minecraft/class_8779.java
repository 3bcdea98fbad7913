// Stand-in for Minecraft's AdvancementEntry (class_8779).
package net.minecraft;

public final class class_8779 {
}
