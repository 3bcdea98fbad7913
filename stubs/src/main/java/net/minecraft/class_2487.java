// Stand-in for Minecraft's NbtCompound (class_2487): a string-keyed map of tags; getters give a default for a missing or mistyped key.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries;

    /**
     * The stub is backed by an insertion-ordered map, so keys list and write in the order they
     * were put, while the game's compound uses a hash map with no set order.
     */
    public class_2487() { this(new LinkedHashMap<>()); }

    protected class_2487(Map<String, class_2520> entries) { this.entries = entries; }

    public byte method_10711() { return COMPOUND; }

    /** copy: a deep copy. */
    public class_2487 method_10553() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.method_10707()));
        return c;
    }

    public class_2520 method_10707() { return method_10553(); }

    public String method_10714() { return toString(); }

    public void writePayload(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().method_10711());
            out.writeUTF(e.getKey());
            e.getValue().writePayload(out);
        }
        out.writeByte(END);
    }

    /** getKeys */
    public Set<String> method_10541() { return entries.keySet(); }

    /** getSize */
    public int method_10546() { return entries.size(); }

    public boolean method_33133() { return entries.isEmpty(); }

    /** put: returns the previous tag under the key, or null. */
    public class_2520 method_10566(String key, class_2520 tag) {
        if (tag == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return entries.put(key, tag);
    }

    public class_2520 method_10580(String key) { return entries.get(key); }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    /** getType: the type of the tag under the key, 0 when missing. */
    public byte method_10540(String key) {
        class_2520 t = entries.get(key);
        return t == null ? END : t.method_10711();
    }

    /** contains(key, type); type 99 matches any number. */
    public boolean method_10573(String key, int type) {
        byte t = method_10540(key);
        if (t == type) return true;
        return type == NUMBER && t >= BYTE && t <= DOUBLE;
    }

    public void method_10551(String key) { entries.remove(key); }

    // ---- numbers ----

    private Number number(String key) {
        return entries.get(key) instanceof class_2520.Num n ? n.value() : null;
    }

    /** putByte */
    public void method_10567(String key, byte value) { entries.put(key, new class_2520.Num(BYTE, value)); }

    public void method_10569(String key, int value) { entries.put(key, new class_2520.Num(INT, value)); }

    public void method_10544(String key, long value) { entries.put(key, new class_2520.Num(LONG, value)); }

    public void method_10548(String key, float value) { entries.put(key, new class_2520.Num(FLOAT, value)); }

    public void method_10549(String key, double value) { entries.put(key, new class_2520.Num(DOUBLE, value)); }

    public void method_10556(String key, boolean value) { method_10567(key, (byte) (value ? 1 : 0)); }

    /** getByte */
    public byte method_10571(String key) {
        Number n = number(key);
        return n == null ? 0 : n.byteValue();
    }

    public int method_10550(String key) {
        Number n = number(key);
        return n == null ? 0 : n.intValue();
    }

    public long method_10537(String key) {
        Number n = number(key);
        return n == null ? 0L : n.longValue();
    }

    public float method_10583(String key) {
        Number n = number(key);
        return n == null ? 0F : n.floatValue();
    }

    public double method_10574(String key) {
        Number n = number(key);
        return n == null ? 0D : n.doubleValue();
    }

    public boolean method_10577(String key) { return method_10571(key) != 0; }

    // ---- strings, arrays, nested ----

    public void method_10582(String key, String value) { entries.put(key, class_2519.method_23256(value)); }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.method_10714() : "";
    }

    public void method_10570(String key, byte[] value) { entries.put(key, new class_2520.ByteArray(value)); }

    public byte[] method_10547(String key) {
        return entries.get(key) instanceof class_2520.ByteArray a ? a.value() : new byte[0];
    }

    public void method_10539(String key, int[] value) { entries.put(key, new class_2520.IntArray(value)); }

    public int[] method_10561(String key) {
        return entries.get(key) instanceof class_2520.IntArray a ? a.value() : new int[0];
    }

    /** getCompound: the stored compound, or a new empty one (not stored). */
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** getList: the stored list if its elements have the given type (or it is empty), else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type)) return l;
        return new class_2499();
    }

    /** putUuid: four ints. */
    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        method_10539(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public UUID method_25926(String key) {
        int[] a = method_10561(key);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2520.IntArray a && a.value().length == 4;
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }

    @Override
    public int hashCode() { return entries.hashCode(); }

    @Override
    public String toString() {
        // Keys are written unquoted and values by their own toString, while the game's SNBT text
        // quotes any key that is not a plain name, so the output can differ.
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
