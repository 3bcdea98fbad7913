/*
 * Defines the mod's data component types: each is built from method_57873 through method_57880 and
 * registered under a mod id when the class is first used, for example through init(). Every
 * component except DOWSE_SIGNAL receives both a Codec through method_57881 and a stream codec
 * through method_57882; DOWSE_SIGNAL gets only the stream codec. Each field's type parameter fixes
 * what value a stack may hold under that component.
 */
package dev.remnants.registry;

import com.mojang.serialization.Codec;

import dev.remnants.RemnantsMod;
import dev.remnants.item.ChakramInlay;
import dev.remnants.item.EpitaphData;
import dev.remnants.item.ForgeQuality;

import net.minecraft.class_2378;
import net.minecraft.class_3902;
import net.minecraft.class_7923;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.class_9279;
import net.minecraft.class_9331;

/**
 * Data components. Registered when the class is loaded.
 */
public final class ModComponents {
    /**
     * The only component that also calls method_59871, between the stream codec and method_57880.
     * Both codecs come from EpitaphData, so any change to that type must keep CODEC and
     * STREAM_CODEC in step.
     */
    public static final class_9331<EpitaphData> EPITAPH = class_2378.method_10230(
            class_7923.field_49658,
            RemnantsMod.id("epitaph"),
            class_9331.<EpitaphData>method_57873()
                    .method_57881(EpitaphData.CODEC)
                    .method_57882(EpitaphData.STREAM_CODEC)
                    .method_59871()
                    .method_57880());

    /** Synced to clients only; not saved with the stack. */
    public static final class_9331<Integer> DOWSE_SIGNAL = class_2378.method_10230(
            class_7923.field_49658,
            RemnantsMod.id("dowse_signal"),
            class_9331.<Integer>method_57873()
                    .method_57882(class_9135.field_48550)
                    .method_57880());

    /**
     * ChakramInlay supplies both the saved-form codec and the stream codec. A field added there
     * must be handled by both, or data written by one will not match data read by the other.
     */
    public static final class_9331<ChakramInlay> CHAKRAM_INLAY = class_2378.method_10230(
            class_7923.field_49658,
            RemnantsMod.id("chakram_inlay"),
            class_9331.<ChakramInlay>method_57873()
                    .method_57881(ChakramInlay.CODEC)
                    .method_57882(ChakramInlay.STREAM_CODEC)
                    .method_57880());

    /**
     * Follows the same pattern as CHAKRAM_INLAY, with both codecs supplied by ForgeQuality.
     */
    public static final class_9331<ForgeQuality> FORGE_QUALITY = class_2378.method_10230(
            class_7923.field_49658,
            RemnantsMod.id("forge_quality"),
            class_9331.<ForgeQuality>method_57873()
                    .method_57881(ForgeQuality.CODEC)
                    .method_57882(ForgeQuality.STREAM_CODEC)
                    .method_57880());

    /** Payload-free marker; only its presence on a stack matters. */
    public static final class_9331<class_3902> REMEMBERED = class_2378.method_10230(
            class_7923.field_49658,
            RemnantsMod.id("remembered"),
            class_9331.<class_3902>method_57873()
                    .method_57881(class_3902.field_51563)
                    .method_57882(class_9139.method_56431(class_3902.field_17274))
                    .method_57880());

    /** Captured data held verbatim as NBT. */
    public static final class_9331<class_9279> CAPTURED = class_2378.method_10230(
            class_7923.field_49658,
            RemnantsMod.id("captured"),
            class_9331.<class_9279>method_57873()
                    .method_57881(class_9279.field_49303)
                    .method_57882(class_9279.field_49305)
                    .method_57880());

    /**
     * Holds a boxed Long, saved through Codec.LONG and streamed through class_9135.field_48551.
     * Any long value, including negatives, passes through unchanged.
     */
    public static final class_9331<Long> QUILL_WRITTEN = class_2378.method_10230(
            class_7923.field_49658,
            RemnantsMod.id("quill_written"),
            class_9331.<Long>method_57873()
                    .method_57881(Codec.LONG)
                    .method_57882(class_9135.field_48551)
                    .method_57880());

    /** Forces class-load so the components above get registered. */
    public static void init() {}

    private ModComponents() {}
}
