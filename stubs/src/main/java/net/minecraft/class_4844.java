// Stand-in for Minecraft's Uuids (class_4844): codecs for UUIDs.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

public class class_4844 {
    /** PACKET_CODEC: two longs, most significant first. */
    public static final class_9139<ByteBuf, UUID> field_48453 = class_9139.method_56437(
            (buf, uuid) -> {
                buf.writeLong(uuid.getMostSignificantBits());
                buf.writeLong(uuid.getLeastSignificantBits());
            },
            buf -> new UUID(buf.readLong(), buf.readLong()));
}
