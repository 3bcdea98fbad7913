// Stand-in for Minecraft's TitleFadeS2CPacket (class_5905).
package net.minecraft;

public class class_5905 implements class_2596<class_2602> {
}
