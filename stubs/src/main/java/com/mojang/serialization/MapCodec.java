// Stand-in for DataFixerUpper's MapCodec: reads and writes a value as some entries of a map, the pieces records are built from.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    /** Adds the entries for {@code input} to {@code prefix} (which is changed and returned). */
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix);

    /** Reads a value from the entries of a map. */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /** One field of a record: how to get it from the record, and how to read/write it. */
    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A Codec reading and writing a whole map value. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return self.encode(input, ops, new LinkedHashMap<>()).map(ops::createMap);
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> self.decode(ops, map));
            }

            public String toString() { return self.toString(); }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(S input, DynamicOps<T> ops, Map<String, T> prefix) {
                return self.encode(from.apply(input), ops, prefix);
            }

            public <T> DataResult<S> decode(DynamicOps<T> ops, Map<String, T> input) {
                return self.decode(ops, input).map(to);
            }

            public String toString() { return self.toString(); }
        };
    }

    /** Writes nothing and always decodes to {@code value}. */
    public static <A> MapCodec<A> unit(A value) {
        return unit(() -> value);
    }

    /** Writes nothing and decodes to a fresh {@code value.get()} each time. */
    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return DataResult.success(prefix);
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                return DataResult.success(value.get());
            }

            public String toString() { return "Unit"; }
        };
    }
}
