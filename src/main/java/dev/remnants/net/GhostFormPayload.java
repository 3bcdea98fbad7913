/*
 * Sends an entity id and a tick count under the id ghost_form. The codec writes entityId then
 * ticks and reads them back in that order.
 */
package dev.remnants.net;

import dev.remnants.RemnantsMod;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Shows an entity's ghost form for a number of ticks.
 */
public record GhostFormPayload(int entityId, int ticks) implements class_8710 {
    public static final class_8710.class_9154<GhostFormPayload> TYPE =
            new class_8710.class_9154(RemnantsMod.id("ghost_form"));
    public static final class_9139<class_9129, GhostFormPayload> CODEC =
            class_9139.method_56437((buf, p) -> {
                buf.method_10804(p.entityId); buf.method_10804(p.ticks);
            }, buf -> new GhostFormPayload(buf.method_10816(), buf.method_10816()));

    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
