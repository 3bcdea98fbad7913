// Stand-in for Minecraft's NbtList (class_2499): a list of tags that all have one type.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();
    private byte type = END;

    public class_2499() {}

    public byte method_10711() { return LIST; }

    /** getHeldType */
    public byte method_10601() { return type; }

    public class_2520 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 t : values) copy.add(t.method_10707());
        return copy;
    }

    public String method_10714() { return toString(); }

    public void writePayload(DataOutput out) throws IOException {
        out.writeByte(values.isEmpty() ? END : type);
        out.writeInt(values.size());
        for (class_2520 t : values) t.writePayload(out);
    }

    private boolean accepts(class_2520 tag) {
        if (tag.method_10711() == END) return false;
        return values.isEmpty() || tag.method_10711() == type;
    }

    @Override
    public int size() { return values.size(); }

    @Override
    public class_2520 get(int index) { return values.get(index); }

    public class_2520 method_10534(int index) { return values.get(index); }

    @Override
    public class_2520 set(int index, class_2520 tag) {
        // Replacing the only element here may change the list's type, while Minecraft's list
        // throws for any tag whose type differs from the list's.
        if (!accepts(tag) && !(values.size() == 1 && index == 0)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.method_10711() + " to list of " + type);
        }
        type = tag.method_10711();
        return values.set(index, tag);
    }

    /** Adds at the index; a tag of another type than the list's throws. */
    @Override
    public void add(int index, class_2520 tag) {
        if (!accepts(tag)) throw new UnsupportedOperationException("Trying to add tag of type " + tag.method_10711() + " to list of " + type);
        type = tag.method_10711();
        values.add(index, tag);
    }

    @Override
    public class_2520 remove(int index) {
        class_2520 old = values.remove(index);
        if (values.isEmpty()) type = END;
        return old;
    }

    /** getCompound: the compound at the index, or a new empty one. */
    public class_2487 method_10602(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof class_2487 c ? c : new class_2487();
    }

    /** getString: the string at the index, or "". */
    public String method_10608(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof class_2519 s ? s.method_10714() : "";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (class_2520 t : values) {
            if (sb.length() > 1) sb.append(',');
            sb.append(t);
        }
        return sb.append(']').toString();
    }
}
