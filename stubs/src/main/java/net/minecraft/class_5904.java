// Stand-in for Minecraft's TitleS2CPacket (class_5904): shows a title in the middle of the screen.
package net.minecraft;

public record class_5904(class_2561 text) implements class_2596<class_2602> {
    @Override
    public void method_11054(class_2602 listener) { listener.onTitle(this); }
}
