// Stand-in for Minecraft's ChatScreen (class_408).
package net.minecraft;

public class class_408 extends class_437 {
}
