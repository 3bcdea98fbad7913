// Stand-in for Minecraft's SubtitleS2CPacket (class_5903).
package net.minecraft;

public class class_5903 implements class_2596<class_2602> {
}
