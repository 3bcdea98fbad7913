// Stand-in for Minecraft's TitleS2CPacket (class_5904).
package net.minecraft;

public class class_5904 implements class_2596<class_2602> {
}
