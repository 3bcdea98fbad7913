package dev.remnants.bossbar;

import dev.remnants.net.BossStylePayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1259;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3222;

/**
 * A server boss bar that keeps its {@link BossStyle} and sends it to each player that can receive it
 * when that player is first added to the bar.
 */
public class StyledBossEvent extends class_3213 {
    private final BossStyle style;

    public StyledBossEvent(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 division, BossStyle style) {
        super(name, color, division);
        this.style = style;
    }

    public BossStyle style() { return style; }

    @Override
    public void method_14088(class_3222 player) {
        // Runs before super so the contains test sees the player list as it was before this add.
        // Re-adding a present player sends nothing, and clients that can't receive the payload are
        // skipped.
        if (!method_14092().contains(player) && ServerPlayNetworking.canSend(player, BossStylePayload.TYPE)) {
            // Sent before the super call, so the style goes out ahead of whatever super sends for
            // the add.
            ServerPlayNetworking.send(player, new BossStylePayload(method_5407(), style.ordinal()));
        }
        super.method_14088(player);
    }
}
