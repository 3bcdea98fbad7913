// Stand-in for Minecraft's StatType (class_3448): a kind of statistic, with one stat per value.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public class class_3448<T> {
    private final String name;
    private final Map<T, class_3445<T>> stats = new IdentityHashMap<>();

    public class_3448(String name) {
        this.name = name;
    }

    /** getOrCreateStat */
    public synchronized class_3445<T> method_14956(T value) {
        return this.stats.computeIfAbsent(value, v -> new class_3445<>(this, v));
    }

    /** hasStat */
    public boolean method_14958(T value) {
        return this.stats.containsKey(value);
    }

    public String name() {
        return this.name;
    }
}
