// Stand-in for Minecraft's ClientPlayPacketListener (class_2602): the client's handler of play packets; each method does nothing unless overridden.
package net.minecraft;

public interface class_2602 {
    default void onTitle(class_5904 packet) {}

    default void onSubtitle(class_5903 packet) {}

    default void onTitleFade(class_5905 packet) {}

    default void onBlockEntityUpdate(class_2622 packet) {}
}
