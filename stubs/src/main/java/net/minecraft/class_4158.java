// Stand-in for Minecraft's PointOfInterestType (class_4158).
package net.minecraft;

public final class class_4158 {
}
