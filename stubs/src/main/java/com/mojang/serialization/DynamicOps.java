// Stand-in for DataFixerUpper's DynamicOps: how codecs read and write one tree format (JSON, NBT, ...) of values of type T.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Maps are keyed by strings here (JSON and NBT both use string keys). Implementations must
 * provide the abstract methods; the typed create methods default to {@link #createNumeric} and
 * may be overridden to produce a format's own number types.
 */
public interface DynamicOps<T> {
    /** The format's "no value" (e.g. JsonNull, an empty NBT end tag). */
    T empty();

    default T emptyMap() { return createMap(Map.of()); }

    default T emptyList() { return createList(Stream.empty()); }

    T createNumeric(Number value);

    default T createByte(byte value) { return createNumeric(value); }

    default T createShort(short value) { return createNumeric(value); }

    default T createInt(int value) { return createNumeric(value); }

    default T createLong(long value) { return createNumeric(value); }

    default T createFloat(float value) { return createNumeric(value); }

    default T createDouble(double value) { return createNumeric(value); }

    default T createBoolean(boolean value) { return createByte((byte) (value ? 1 : 0)); }

    T createString(String value);

    /** Builds a map value; entries keep the given iteration order. */
    T createMap(Map<String, T> entries);

    T createList(Stream<T> elements);

    default T createList(List<T> elements) { return createList(elements.stream()); }

    DataResult<Number> getNumberValue(T input);

    default Number getNumberValue(T input, Number defaultValue) {
        return getNumberValue(input).result().orElse(defaultValue);
    }

    /** Booleans are numbers where 0 is false, unless the format overrides this. */
    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.intValue() != 0);
    }

    DataResult<String> getStringValue(T input);

    /** The entries of a map value, in order; an error if the input is not a map. */
    DataResult<Map<String, T>> getMap(T input);

    /** The elements of a list value; an error if the input is not a list. */
    DataResult<Stream<T>> getStream(T input);

    default DataResult<List<T>> getList(T input) {
        return getStream(input).map(Stream::toList);
    }

    /** The value under {@code key} of a map value. */
    default DataResult<T> get(T input, String key) {
        return getMap(input).flatMap(m -> m.containsKey(key)
                ? DataResult.success(m.get(key))
                : DataResult.error(() -> "No key " + key + " in " + input));
    }
}
