// Stand-in for Minecraft's NbtString (class_2519): a string tag.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2519 implements class_2520 {
    private static final class_2519 EMPTY = new class_2519("");

    private final String value;

    private class_2519(String value) { this.value = value; }

    /** of */
    public static class_2519 method_23256(String value) { return value.isEmpty() ? EMPTY : new class_2519(value); }

    public byte method_10711() { return STRING; }

    public class_2520 method_10707() { return this; }

    public String method_10714() { return value; }

    public void writePayload(DataOutput out) throws IOException { out.writeUTF(value); }

    @Override
    public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }

    @Override
    public int hashCode() { return value.hashCode(); }

    /**
     * Always double quotes here; Minecraft's picks single quotes when a double quote comes first.
     */
    @Override
    public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
