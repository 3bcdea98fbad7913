// Stand-in for Minecraft's AdvancementEntry (class_8779): an advancement's id and the names of its criteria.
package net.minecraft;

import java.util.List;

public final class class_8779 {
    private final class_2960 id;
    private final List<String> criteria;

    public class_8779(class_2960 id, List<String> criteria) {
        this.id = id;
        this.criteria = List.copyOf(criteria);
    }

    /** id */
    public class_2960 comp_1919() {
        return this.id;
    }

    /** The criterion names; the advancement is done when all are obtained. */
    public List<String> criteria() {
        return this.criteria;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_8779 other && other.id.equals(this.id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return this.id.toString();
    }
}
