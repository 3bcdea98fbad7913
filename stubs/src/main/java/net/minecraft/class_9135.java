// Stand-in for Minecraft's PacketCodecs (class_9135): the basic packet codecs and codec builders.
package net.minecraft;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public interface class_9135 {
    /** BOOL */
    class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56437(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    /** VAR_INT */
    class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56437(class_2540::writeVarInt, class_2540::readVarInt);
    /** VAR_LONG */
    class_9139<ByteBuf, Long> field_48551 = class_9139.method_56437(class_2540::writeVarLong, class_2540::readVarLong);
    /** FLOAT */
    class_9139<ByteBuf, Float> field_48552 = class_9139.method_56437(ByteBuf::writeFloat, ByteBuf::readFloat);
    /** STRING, up to 32767 chars */
    class_9139<ByteBuf, String> field_48554 = method_56378(32767);

    /** string(maxLength) */
    static class_9139<ByteBuf, String> method_56378(int maxLength) {
        return class_9139.method_56437((buf, s) -> class_2540.writeString(buf, s, maxLength), buf -> class_2540.readString(buf, maxLength));
    }

    /** indexed: a value sent as the VarInt index the functions map it to. */
    static <T> class_9139<ByteBuf, T> method_56375(IntFunction<T> indexToValue, ToIntFunction<T> valueToIndex) {
        return class_9139.method_56437((buf, v) -> class_2540.writeVarInt(buf, valueToIndex.applyAsInt(v)),
                buf -> indexToValue.apply(class_2540.readVarInt(buf)));
    }

    /** registryCodec: a value sent in its NBT form (tag type then payload), encoded with the buffer's registries when it has them. */
    static <T> class_9139<class_9129, T> method_56896(Codec<T> codec) {
        return new class_9139<>() {
            public T decode(class_9129 buf) {
                // The tag is read here with no size limit, unlike Minecraft's registryCodec, which
                // reads through a size tracker capped at 2 MiB and throws once that is passed.
                class_2520 tag = class_2520.readTagged(buf);
                if (tag == null) tag = class_2520.End.INSTANCE;
                return codec.parse(ops(buf), tag).getOrThrow(m -> new IllegalStateException("Failed to decode: " + m));
            }

            public void encode(class_9129 buf, T value) {
                class_2520 tag = codec.encodeStart(ops(buf), value).getOrThrow(m -> new IllegalStateException("Failed to encode: " + m + " " + value));
                class_2520.writeTagged(buf, tag);
            }
        };
    }

    private static com.mojang.serialization.DynamicOps<class_2520> ops(class_9129 buf) {
        class_5455 registries = buf.method_56349();
        return registries == null ? class_2509.field_11560 : registries.method_57093(class_2509.field_11560);
    }

    /** toList(maxLength): a VarInt count, then each element. */
    static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_58000(int maxLength) {
        return codec -> new class_9139<>() {
            public List<V> decode(B buf) {
                int n = class_2540.readVarInt(buf);
                // Too many elements throws IllegalStateException here, both on reading and on
                // writing, where Minecraft's PacketCodecs throws Netty's DecoderException and
                // EncoderException.
                if (n > maxLength) throw new IllegalStateException(n + " elements exceeded max size of: " + maxLength);
                List<V> out = new ArrayList<>(Math.min(n, 65536));
                for (int i = 0; i < n; i++) out.add(codec.decode(buf));
                return out;
            }

            public void encode(B buf, List<V> list) {
                if (list.size() > maxLength) throw new IllegalStateException(list.size() + " elements exceeded max size of: " + maxLength);
                class_2540.writeVarInt(buf, list.size());
                for (V v : list) codec.encode(buf, v);
            }
        };
    }
}
