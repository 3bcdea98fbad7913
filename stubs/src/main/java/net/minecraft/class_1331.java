// Stand-in for Minecraft's FlightMoveControl (class_1331).
package net.minecraft;

public class class_1331 extends class_1335 {
}
