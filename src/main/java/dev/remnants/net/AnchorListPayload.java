/*
 * Sends the anchor list for one anchor under the id anchor_list. write puts from, then an entry
 * count and each entry's position, name (at most 64) and flag, then cost, cooldown and max. The
 * buffer constructor reads them back in the same order.
 */
package dev.remnants.net;

import dev.remnants.RemnantsMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** The anchors reachable from one anchor, with the jump cost, cooldown and maximum. */
public record AnchorListPayload(class_2338 from, List<Entry> anchors, int cost, int cooldown, int max)
        implements class_8710 {
    public static final class_8710.class_9154<AnchorListPayload> TYPE = new class_8710.class_9154(RemnantsMod.id("anchor_list"));
    public static final class_9139<class_2540, AnchorListPayload> CODEC = class_8710.method_56484((v, b) -> v.write(b), AnchorListPayload::new);

    public record Entry(class_2338 pos, String name, boolean present) {}

    /**
     * The reads happen left to right, so from, the entries, cost, cooldown and max line up with
     * write; reordering the record components would break the match.
     */
    private AnchorListPayload(class_2540 b) { this(b.method_10811(), readEntries(b), b.method_10816(), b.method_10816(), b.method_10816()); }

    private static List<Entry> readEntries(class_2540 b) {
        // The count written by write both bounds the loop and presizes the list; zero yields an
        // empty list.
        int n = b.method_10816();
        List<Entry> out = new ArrayList<>(n);
        // The name limit of 64 must equal the one in write.
        for (int i = 0; i < n; i++) out.add(new Entry(b.method_10811(), b.method_10800(64), b.readBoolean()));
        return out;
    }

    private void write(class_2540 b) {
        b.method_10807(from);
        b.method_10804(anchors.size());
        for (Entry e : anchors) { b.method_10807(e.pos()); b.method_10788(e.name(), 64); b.method_52964(e.present()); }
        b.method_10804(cost); b.method_10804(cooldown); b.method_10804(max);
    }
    public class_9154<? extends class_8710> method_56479() { return TYPE; }
}
