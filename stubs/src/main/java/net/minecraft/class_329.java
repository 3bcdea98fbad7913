// Stand-in for Minecraft's InGameHud (class_329): the in-game overlay: the action-bar message and the boss bars.
package net.minecraft;

public class class_329 {
    private final class_310 client;
    private final class_337 bossBarHud;
    private class_2561 overlayMessage;
    private int overlayRemaining;
    private boolean overlayTinted;

    public class_329(class_310 client) {
        this.client = client;
        this.bossBarHud = new class_337(client);
    }

    /** getBossBarHud */
    public class_337 method_1740() {
        return bossBarHud;
    }

    /** setOverlayMessage: shown above the hotbar for 60 ticks. */
    public void method_1758(class_2561 message, boolean tinted) {
        this.overlayMessage = message;
        this.overlayRemaining = 60;
        this.overlayTinted = tinted;
    }

    /** The action-bar message on screen now, or null. */
    public class_2561 overlayMessage() {
        return overlayRemaining > 0 ? overlayMessage : null;
    }

    public void tick() {
        if (overlayRemaining > 0) overlayRemaining--;
    }

    /** render: the hotbar's nine stacks at the bottom (not for a spectator), the boss bars at the top, the action-bar message above the hotbar. */
    public void render(class_332 context, float tickDelta) {
        class_746 player = client.field_1724;
        if (player != null && !player.method_7325()) {
            for (int slot = 0; slot < 9; slot++) {
                context.method_51427(player.method_31548().field_7547.get(slot),
                        context.method_51421() / 2 - 90 + slot * 20 + 2, context.method_51443() - 16 - 3);
            }
        }
        bossBarHud.method_1796(context);
        class_2561 message = overlayMessage();
        if (message != null) {
            int alpha = Math.min(255, (int) ((overlayRemaining - tickDelta) * 255.0F / 20.0F));
            if (alpha > 8) {
                int color = overlayTinted ? java.awt.Color.HSBtoRGB((overlayRemaining - tickDelta) / 50.0F, 0.7F, 0.6F) & 0xFFFFFF : 0xFFFFFF;
                String s = message.getString();
                context.method_51433(client.field_1772, s, context.method_51421() / 2 - client.field_1772.method_1727(s) / 2,
                        context.method_51443() - 68 - 4, color | alpha << 24, true);
            }
        }
    }
}
