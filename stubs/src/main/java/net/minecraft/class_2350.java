// Stand-in for Minecraft's Direction (class_2350): the six block faces, with their axes and offsets.
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The six faces with their ids, opposite ids, horizontal indexes and unit offsets, plus axis and
 * horizontal-set helpers. Out-of-range indexes wrap with floorMod here, so method_10139(-1) and
 * method_10143(-1) both give east, while Minecraft takes the absolute remainder and gives west and
 * up.
 */
public enum class_2350 implements class_3542 {
    field_11033(0, 1, -1, "down", 0, -1, 0),
    field_11036(1, 0, -1, "up", 0, 1, 0),
    field_11043(2, 3, 2, "north", 0, 0, -1),
    field_11035(3, 2, 0, "south", 0, 0, 1),
    field_11039(4, 5, 1, "west", -1, 0, 0),
    field_11034(5, 4, 3, "east", 1, 0, 0);

    private static final class_2350[] BY_HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};

    private final int id;
    private final int oppositeId;
    private final int horizontal;
    private final String name;
    private final int dx;
    private final int dy;
    private final int dz;

    class_2350(int id, int oppositeId, int horizontal, String name, int dx, int dy, int dz) {
        this.id = id;
        this.oppositeId = oppositeId;
        this.horizontal = horizontal;
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    /** getId */
    public int method_10146() { return id; }

    /** getHorizontal: south 0, west 1, north 2, east 3; -1 for up and down. */
    public int method_10161() { return horizontal; }

    public String method_15434() { return name; }

    public int method_10148() { return dx; }

    /** getOffsetY */
    public int method_10164() { return dy; }

    public int method_10165() { return dz; }

    public class_2350 method_10153() { return values()[oppositeId]; }

    public class_2350.class_2351 method_10166() {
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    /** asRotation: the yaw in degrees a thing facing this way has (south 0, west 90, ...). */
    public float method_10144() { return (horizontal & 3) * 90; }

    /** rotateYClockwise (seen from above): north, east, south, west. */
    public class_2350 method_10170() {
        if (horizontal < 0) throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        return BY_HORIZONTAL[(horizontal + 1) & 3];
    }

    /** fromHorizontal */
    public static class_2350 method_10139(int index) { return BY_HORIZONTAL[Math.floorMod(index, 4)]; }

    /** byId */
    public static class_2350 method_10143(int id) { return values()[Math.floorMod(id, 6)]; }

    @Override
    public String toString() { return name; }

    /** Axis */
    public static enum class_2351 implements class_3542, Predicate<class_2350> {
        field_11048("x"),
        field_11052("y"),
        field_11051("z");

        private final String name;

        class_2351(String name) { this.name = name; }

        /** isHorizontal */
        public boolean method_10179() { return this != field_11052; }

        public String method_15434() { return name; }

        public boolean test(class_2350 d) { return d != null && d.method_10166() == this; }

        @Override
        public String toString() { return name; }
    }

    /** Type: a set of directions (the horizontal ones). */
    public static enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
        /**
         * Only the horizontal set exists in this stub; Minecraft's Type also has a vertical one.
         */
        field_11062(List.of(field_11043, field_11034, field_11035, field_11039));

        private final List<class_2350> directions;

        class_2353(List<class_2350> directions) { this.directions = directions; }

        /** random */
        public class_2350 method_10183(class_5819 random) { return directions.get(random.method_43048(directions.size())); }

        public boolean test(class_2350 d) { return directions.contains(d); }

        public Iterator<class_2350> iterator() { return directions.iterator(); }
    }
}
