// Stand-in for Minecraft's NbtComponent (class_9279): an immutable NBT compound carried as an item component (custom_data, entity_data).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

public final class class_9279 {
    public static final class_9279 field_49302 = new class_9279(new class_2487());

    /** Saves the compound as-is (converted into whatever format the ops write). */
    public static final Codec<class_9279> field_49303 = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_9279 input) {
            return DataResult.success(convert(nbtOps(), input.nbt, ops));
        }

        public <T> DataResult<class_9279> parse(DynamicOps<T> ops, T input) {
            class_2520 converted = convert(ops, input, nbtOps());
            if (converted instanceof class_2487 compound) {
                return DataResult.success(new class_9279(compound));
            }
            return DataResult.error(() -> "Not a compound: " + input);
        }

        public String toString() {
            return "NbtComponent";
        }
    };

    /** Network form: the compound, written as a tagged value tree on the buffer. */
    public static final class_9139<ByteBuf, class_9279> field_49305 = new class_9139<ByteBuf, class_9279>() {
        // This stub reads and writes its own tagged value tree (a type byte, VarInt sizes and
        // UTF-8 strings), not the binary NBT that Minecraft's NbtComponent packet codec uses, so
        // these bytes cannot be exchanged with a real client or server.
        public class_9279 decode(ByteBuf buf) {
            class_2520 value = readValue(buf, nbtOps());
            return value instanceof class_2487 compound ? new class_9279(compound) : field_49302;
        }

        public void encode(ByteBuf buf, class_9279 value) {
            writeValue(buf, nbtOps(), value.nbt);
        }
    };

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    /** of: wraps a copy of the compound. */
    public static class_9279 method_57456(class_2487 nbt) {
        return new class_9279(copy(nbt));
    }

    /** set: edits a copy of the stack's compound; an empty result removes the component. */
    public static void method_57452(class_9331<class_9279> type, class_1799 stack, Consumer<class_2487> edit) {
        class_9279 current = stack.method_57825(type, field_49302);
        class_2487 nbt = current.method_57461();
        edit.accept(nbt);
        if (nbt.method_33133()) {
            stack.method_57381(type);
        } else {
            stack.method_57379(type, new class_9279(nbt));
        }
    }

    /** copyNbt */
    public class_2487 method_57461() {
        return copy(this.nbt);
    }

    /** isEmpty */
    public boolean method_57458() {
        return this.nbt.method_33133();
    }

    /** contains */
    public boolean method_57450(String key) {
        return this.nbt.method_10545(key);
    }

    public boolean equals(Object o) {
        return o instanceof class_9279 other && other.nbt.equals(this.nbt);
    }

    public int hashCode() {
        return this.nbt.hashCode();
    }

    public String toString() {
        return this.nbt.toString();
    }

    @SuppressWarnings("unchecked")
    static DynamicOps<class_2520> nbtOps() {
        return (DynamicOps<class_2520>) (Object) class_2509.field_11560;
    }

    /** A deep copy of a compound, made through the NBT ops. */
    static class_2487 copy(class_2487 nbt) {
        return (class_2487) convert(nbtOps(), nbt, nbtOps());
    }

    // ---- a plain binary form of any ops value, for the network ----

    private static final int END = 0, MAP = 1, LIST = 2, STRING = 3, BYTE = 4, SHORT = 5, INT = 6, LONG = 7, FLOAT = 8, DOUBLE = 9;

    static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    static int readVarInt(ByteBuf buf) {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) {
                throw new IllegalStateException("VarInt too big");
            }
        } while ((b & 0x80) != 0);
        return value;
    }

    static void writeString(ByteBuf buf, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    static String readString(ByteBuf buf) {
        byte[] bytes = new byte[readVarInt(buf)];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Writes a value of any format as a tagged tree (maps, lists, strings, numbers). */
    static <S> void writeValue(ByteBuf buf, DynamicOps<S> ops, S value) {
        Optional<Map<String, S>> map = ops.getMap(value).result();
        if (map.isPresent()) {
            buf.writeByte(MAP);
            writeVarInt(buf, map.get().size());
            for (Map.Entry<String, S> e : map.get().entrySet()) {
                writeString(buf, e.getKey());
                writeValue(buf, ops, e.getValue());
            }
            return;
        }
        Optional<String> string = ops.getStringValue(value).result();
        if (string.isPresent()) {
            buf.writeByte(STRING);
            writeString(buf, string.get());
            return;
        }
        Optional<Number> number = ops.getNumberValue(value).result();
        if (number.isPresent()) {
            Number n = number.get();
            if (n instanceof Byte b) {
                buf.writeByte(BYTE).writeByte(b);
            } else if (n instanceof Short sh) {
                buf.writeByte(SHORT).writeShort(sh);
            } else if (n instanceof Integer i) {
                buf.writeByte(INT).writeInt(i);
            } else if (n instanceof Long l) {
                buf.writeByte(LONG).writeLong(l);
            } else if (n instanceof Float f) {
                buf.writeByte(FLOAT).writeFloat(f);
            } else {
                buf.writeByte(DOUBLE).writeDouble(n.doubleValue());
            }
            return;
        }
        Optional<List<S>> list = ops.getList(value).result();
        if (list.isPresent()) {
            buf.writeByte(LIST);
            writeVarInt(buf, list.get().size());
            for (S element : list.get()) {
                writeValue(buf, ops, element);
            }
            return;
        }
        buf.writeByte(END);
    }

    /** Reads a tagged tree written by writeValue into the given format. */
    static <T> T readValue(ByteBuf buf, DynamicOps<T> ops) {
        int type = buf.readByte();
        switch (type) {
            case MAP -> {
                int n = readVarInt(buf);
                Map<String, T> out = new LinkedHashMap<>();
                for (int i = 0; i < n; i++) {
                    String key = readString(buf);
                    out.put(key, readValue(buf, ops));
                }
                return ops.createMap(out);
            }
            case LIST -> {
                int n = readVarInt(buf);
                List<T> out = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    out.add(readValue(buf, ops));
                }
                return ops.createList(out.stream());
            }
            case STRING -> {
                return ops.createString(readString(buf));
            }
            case BYTE -> {
                return ops.createByte(buf.readByte());
            }
            case SHORT -> {
                return ops.createShort(buf.readShort());
            }
            case INT -> {
                return ops.createInt(buf.readInt());
            }
            case LONG -> {
                return ops.createLong(buf.readLong());
            }
            case FLOAT -> {
                return ops.createFloat(buf.readFloat());
            }
            case DOUBLE -> {
                return ops.createDouble(buf.readDouble());
            }
            default -> {
                return ops.empty();
            }
        }
    }

    /** Converts a value between two formats: maps, lists, strings and numbers. */
    static <S, T> T convert(DynamicOps<S> from, S value, DynamicOps<T> to) {
        Optional<Map<String, S>> map = from.getMap(value).result();
        if (map.isPresent()) {
            Map<String, T> out = new LinkedHashMap<>();
            for (Map.Entry<String, S> e : map.get().entrySet()) {
                out.put(e.getKey(), convert(from, e.getValue(), to));
            }
            return to.createMap(out);
        }
        Optional<String> string = from.getStringValue(value).result();
        if (string.isPresent()) {
            return to.createString(string.get());
        }
        Optional<Number> number = from.getNumberValue(value).result();
        if (number.isPresent()) {
            Number n = number.get();
            if (n instanceof Byte b) return to.createByte(b);
            if (n instanceof Short s) return to.createShort(s);
            if (n instanceof Integer i) return to.createInt(i);
            if (n instanceof Long l) return to.createLong(l);
            if (n instanceof Float f) return to.createFloat(f);
            if (n instanceof Double d) return to.createDouble(d);
            return to.createNumeric(n);
        }
        Optional<Stream<S>> list = from.getStream(value).result();
        if (list.isPresent()) {
            return to.createList(list.get().map(v -> convert(from, v, to)));
        }
        return to.empty();
    }
}
