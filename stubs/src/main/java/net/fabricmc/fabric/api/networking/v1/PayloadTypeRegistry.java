// Stand-in for Fabric API's PayloadTypeRegistry: the codec of every custom payload, per direction of the play phase.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public interface PayloadTypeRegistry<B> {
    /** Payloads the client sends to the server. */
    static PayloadTypeRegistry<class_9129> playC2S() {
        return Impl.PLAY_C2S;
    }

    /** Payloads the server sends to the client. */
    static PayloadTypeRegistry<class_9129> playS2C() {
        return Impl.PLAY_S2C;
    }

    /** Registers the codec for a payload id; an id can be registered once per direction. */
    <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec);

    /** Stand-in host hook: the codec registered for {@code id}, or null if none. */
    <T extends class_8710> class_9139<? super B, T> codec(class_8710.class_9154<T> id);

    /** Stand-in host hook: every registered id with its codec, in registration order. */
    Map<class_8710.class_9154<?>, class_9139<? super B, ? extends class_8710>> codecs();

    final class Impl<B> implements PayloadTypeRegistry<B> {
        static final Impl<class_9129> PLAY_C2S = new Impl<>("play C2S");
        static final Impl<class_9129> PLAY_S2C = new Impl<>("play S2C");

        private final String name;
        private final Map<class_8710.class_9154<?>, class_9139<? super B, ? extends class_8710>> codecs = new LinkedHashMap<>();

        private Impl(String name) {
            this.name = name;
        }

        @Override
        public synchronized <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
            if (id == null || codec == null) {
                throw new NullPointerException("Payload id and codec must not be null");
            }
            if (codecs.containsKey(id)) {
                throw new IllegalArgumentException("Packet type " + id + " is already registered for " + name);
            }
            codecs.put(id, codec);
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized <T extends class_8710> class_9139<? super B, T> codec(class_8710.class_9154<T> id) {
            return (class_9139<? super B, T>) codecs.get(id);
        }

        @Override
        public synchronized Map<class_8710.class_9154<?>, class_9139<? super B, ? extends class_8710>> codecs() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(codecs));
        }

        @Override
        public String toString() {
            return "PayloadTypeRegistry[" + name + "]";
        }
    }
}
