package dev.remnants.multiblock;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2470;
import net.minecraft.class_2680;

import org.jetbrains.annotations.Nullable;

/** A multiblock structure expressed as offsets from the heart block. Each {@link Part} has a predicate for the
 * blocks it accepts and one ghost state that the hologram draws. */
public final class MultiblockPattern {

    /** One structural block. {@code facing} (when non-null) is tracked through rotations and stamped as
     * the horizontal facing on form. */
    public record Part(class_2338 offset, Predicate<class_2680> test, class_2680 ghost,
                       @Nullable class_2350 facing) {}

    private final List<Part> parts;
    /**
     * A symmetric pattern only ever tries its preferred rotation.
     */
    private final boolean symmetric;

    public MultiblockPattern(List<Part> parts, boolean symmetric) {
        // The copy keeps later edits to the caller's list out of the pattern. The copy can't be
        // changed and rejects null parts.
        this.parts = List.copyOf(parts);
        this.symmetric = symmetric;
    }

    public List<Part> parts() { return parts; }

    /** Rotate a horizontal offset on the XZ plane {@code rot} 90° steps about the heart (rot 0 = the authored pose). */
    public static class_2338 rotate(class_2338 p, int rot) {
        int x = p.method_10263(), z = p.method_10260();
        // rot & 3 wraps any int, e.g. 5 gives 1 and -1 gives 3. One step turns north (0,-1) into
        // east (1,0), which agrees with rotating a facing.
        for (int i = 0, n = rot & 3; i < n; i++) { int t = x; x = -z; z = t; } // (x,z) -> (-z, x)
        return new class_2338(x, p.method_10264(), z);
    }

    /** Rotate a horizontal facing {@code rot} times (north -> east -> south -> west). */
    public static class_2350 rotate(class_2350 d, int rot) {
        // Each step turns the facing clockwise, the same direction as the offset rotation.
        for (int i = 0, n = rot & 3; i < n; i++) d = d.method_10170();
        return d;
    }

    /**
     * The enum's order maps rot 0..3 onto clockwise quarter turns.
     */
    public static class_2470 rotation(int rot) { return class_2470.values()[rot & 3]; }

    /**
     * This is the inverse of rotating north by r. Up, down and north all give 0.
     */
    public static int rotationOf(class_2350 facing) {
        return switch (facing) {
            case field_11034 -> 1;
            case field_11035 -> 2;
            case field_11039 -> 3;
            default -> 0;
        };
    }

    /** World position of a part when the heart sits at {@code heart} in rotation {@code rot}. */
    public class_2338 at(class_2338 heart, Part part, int rot) {
        return heart.method_10081(rotate(part.offset(), rot));
    }

    /** The hologram state drawn in place of a structural part: the part's ghost, oriented for {@code rot}. */
    public class_2680 ghost(Part part, int rot) {
        // The ghost state is turned by the block's own rotation rules.
        return part.ghost().method_26186(rotation(rot));
    }

    /** Parts whose current block does not match in this rotation. */
    public List<Part> missingParts(class_1922 level, class_2338 heart, int rot) {
        List<Part> out = new ArrayList<>();
        for (Part part : parts) {
            // Every part is checked with no early exit, so the size is the full missing count.
            if (!part.test().test(level.method_8320(at(heart, part, rot)))) out.add(part);
        }
        return out;
    }

    /** World positions that do not match in this rotation. Empty means the structure is complete. */
    public List<class_2338> missing(class_1922 level, class_2338 heart, int rot) {
        List<class_2338> out = new ArrayList<>();
        for (Part part : missingParts(level, heart, rot)) out.add(at(heart, part, rot));
        return out;
    }

    /** The first of the four rotations that matches, starting at {@code preferred} (only {@code preferred} itself for
     * a symmetric pattern), or -1 if none does. */
    public int match(class_1922 level, class_2338 heart, int preferred) {
        for (int i = 0, n = symmetric ? 1 : 4; i < n; i++) {
            // Rotations are tried in order from preferred, e.g. preferred 3 tries 3, 0, 1, 2.
            int rot = (preferred + i) & 3;
            if (missingParts(level, heart, rot).isEmpty()) return rot;
        }
        return -1;
    }

    /** The rotation with the fewest missing blocks — the one the hologram draws when nothing assembles, so the
     * player always sees how close their build is. The preferred rotation for a symmetric pattern. */
    public int closest(class_1922 level, class_2338 heart, int preferred) {
        if (symmetric) return preferred & 3;
        int best = preferred & 3;
        int fewest = Integer.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            int rot = (preferred + i) & 3;
            int n = missingParts(level, heart, rot).size();
            // The strict < keeps the earlier rotation on a tie, so the preferred rotation wins
            // ties.
            if (n < fewest) { fewest = n; best = rot; }
        }
        return best;
    }

    /** Whether {@code pos} is this structure's heart or one of its authored parts, in rotation {@code rot}. */
    public boolean contains(class_2338 heart, int rot, class_2338 pos) {
        // The heart itself counts as part of the structure.
        if (pos.equals(heart)) return true;
        for (Part part : parts) if (at(heart, part, rot).equals(pos)) return true;
        return false;
    }

    /** The part {@code pos} belongs to, or {@code null} when it is the heart or not part of the structure. */
    @Nullable
    public Part partAt(class_2338 heart, int rot, class_2338 pos) {
        // If parts overlap, the first one listed at that position is returned.
        for (Part part : parts) if (at(heart, part, rot).equals(pos)) return part;
        return null;
    }
}
