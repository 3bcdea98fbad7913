// Stand-in for Minecraft's ComponentType (class_9331): a data component type with an optional save codec and a packet codec.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_9331<T> {
    /** getCodec: the save codec, or null when the component is not saved. */
    Codec<T> method_57875();

    /** getPacketCodec: the network codec, or null. */
    class_9139<? super class_9129, T> method_57877();

    /** shouldSkipSerialization */
    default boolean method_57878() {
        return method_57875() == null;
    }

    static <T> class_9331.class_9332<T> method_57873() {
        return new class_9332<>();
    }

    public static class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super class_9129, T> packetCodec;
        private boolean cache;

        public class_9331<T> method_57880() {
            return new Simple<>(this.codec, this.packetCodec, this.cache);
        }

        public class_9331.class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public class_9331.class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) {
            this.packetCodec = packetCodec;
            return this;
        }

        public class_9331.class_9332<T> method_59871() {
            this.cache = true;
            return this;
        }
    }

    /** The plain component type the builder makes; its name is its registry id. */
    public static final class Simple<T> implements class_9331<T> {
        private final Codec<T> codec;
        private final class_9139<? super class_9129, T> packetCodec;
        private final boolean cache;

        Simple(Codec<T> codec, class_9139<? super class_9129, T> packetCodec, boolean cache) {
            this.codec = codec;
            this.packetCodec = packetCodec;
            this.cache = cache;
        }

        public Codec<T> method_57875() {
            return this.codec;
        }

        public class_9139<? super class_9129, T> method_57877() {
            return this.packetCodec;
        }

        public String toString() {
            class_2960 id = class_7923.field_49658.method_10221(this);
            return id != null ? id.toString() : "ComponentType[unregistered]";
        }
    }
}
