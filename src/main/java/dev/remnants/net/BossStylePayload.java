/*
 * Serializes a boss bar's UUID and an int style under the id boss_style. A composite of two field
 * codecs reads and writes bar first, then style.
 */
package dev.remnants.net;

import dev.remnants.RemnantsMod;

import java.util.UUID;

import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The style a boss bar is drawn with.
 */
public record BossStylePayload(UUID bar, int style) implements class_8710 {
    public static final class_8710.class_9154<BossStylePayload> TYPE =
            new class_8710.class_9154(RemnantsMod.id("boss_style"));
    /**
     * The getter and codec pairs go in component order, and the constructor receives them in the
     * same order.
     */
    public static final class_9139<class_9129, BossStylePayload> CODEC = class_9139.method_56435(
            class_4844.field_48453, BossStylePayload::bar,
            class_9135.field_48550, BossStylePayload::style,
            BossStylePayload::new);

    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
