// Stand-in for Minecraft's Element (class_364): something on screen that takes mouse and keyboard input; by default it takes none.
package net.minecraft;

public interface class_364 {
    /** mouseClicked */
    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseReleased */
    default boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseDragged */
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    /** mouseScrolled */
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** keyPressed */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }
}
