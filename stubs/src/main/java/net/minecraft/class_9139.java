// Stand-in for Minecraft's PacketCodec (class_9139): writes values of type V to buffers of type B and reads them back.
package net.minecraft;

import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** ofStatic: from an encoder taking (buffer, value) and a decoder. */
    static <B, V> class_9139<B, V> method_56437(class_9142<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            public V decode(B buf) { return decoder.decode(buf); }

            public void encode(B buf, V value) { encoder.encode(buf, value); }
        };
    }

    /** of: from an encoder taking (value, buffer) and a decoder. */
    static <B, V> class_9139<B, V> method_56438(class_9143<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            public V decode(B buf) { return decoder.decode(buf); }

            public void encode(B buf, V value) { encoder.encode(value, buf); }
        };
    }

    /** unit: writes nothing and always reads {@code value}; encoding another value is an error. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return new class_9139<>() {
            public V decode(B buf) { return value; }

            public void encode(B buf, V v) {
                if (!Objects.equals(v, value)) throw new IllegalStateException("Can't encode '" + v + "', expected '" + value + "'");
            }
        };
    }

    /** xmap: the same bytes, read and written as another type. */
    default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        class_9139<B, V> self = this;
        return new class_9139<>() {
            public O decode(B buf) { return to.apply(self.decode(buf)); }

            public void encode(B buf, O value) { self.encode(buf, from.apply(value)); }
        };
    }

    /** collect: applies a codec transformer (e.g. PacketCodecs.toList) to this codec. */
    default <O> class_9139<B, O> method_56433(class_9139.class_9140<B, V, O> function) { return function.apply(this); }

    /** tuple: a record of two fields, written in order. */
    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> codec1, Function<C, T1> from1,
                                                          class_9139<? super B, T2> codec2, Function<C, T2> from2,
                                                          BiFunction<T1, T2, C> to) {
        return new class_9139<>() {
            public C decode(B buf) {
                T1 a = codec1.decode(buf);
                T2 b = codec2.decode(buf);
                return to.apply(a, b);
            }

            public void encode(B buf, C value) {
                codec1.encode(buf, from1.apply(value));
                codec2.encode(buf, from2.apply(value));
            }
        };
    }

    /** ResultFunction: turns a codec of S into a codec of T (a list of them, say). */
    @FunctionalInterface
    public static interface class_9140<B, S, T> {
        class_9139<B, T> apply(class_9139<B, S> codec);
    }
}
