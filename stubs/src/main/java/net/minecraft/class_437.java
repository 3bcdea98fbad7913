// Stand-in for Minecraft's Screen (class_437): a full-window GUI with a title: set up by init at the window size, ticked, drawn over its background, closed by Escape.
package net.minecraft;

public abstract class class_437 implements class_4068, class_364 {
    /** title */
    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** textRenderer */
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 getTitle() {
        return field_22785;
    }

    /** init(client, width, height): takes the window size, then lays the screen out. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    /** init: lays the screen out; nothing by default. */
    protected void method_25426() {
    }

    /** tick */
    public void method_25393() {
    }

    /** render: the background first. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
    }

    /** renderBackground: in a world, the game shows through a dark gradient. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    /** keyPressed: Escape closes the screen. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    /** close: back to the game. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** removed: called when another screen (or none) replaces this one. */
    public void method_25432() {
    }

    /** shouldPause: in singleplayer the game stops while the screen is open. */
    public boolean method_25421() {
        return true;
    }
}
