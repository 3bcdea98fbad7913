// Stand-in for Minecraft's NbtElement (class_2520): one NBT tag, with the binary form used by save files and packets.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

public interface class_2520 {
    byte END = 0, BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, BYTE_ARRAY = 7, STRING = 8, LIST = 9,
            COMPOUND = 10, INT_ARRAY = 11, LONG_ARRAY = 12;
    /** Matches any number type in NbtCompound.contains(key, type). */
    int NUMBER = 99;

    /** getType */
    byte method_10711();

    /** copy */
    class_2520 method_10707();

    /** asString: the value as text (a string tag gives its string, others an SNBT-like form). */
    String method_10714();

    /** Writes the payload, without type byte or name. */
    void writePayload(DataOutput out) throws IOException;

    // ---- binary form ----

    /** Reads the payload of a tag of the given type. */
    static class_2520 readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case END: return End.INSTANCE;
            case BYTE: return new Num(BYTE, in.readByte());
            case SHORT: return new Num(SHORT, in.readShort());
            case INT: return new Num(INT, in.readInt());
            case LONG: return new Num(LONG, in.readLong());
            case FLOAT: return new Num(FLOAT, in.readFloat());
            case DOUBLE: return new Num(DOUBLE, in.readDouble());
            case BYTE_ARRAY: {
                byte[] b = new byte[checkLength(in.readInt())];
                in.readFully(b);
                return new ByteArray(b);
            }
            case STRING: return class_2519.method_23256(in.readUTF());
            case LIST: {
                byte elementType = in.readByte();
                int n = checkLength(in.readInt());
                class_2499 list = new class_2499();
                for (int i = 0; i < n; i++) list.add(readPayload(elementType, in, depth + 1));
                return list;
            }
            case COMPOUND: {
                class_2487 c = new class_2487();
                byte t;
                while ((t = in.readByte()) != END) {
                    String key = in.readUTF();
                    c.method_10566(key, readPayload(t, in, depth + 1));
                }
                return c;
            }
            case INT_ARRAY: {
                int[] a = new int[checkLength(in.readInt())];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArray(a);
            }
            case LONG_ARRAY: {
                long[] a = new long[checkLength(in.readInt())];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                return new LongArray(a);
            }
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }

    private static int checkLength(int n) throws IOException {
        // Minecraft bounds NBT reads with a byte budget through its size tracker; this stub has no
        // such budget and only rejects lengths below zero or above 2^24.
        if (n < 0 || n > 1 << 24) throw new IOException("Bad NBT length " + n);
        return n;
    }

    /** A named root tag, as save files hold it. */
    static void writeNamed(DataOutput out, String name, class_2520 tag) throws IOException {
        out.writeByte(tag.method_10711());
        if (tag.method_10711() == END) return;
        out.writeUTF(name);
        tag.writePayload(out);
    }

    static class_2520 readNamed(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type == END) return End.INSTANCE;
        in.readUTF();
        return readPayload(type, in, 0);
    }

    /** Network form: the type byte then the payload (no name); null is an end tag. */
    static void writeTagged(ByteBuf buf, class_2520 tag) {
        try {
            DataOutputStream out = new DataOutputStream(new ByteBufOutputStream(buf));
            class_2520 t = tag == null ? End.INSTANCE : tag;
            out.writeByte(t.method_10711());
            if (t.method_10711() != END) t.writePayload(out);
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads what writeTagged wrote; null for an end tag. */
    static class_2520 readTagged(ByteBuf buf) {
        try {
            DataInputStream in = new DataInputStream(new ByteBufInputStream(buf));
            byte type = in.readByte();
            return type == END ? null : readPayload(type, in, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- the tag types that have no class of their own in the stand-in ----

    /** The end tag: NBT's "nothing". */
    final class End implements class_2520 {
        public static final End INSTANCE = new End();

        private End() {}

        public byte method_10711() { return END; }

        public class_2520 method_10707() { return this; }

        public String method_10714() { return "END"; }

        public void writePayload(DataOutput out) {}

        @Override public String toString() { return "END"; }
    }

    /** A byte, short, int, long, float or double tag. */
    final class Num implements class_2520 {
        private final byte type;
        /**
         * The number is kept exactly as passed, not narrowed to the tag's type, whereas
         * Minecraft's number tags store a real byte, short and so on; so Num(BYTE, 300) keeps 300
         * for value(), equals and toString, and only writePayload narrows it to the byte 44.
         */
        private final Number value;

        public Num(byte type, Number value) {
            this.type = type;
            this.value = value;
        }

        public Number value() { return value; }

        public byte method_10711() { return type; }

        public class_2520 method_10707() { return this; }

        public String method_10714() { return toString(); }

        public void writePayload(DataOutput out) throws IOException {
            switch (type) {
                case BYTE -> out.writeByte(value.byteValue());
                case SHORT -> out.writeShort(value.shortValue());
                case INT -> out.writeInt(value.intValue());
                case LONG -> out.writeLong(value.longValue());
                case FLOAT -> out.writeFloat(value.floatValue());
                default -> out.writeDouble(value.doubleValue());
            }
        }

        @Override public boolean equals(Object o) { return o instanceof Num n && n.type == type && n.value.equals(value); }

        @Override public int hashCode() { return value.hashCode() * 31 + type; }

        @Override
        public String toString() {
            return switch (type) {
                case BYTE -> value + "b";
                case SHORT -> value + "s";
                case LONG -> value + "L";
                case FLOAT -> value + "f";
                case DOUBLE -> value + "d";
                default -> String.valueOf(value);
            };
        }
    }

    final class ByteArray implements class_2520 {
        private final byte[] value;

        public ByteArray(byte[] value) { this.value = value; }

        public byte[] value() { return value; }

        public byte method_10711() { return BYTE_ARRAY; }

        public class_2520 method_10707() { return new ByteArray(value.clone()); }

        public String method_10714() { return toString(); }

        public void writePayload(DataOutput out) throws IOException {
            out.writeInt(value.length);
            out.write(value);
        }

        @Override public boolean equals(Object o) { return o instanceof ByteArray a && Arrays.equals(a.value, value); }

        @Override public int hashCode() { return Arrays.hashCode(value); }

        /**
         * Arrays.toString with the brackets stripped gives "[B;1, 2]", with no B suffix and a
         * space after each comma, where Minecraft's SNBT gives [B;1B,2B].
         */
        @Override public String toString() { return "[B;" + Arrays.toString(value).replaceAll("[\\[\\]]", "") + "]"; }
    }

    final class IntArray implements class_2520 {
        private final int[] value;

        public IntArray(int[] value) { this.value = value; }

        public int[] value() { return value; }

        public byte method_10711() { return INT_ARRAY; }

        public class_2520 method_10707() { return new IntArray(value.clone()); }

        public String method_10714() { return toString(); }

        public void writePayload(DataOutput out) throws IOException {
            out.writeInt(value.length);
            for (int v : value) out.writeInt(v);
        }

        @Override public boolean equals(Object o) { return o instanceof IntArray a && Arrays.equals(a.value, value); }

        @Override public int hashCode() { return Arrays.hashCode(value); }

        /**
         * This gives "[I;1, 2]" with a space after each comma, where Minecraft gives [I;1,2].
         */
        @Override public String toString() { return "[I;" + Arrays.toString(value).replaceAll("[\\[\\]]", "") + "]"; }
    }

    final class LongArray implements class_2520 {
        private final long[] value;

        public LongArray(long[] value) { this.value = value; }

        public long[] value() { return value; }

        public byte method_10711() { return LONG_ARRAY; }

        public class_2520 method_10707() { return new LongArray(value.clone()); }

        public String method_10714() { return toString(); }

        public void writePayload(DataOutput out) throws IOException {
            out.writeInt(value.length);
            for (long v : value) out.writeLong(v);
        }

        @Override public boolean equals(Object o) { return o instanceof LongArray a && Arrays.equals(a.value, value); }

        @Override public int hashCode() { return Arrays.hashCode(value); }

        /**
         * This gives "[L;1, 2]", where Minecraft's SNBT gives [L;1L,2L].
         */
        @Override public String toString() { return "[L;" + Arrays.toString(value).replaceAll("[\\[\\]]", "") + "]"; }
    }
}
