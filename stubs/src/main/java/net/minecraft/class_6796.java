// Stand-in for Minecraft's PlacedFeature (class_6796): a configured feature with its placement rules (kept by key only here).
package net.minecraft;

public class class_6796 {
}
