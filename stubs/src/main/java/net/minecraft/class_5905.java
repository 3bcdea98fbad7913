// Stand-in for Minecraft's TitleFadeS2CPacket (class_5905): the fade-in, stay and fade-out ticks of titles.
package net.minecraft;

public record class_5905(int fadeInTicks, int stayTicks, int fadeOutTicks) implements class_2596<class_2602> {
    @Override
    public void method_11054(class_2602 listener) { listener.onTitleFade(this); }
}
