// Stand-in for Minecraft's RegistryOps (class_6903): a DynamicOps that forwards to another and carries registry access for codecs.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final class_7225.class_7874 registries;

    public class_6903(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        this.delegate = delegate instanceof class_6903<T> ops ? ops.delegate : delegate;
        this.registries = registries;
    }

    /** The registry lookup these ops carry. */
    public class_7225.class_7874 getRegistries() {
        return this.registries;
    }

    /** getEntryLookup for one registry. */
    public <E> class_7871<E> getLookup(class_5321<? extends class_2378<? extends E>> registryKey) {
        // Throws through method_46762 when the registry is missing, whereas the game's
        // getEntryLookup returns an empty Optional.
        return this.registries.method_46762(registryKey);
    }

    public T empty() { return this.delegate.empty(); }

    public T emptyMap() { return this.delegate.emptyMap(); }

    public T emptyList() { return this.delegate.emptyList(); }

    public T createNumeric(Number value) { return this.delegate.createNumeric(value); }

    public T createByte(byte value) { return this.delegate.createByte(value); }

    public T createShort(short value) { return this.delegate.createShort(value); }

    public T createInt(int value) { return this.delegate.createInt(value); }

    public T createLong(long value) { return this.delegate.createLong(value); }

    public T createFloat(float value) { return this.delegate.createFloat(value); }

    public T createDouble(double value) { return this.delegate.createDouble(value); }

    public T createBoolean(boolean value) { return this.delegate.createBoolean(value); }

    public T createString(String value) { return this.delegate.createString(value); }

    public T createMap(Map<String, T> entries) { return this.delegate.createMap(entries); }

    public T createList(Stream<T> elements) { return this.delegate.createList(elements); }

    public T createList(List<T> elements) { return this.delegate.createList(elements); }

    public DataResult<Number> getNumberValue(T input) { return this.delegate.getNumberValue(input); }

    public DataResult<Boolean> getBooleanValue(T input) { return this.delegate.getBooleanValue(input); }

    public DataResult<String> getStringValue(T input) { return this.delegate.getStringValue(input); }

    public DataResult<Map<String, T>> getMap(T input) { return this.delegate.getMap(input); }

    public DataResult<Stream<T>> getStream(T input) { return this.delegate.getStream(input); }

    public DataResult<List<T>> getList(T input) { return this.delegate.getList(input); }

    public DataResult<T> get(T input, String key) { return this.delegate.get(input, key); }
}
