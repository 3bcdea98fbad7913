// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): the criteria a player has obtained.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class class_2985 {
    private final class_3222 owner;
    private final Map<class_2960, Set<String>> obtained = new HashMap<>();

    public class_2985(class_3222 owner) {
        this.owner = owner;
    }

    /** grantCriterion: true when the criterion exists and was not obtained before. */
    public boolean method_12878(class_8779 advancement, String criterionName) {
        if (advancement == null || !advancement.criteria().contains(criterionName)) {
            return false;
        }
        return this.obtained.computeIfAbsent(advancement.comp_1919(), id -> new LinkedHashSet<>()).add(criterionName);
    }

    /** revokeCriterion */
    public boolean method_12883(class_8779 advancement, String criterionName) {
        Set<String> done = this.obtained.get(advancement.comp_1919());
        return done != null && done.remove(criterionName);
    }

    /** Whether every criterion of the advancement is obtained. */
    public boolean isDone(class_8779 advancement) {
        Set<String> done = this.obtained.get(advancement.comp_1919());
        return done != null && !advancement.criteria().isEmpty() && done.containsAll(advancement.criteria());
    }

    /** Whether a criterion is obtained. */
    public boolean hasCriterion(class_2960 advancement, String criterionName) {
        Set<String> done = this.obtained.get(advancement);
        return done != null && done.contains(criterionName);
    }

    /** Takes over another tracker's progress (a respawned player keeps its advancements). */
    public void copyFrom(class_2985 other) {
        for (Map.Entry<class_2960, Set<String>> e : other.obtained.entrySet()) {
            this.obtained.computeIfAbsent(e.getKey(), id -> new LinkedHashSet<>()).addAll(e.getValue());
        }
    }
}
