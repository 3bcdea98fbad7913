// Stand-in for Minecraft's NbtOps (class_2509): reads and writes codec data as NBT elements.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();

    protected class_2509() {}

    public class_2520 empty() { return class_2520.End.INSTANCE; }

    /**
     * Each number keeps its boxed type's tag here (an Integer gives an int tag, a Float a float
     * tag), while Minecraft's NBT ops turn every number passed to this method into a double tag.
     */
    public class_2520 createNumeric(Number n) {
        if (n instanceof Byte) return new class_2520.Num(class_2520.BYTE, n);
        if (n instanceof Short) return new class_2520.Num(class_2520.SHORT, n);
        if (n instanceof Integer) return new class_2520.Num(class_2520.INT, n);
        if (n instanceof Long) return new class_2520.Num(class_2520.LONG, n);
        if (n instanceof Float) return new class_2520.Num(class_2520.FLOAT, n);
        return new class_2520.Num(class_2520.DOUBLE, n.doubleValue());
    }

    @Override public class_2520 createByte(byte value) { return new class_2520.Num(class_2520.BYTE, value); }

    @Override public class_2520 createShort(short value) { return new class_2520.Num(class_2520.SHORT, value); }

    @Override public class_2520 createInt(int value) { return new class_2520.Num(class_2520.INT, value); }

    @Override public class_2520 createLong(long value) { return new class_2520.Num(class_2520.LONG, value); }

    @Override public class_2520 createFloat(float value) { return new class_2520.Num(class_2520.FLOAT, value); }

    @Override public class_2520 createDouble(double value) { return new class_2520.Num(class_2520.DOUBLE, value); }

    @Override public class_2520 createBoolean(boolean value) { return createByte((byte) (value ? 1 : 0)); }

    public class_2520 createString(String s) { return class_2519.method_23256(s); }

    /** A compound; entries whose value is the end tag are left out. */
    public class_2520 createMap(Map<String, class_2520> map) {
        class_2487 c = new class_2487();
        map.forEach((k, v) -> {
            if (v.method_10711() != class_2520.END) c.method_10566(k, v);
        });
        return c;
    }

    /** All bytes, ints or longs make an array tag; one type a list; mixed types a list of compounds wrapping each under "". */
    public class_2520 createList(Stream<class_2520> stream) {
        List<class_2520> elements = stream.toList();
        if (!elements.isEmpty()) {
            byte first = elements.get(0).method_10711();
            boolean same = elements.stream().allMatch(e -> e.method_10711() == first);
            if (same && first == class_2520.BYTE) {
                byte[] b = new byte[elements.size()];
                for (int i = 0; i < b.length; i++) b[i] = ((class_2520.Num) elements.get(i)).value().byteValue();
                return new class_2520.ByteArray(b);
            }
            if (same && first == class_2520.INT) {
                return new class_2520.IntArray(elements.stream().mapToInt(e -> ((class_2520.Num) e).value().intValue()).toArray());
            }
            if (same && first == class_2520.LONG) {
                return new class_2520.LongArray(elements.stream().mapToLong(e -> ((class_2520.Num) e).value().longValue()).toArray());
            }
            class_2499 list = new class_2499();
            if (same) {
                list.addAll(elements);
            } else {
                for (class_2520 e : elements) {
                    if (e instanceof class_2487 c && !(c.method_10546() == 1 && c.method_10545(""))) {
                        list.add(c);
                    } else {
                        class_2487 wrapper = new class_2487();
                        wrapper.method_10566("", e);
                        list.add(wrapper);
                    }
                }
            }
            return list;
        }
        return new class_2499();
    }

    public DataResult<Number> getNumberValue(class_2520 e) {
        return e instanceof class_2520.Num n ? DataResult.success(n.value()) : DataResult.error(() -> "Not a number: " + e);
    }

    public DataResult<String> getStringValue(class_2520 e) {
        return e instanceof class_2519 s ? DataResult.success(s.method_10714()) : DataResult.error(() -> "Not a string: " + e);
    }

    public DataResult<Map<String, class_2520>> getMap(class_2520 e) {
        if (!(e instanceof class_2487 c)) return DataResult.error(() -> "Not a map: " + e);
        Map<String, class_2520> out = new LinkedHashMap<>();
        for (String k : c.method_10541()) out.put(k, c.method_10580(k));
        return DataResult.success(out);
    }

    /** The elements of a list or array tag; compounds that only wrap a value under "" are unwrapped. */
    public DataResult<Stream<class_2520>> getStream(class_2520 e) {
        if (e instanceof class_2499 l) {
            List<class_2520> out = new ArrayList<>(l.size());
            for (class_2520 t : l) {
                out.add(t instanceof class_2487 c && c.method_10546() == 1 && c.method_10545("") ? c.method_10580("") : t);
            }
            return DataResult.success(out.stream());
        }
        if (e instanceof class_2520.ByteArray a) {
            byte[] v = a.value();
            return DataResult.success(IntStream.range(0, v.length).mapToObj(i -> createByte(v[i])));
        }
        if (e instanceof class_2520.IntArray a) return DataResult.success(IntStream.of(a.value()).mapToObj(this::createInt));
        if (e instanceof class_2520.LongArray a) return DataResult.success(java.util.stream.LongStream.of(a.value()).mapToObj(this::createLong));
        return DataResult.error(() -> "Not a list: " + e);
    }

    @Override
    public String toString() { return "NBT"; }
}
