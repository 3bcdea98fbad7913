// Stand-in for Minecraft's CompassAnglePredicateProvider (class_7391).
package net.minecraft;

public class class_7391 {
}
