// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a record codec from per-field MapCodecs and getters (group(...).apply(i, Ctor::new)).
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One field of a record O holding an F (made by {@code MapCodec.forGetter}), or, once
 * {@code apply}-ed, the whole record. Used as
 * {@code RecordCodecBuilder.create(i -> i.group(a.forGetter(R::a), ...).apply(i, R::new))}.
 */
public final class RecordCodecBuilder<O, F> {
    /** Writes the part of O this builder covers into a map. */
    private interface Writer<O> {
        <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> prefix);
    }

    /** Reads this builder's value from a map. */
    private interface Reader<F> {
        <T> DataResult<F> read(DynamicOps<T> ops, Map<String, T> input);
    }

    private final Writer<O> writer;
    private final Reader<F> reader;

    private RecordCodecBuilder(Writer<O> writer, Reader<F> reader) {
        this.writer = writer;
        this.reader = reader;
    }

    /** A field: written from {@code getter.apply(record)} with {@code codec}, read back with it. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(
                new Writer<O>() {
                    public <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> prefix) {
                        return codec.encode(getter.apply(object), ops, prefix);
                    }
                },
                new Reader<F>() {
                    public <T> DataResult<F> read(DynamicOps<T> ops, Map<String, T> input) {
                        return codec.decode(ops, input);
                    }
                });
    }

    /** A record codec whose value is a map of the grouped fields. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    /** As {@link #create}, but as a MapCodec (its fields can sit beside others in one map). */
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return new MapCodec<>() {
            public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> prefix) {
                return built.writer.write(input, ops, prefix);
            }

            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                return built.reader.read(ops, input);
            }

            public String toString() { return "RecordCodec"; }
        };
    }

    /** Combines fields: writes each in turn; reads all, then calls {@code constructor} with their values. */
    private static <O, R> RecordCodecBuilder<O, R> combine(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], R> constructor) {
        return new RecordCodecBuilder<>(
                new Writer<O>() {
                    public <T> DataResult<Map<String, T>> write(O object, DynamicOps<T> ops, Map<String, T> prefix) {
                        for (RecordCodecBuilder<O, ?> field : fields) {
                            // Every field gets the same prefix, and the map each field returns is
                            // dropped. A field's entries therefore reach the output only if its
                            // codec adds them into prefix in place. The library instead passes
                            // each field's encoded result on to the next field.
                            DataResult<Map<String, T>> r = field.writer.write(object, ops, prefix);
                            // Encoding stops at the first field that fails. The library goes on
                            // through the remaining fields and gathers all their errors.
                            if (r.isError()) return r;
                        }
                        return DataResult.success(prefix);
                    }
                },
                new Reader<R>() {
                    public <T> DataResult<R> read(DynamicOps<T> ops, Map<String, T> input) {
                        Object[] values = new Object[fields.size()];
                        List<String> errors = new ArrayList<>();
                        for (int k = 0; k < values.length; k++) {
                            DataResult<?> r = fields.get(k).reader.read(ops, input);
                            int index = k;
                            r.ifSuccess(v -> values[index] = v).ifError(e -> errors.add(e.message()));
                        }
                        if (!errors.isEmpty()) return DataResult.error(() -> String.join("; ", errors));
                        return DataResult.success(constructor.apply(values));
                    }
                });
    }

    /** Handed to the {@code create} lambda; its {@code group} gathers the fields. */
    public static final class Instance<O> {
        private Instance() {}

        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(List.of(t1));
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
            return new P2<>(List.of(t1, t2));
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new P3<>(List.of(t1, t2, t3));
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new P4<>(List.of(t1, t2, t3, t4));
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new P5<>(List.of(t1, t2, t3, t4, t5));
        }

        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
            return new P6<>(List.of(t1, t2, t3, t4, t5, t6));
        }

        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7) {
            return new P7<>(List.of(t1, t2, t3, t4, t5, t6, t7));
        }

        /**
         * In this stub, group ends at eight fields, while the library's Instance has group
         * overloads for up to sixteen.
         */
        public <T1, T2, T3, T4, T5, T6, T7, T8> P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
            return new P8<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8));
        }
    }

    /** 1 grouped field. */
    public static final class P1<O, T1> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P1(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function<T1, R> f) {
            return combine(fields, v -> f.apply((T1) v[0]));
        }
    }

    /** 2 grouped fields. */
    public static final class P2<O, T1, T2> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P2(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, BiFunction<T1, T2, R> f) {
            return combine(fields, v -> f.apply((T1) v[0], (T2) v[1]));
        }
    }

    /** 3 grouped fields. */
    public static final class P3<O, T1, T2, T3> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P3(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function3<T1, T2, T3, R> f) {
            return combine(fields, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    /** 4 grouped fields. */
    public static final class P4<O, T1, T2, T3, T4> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P4(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function4<T1, T2, T3, T4, R> f) {
            return combine(fields, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }
    }

    /** 5 grouped fields. */
    public static final class P5<O, T1, T2, T3, T4, T5> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P5(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, R> f) {
            return combine(fields, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }

    /** 6 grouped fields. */
    public static final class P6<O, T1, T2, T3, T4, T5, T6> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P6(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, R> f) {
            return combine(fields, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
        }
    }

    /** 7 grouped fields. */
    public static final class P7<O, T1, T2, T3, T4, T5, T6, T7> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P7(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> f) {
            return combine(fields, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]));
        }
    }

    /** 8 grouped fields. */
    public static final class P8<O, T1, T2, T3, T4, T5, T6, T7, T8> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P8(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> f) {
            return combine(fields, v -> f.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7]));
        }
    }

    @FunctionalInterface
    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    @FunctionalInterface
    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    @FunctionalInterface
    public interface Function5<T1, T2, T3, T4, T5, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5);
    }

    @FunctionalInterface
    public interface Function6<T1, T2, T3, T4, T5, T6, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
    }

    @FunctionalInterface
    public interface Function7<T1, T2, T3, T4, T5, T6, T7, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7);
    }

    @FunctionalInterface
    public interface Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8);
    }
}
