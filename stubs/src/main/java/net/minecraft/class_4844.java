// Stand-in for Minecraft's Uuids (class_4844): codecs for UUIDs.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import io.netty.buffer.ByteBuf;

import java.util.UUID;
import java.util.stream.IntStream;

public class class_4844 {
    /** PACKET_CODEC: two longs, most significant first. */
    public static final class_9139<ByteBuf, UUID> field_48453 = class_9139.method_56437(
            (buf, uuid) -> {
                buf.writeLong(uuid.getMostSignificantBits());
                buf.writeLong(uuid.getLeastSignificantBits());
            },
            buf -> new UUID(buf.readLong(), buf.readLong()));

    /** INT_STREAM_CODEC: four ints, as save files hold UUIDs. */
    public static final Codec<UUID> field_25122 = Codec.INT.listOf().comapFlatMap(
            l -> l.size() == 4 ? DataResult.success(toUuid(l.get(0), l.get(1), l.get(2), l.get(3)))
                    : DataResult.error(() -> "Input is not a list of 4 ints: " + l),
            u -> IntStream.of(toIntArray(u)).boxed().toList());

    /** toIntArray */
    public static int[] toIntArray(UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        return new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    private static UUID toUuid(int a, int b, int c, int d) {
        return new UUID((long) a << 32 | b & 0xFFFFFFFFL, (long) c << 32 | d & 0xFFFFFFFFL);
    }
}
