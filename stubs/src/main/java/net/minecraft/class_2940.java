// Stand-in for Minecraft's TrackedData (class_2940): the key of one synced value of an entity (an index and a handler).
package net.minecraft;

public class class_2940<T> {
    private final int id;
    private final class_2941<T> dataType;

    public class_2940(int id, class_2941<T> dataType) {
        this.id = id;
        this.dataType = dataType;
    }

    /** id */
    public int comp_2327() {
        return this.id;
    }

    /** dataType */
    public class_2941<T> comp_2328() {
        return this.dataType;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_2940<?> other && other.id == this.id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    @Override
    public String toString() {
        return "<entity data: " + this.id + ">";
    }
}
