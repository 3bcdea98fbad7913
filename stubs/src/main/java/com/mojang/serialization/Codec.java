// Stand-in for DataFixerUpper's Codec: turns values of type A into a DynamicOps tree and back, with the usual combinators.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    /** Writes {@code input} as a fresh value of the ops' format. */
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    /** Reads a value of type A from {@code input}. */
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    // ---- primitive codecs ----

    PrimitiveCodec<String> STRING = new PrimitiveCodec<>() {
        public <T> DataResult<String> read(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
        public <T> T write(DynamicOps<T> ops, String value) { return ops.createString(value); }
        public String toString() { return "String"; }
    };

    PrimitiveCodec<Boolean> BOOL = new PrimitiveCodec<>() {
        public <T> DataResult<Boolean> read(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
        public <T> T write(DynamicOps<T> ops, Boolean value) { return ops.createBoolean(value); }
        public String toString() { return "Bool"; }
    };

    PrimitiveCodec<Byte> BYTE = new PrimitiveCodec<>() {
        public <T> DataResult<Byte> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::byteValue); }
        public <T> T write(DynamicOps<T> ops, Byte value) { return ops.createByte(value); }
        public String toString() { return "Byte"; }
    };

    PrimitiveCodec<Short> SHORT = new PrimitiveCodec<>() {
        public <T> DataResult<Short> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::shortValue); }
        public <T> T write(DynamicOps<T> ops, Short value) { return ops.createShort(value); }
        public String toString() { return "Short"; }
    };

    PrimitiveCodec<Integer> INT = new PrimitiveCodec<>() {
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::intValue); }
        public <T> T write(DynamicOps<T> ops, Integer value) { return ops.createInt(value); }
        public String toString() { return "Int"; }
    };

    PrimitiveCodec<Long> LONG = new PrimitiveCodec<>() {
        public <T> DataResult<Long> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::longValue); }
        public <T> T write(DynamicOps<T> ops, Long value) { return ops.createLong(value); }
        public String toString() { return "Long"; }
    };

    PrimitiveCodec<Float> FLOAT = new PrimitiveCodec<>() {
        public <T> DataResult<Float> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::floatValue); }
        public <T> T write(DynamicOps<T> ops, Float value) { return ops.createFloat(value); }
        public String toString() { return "Float"; }
    };

    PrimitiveCodec<Double> DOUBLE = new PrimitiveCodec<>() {
        public <T> DataResult<Double> read(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::doubleValue); }
        public <T> T write(DynamicOps<T> ops, Double value) { return ops.createDouble(value); }
        public String toString() { return "Double"; }
    };

    // ---- fields ----

    /** A required map entry: decoding fails when the key is missing. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return self.encodeStart(ops, input)
                        .mapError(m -> "Field \"" + name + "\": " + m)
                        .map(v -> { prefix.put(name, v); return prefix; });
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                // DataFixerUpper reports a missing field as "No key" followed by the name and the
                // map, and adds no "Field" prefix, so error texts from this stub differ from the
                // real library's.
                if (value == null) return DataResult.error(() -> "Missing field \"" + name + "\"");
                return self.parse(ops, value).mapError(m -> "Field \"" + name + "\": " + m);
            }

            public String toString() { return self + "[" + name + "]"; }
        };
    }

    /** An optional map entry: missing (or the format's empty value) decodes as empty; a present but bad value is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return optionalField(this, name, false);
    }

    /** As {@link #optionalFieldOf(String)}, with a default; the default is not written when encoding. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalField(this, name, false).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    /** As {@link #optionalFieldOf(String, Object)}, but a value that fails to decode also gives the default. */
    default MapCodec<A> lenientOptionalFieldOf(String name, A defaultValue) {
        return optionalField(this, name, true).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    private static <A> MapCodec<Optional<A>> optionalField(Codec<A> self, String name, boolean lenient) {
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> prefix) {
                if (input.isEmpty()) return DataResult.success(prefix);
                return self.encodeStart(ops, input.get())
                        .mapError(m -> "Field \"" + name + "\": " + m)
                        .map(v -> { prefix.put(name, v); return prefix; });
            }

            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null || value.equals(ops.empty())) return DataResult.success(Optional.empty());
                DataResult<A> parsed = self.parse(ops, value);
                if (parsed.isError() && lenient) return DataResult.success(Optional.empty());
                return parsed.map(Optional::of).mapError(m -> "Field \"" + name + "\": " + m);
            }

            public String toString() { return self + "[" + name + "]?"; }
        };
    }

    // ---- combinators ----

    /** A list of A; decoding reports every element that failed. */
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>(input.size());
                for (int i = 0; i < input.size(); i++) {
                    DataResult<T> r = self.encodeStart(ops, input.get(i));
                    if (r.isError()) {
                        int index = i;
                        // Encoding stops at the first failing element and returns no partial list.
                        // DataFixerUpper's list builder keeps going and merges the errors of all
                        // failing elements.
                        return DataResult.error(() -> "Element " + index + ": " + r.error().get().message());
                    }
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(elements -> {
                    List<A> out = new ArrayList<>(elements.size());
                    List<String> errors = new ArrayList<>();
                    for (int i = 0; i < elements.size(); i++) {
                        DataResult<A> r = self.parse(ops, elements.get(i));
                        int index = i;
                        r.ifSuccess(out::add).ifError(e -> errors.add("Element " + index + ": " + e.message()));
                    }
                    if (errors.isEmpty()) return DataResult.success(out);
                    return DataResult.error(() -> String.join("; ", errors), out);
                });
            }

            public String toString() { return "List<" + self + ">"; }
        };
    }

    /** Both directions always succeed. */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    /** Decoding may fail (e.g. an unknown name); encoding always succeeds. */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    /** Decoding always succeeds; encoding may fail. */
    default <S> Codec<S> flatComapMap(Function<? super A, ? extends S> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), from);
    }

    /** Both directions may fail. */
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @SuppressWarnings("unchecked")
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return ((DataResult<A>) from.apply(input)).flatMap(a -> self.encodeStart(ops, a));
            }

            @SuppressWarnings("unchecked")
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).flatMap(a -> (DataResult<S>) to.apply(a));
            }

            public String toString() { return self + "[mapped]"; }
        };
    }

    /** Same type, but values failing {@code check} are refused both ways. */
    default Codec<A> validate(Function<A, DataResult<A>> check) {
        return flatXmap(check, check);
    }

    // ---- factories ----

    /** Always decodes to {@code value}; encodes to an empty map. */
    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return MapCodec.unit(value).codec();
    }

    /** A codec by name: {@code fromName} returning null is a decoding error. Suits enums. */
    static <A> Codec<A> stringResolver(Function<A, String> toName, Function<String, A> fromName) {
        // Only decoding checks for an unknown name here. DataFixerUpper's stringResolver also
        // gives an encoding error when toName returns null, while this stub passes that null on to
        // STRING.
        return STRING.comapFlatMap(name -> {
            A value = fromName.apply(name);
            return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown element name: " + name);
        }, toName);
    }

    /** Integers limited to [min, max] both ways. */
    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"));
    }

    /** A map with keys written as strings via {@code keyCodec}. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    // Each key is encoded and then forced to a string, because this stub's
                    // DynamicOps maps take only string keys. In DataFixerUpper, keys stay values
                    // of the ops' own type and go through the ops' map builder. A key that fails
                    // is reported before a failing value of the same entry.
                    DataResult<String> key = keyCodec.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue);
                    DataResult<T> value = elementCodec.encodeStart(ops, e.getValue());
                    if (key.isError()) return DataResult.error(() -> "Key " + e.getKey() + ": " + key.error().get().message());
                    if (value.isError()) return DataResult.error(() -> "Value of " + e.getKey() + ": " + value.error().get().message());
                    out.put(key.getOrThrow(), value.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }

            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(entries -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    entries.forEach((k, v) -> {
                        DataResult<K> key = keyCodec.parse(ops, ops.createString(k));
                        DataResult<V> value = elementCodec.parse(ops, v);
                        if (key.isSuccess() && value.isSuccess()) out.put(key.getOrThrow(), value.getOrThrow());
                        key.ifError(e -> errors.add("Key " + k + ": " + e.message()));
                        value.ifError(e -> errors.add("Value of " + k + ": " + e.message()));
                    });
                    if (errors.isEmpty()) return DataResult.success(out);
                    return DataResult.error(() -> String.join("; ", errors), out);
                });
            }

            public String toString() { return "Map<" + keyCodec + ", " + elementCodec + ">"; }
        };
    }
}
