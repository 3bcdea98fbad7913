/*
 * Sends a position and a selection delta under the id pool_select. The codec writes the position
 * then the delta and reads them in that order.
 */
package dev.remnants.net;

import dev.remnants.RemnantsMod;

import net.minecraft.class_2338;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Moves the selection of the pool at a position by a delta. */
public record PoolSelectPayload(class_2338 pos, int delta) implements class_8710 {
    public static final class_8710.class_9154<PoolSelectPayload> TYPE =
            new class_8710.class_9154(RemnantsMod.id("pool_select"));
    public static final class_9139<class_9129, PoolSelectPayload> CODEC =
            class_9139.method_56437((buf, v) -> {
                buf.method_10807(v.pos); buf.method_10804(v.delta);
            }, buf -> new PoolSelectPayload(buf.method_10811(), buf.method_10816()));

    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
