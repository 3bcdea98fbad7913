// Stand-in for Minecraft's StringIdentifiable (class_3542): a value with a stable lower-case name, and name-based enum codecs.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public interface class_3542 {
    /** asString */
    String method_15434();

    /** createCodec: an enum written as its asString name. */
    static <E extends Enum<E> & class_3542> class_3542.class_7292<E> method_28140(Supplier<E[]> values) {
        return new class_7292<>(values.get());
    }

    /** EnumCodec: reads and writes enum constants by name. */
    public static class class_7292<E extends Enum<E> & class_3542> implements Codec<E> {
        private final Map<String, E> byName = new LinkedHashMap<>();
        private final Codec<E> codec;

        public class_7292(E[] values) {
            for (E e : values) byName.put(e.method_15434(), e);
            this.codec = Codec.stringResolver(class_3542::method_15434, byName::get);
        }

        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E input) { return codec.encodeStart(ops, input); }

        public <T> DataResult<E> parse(DynamicOps<T> ops, T input) { return codec.parse(ops, input); }

        @Override
        public String toString() { return "EnumCodec" + byName.keySet(); }
    }
}
