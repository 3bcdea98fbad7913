package dev.remnants.client.codex;

import dev.remnants.net.ResonancePayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/** The GUI side of the Resonance: holds the newest payload. */
@Environment(EnvType.CLIENT)
public final class ClientResonance {

    private static ResonancePayload data = ResonancePayload.EMPTY;
    private static long receivedAt;

    public static void set(ResonancePayload payload) {
        data = payload;
        class_310 mc = class_310.method_1551();
        // Arrival is stamped in world time, or 0 when no world is loaded.
        receivedAt = mc.field_1687 != null ? mc.field_1687.method_8510() : 0L;
    }

    public static ResonancePayload get() { return data; }

    /** The payload's last-breath ticks, counted down by the world time passed since it arrived. */
    public static int lastBreathTicks() {
        class_310 mc = class_310.method_1551();
        long since = mc.field_1687 != null ? mc.field_1687.method_8510() - receivedAt : 0;
        // Clamped at 0. For example, 100 ticks received with 30 world ticks since gives 70.
        // Without a world, nothing is subtracted.
        return (int) Math.max(0, data.lastBreathTicks() - since);
    }

    private ClientResonance() {}
}
