// Stand-in for Minecraft's CustomPayloadS2CPacket (class_2658): a mod's payload on its way to a client, written and read back through the payload's registered S2C codec.
package net.minecraft;

import io.netty.buffer.Unpooled;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public record class_2658(class_8710 payload) implements class_2596<class_2602> {
    /**
     * Puts the payload through its codec as the wire would: encoded into a registry buffer and
     * decoded again, so what arrives is what the codec carries.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_2658 encoded(class_8710 payload, class_5455 registries) {
        class_9139 codec = PayloadTypeRegistry.playS2C().codec(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("Payload type " + payload.method_56479() + " is not registered for play S2C");
        class_9129 buf = new class_9129(Unpooled.buffer(), registries);
        try {
            codec.encode(buf, payload);
            return new class_2658((class_8710) codec.decode(buf));
        } finally {
            buf.release();
        }
    }
}
