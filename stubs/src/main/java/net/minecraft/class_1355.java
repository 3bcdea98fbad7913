// Stand-in for Minecraft's GoalSelector (class_1355): runs a mob's goals by priority, one goal per control.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class class_1355 {
    private final Set<Prioritized> goals = new LinkedHashSet<>();
    private final Map<class_1352.class_4134, Prioritized> goalsByControl = new EnumMap<>(class_1352.class_4134.class);
    private final EnumSet<class_1352.class_4134> disabledControls = EnumSet.noneOf(class_1352.class_4134.class);

    /** A goal with its priority and whether it runs. */
    private static final class Prioritized {
        final int priority;
        final class_1352 goal;
        boolean running;

        Prioritized(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean canBeReplacedBy(Prioritized other) {
            return this.goal.method_6267() && other.priority < this.priority;
        }

        void start() {
            if (!this.running) {
                this.running = true;
                this.goal.method_6269();
            }
        }

        void stop() {
            if (this.running) {
                this.running = false;
                this.goal.method_6270();
            }
        }
    }

    public class_1355() {
    }

    /** add */
    public void method_6277(int priority, class_1352 goal) {
        this.goals.add(new Prioritized(priority, goal));
    }

    /** remove */
    public void method_6280(class_1352 goal) {
        for (Prioritized p : new ArrayList<>(this.goals)) {
            if (p.goal == goal) {
                p.stop();
                this.goals.remove(p);
            }
        }
        this.goalsByControl.values().removeIf(p -> p.goal == goal);
    }

    /** clear */
    public void method_35113(Predicate<class_1352> predicate) {
        for (Prioritized p : new ArrayList<>(this.goals)) {
            if (predicate.test(p.goal)) {
                p.stop();
                this.goals.remove(p);
            }
        }
        this.goalsByControl.values().removeIf(p -> !this.goals.contains(p));
    }

    private boolean usesDisabledControls(class_1352 goal) {
        for (class_1352.class_4134 control : goal.method_6271()) {
            if (this.disabledControls.contains(control)) {
                return true;
            }
        }
        return false;
    }

    private boolean canReplaceAll(Prioritized candidate) {
        for (class_1352.class_4134 control : candidate.goal.method_6271()) {
            Prioritized current = this.goalsByControl.get(control);
            if (current != null && !current.canBeReplacedBy(candidate)) {
                return false;
            }
        }
        return true;
    }

    /** tick: stops goals that should not continue, starts the best startable ones, then ticks the running ones. */
    public void method_6275() {
        for (Prioritized p : this.goals) {
            if (p.running && (usesDisabledControls(p.goal) || !p.goal.method_6266())) {
                p.stop();
            }
        }
        this.goalsByControl.values().removeIf(p -> !p.running);
        List<Prioritized> ordered = new ArrayList<>(this.goals);
        // Sorting by priority is this stub's own. Minecraft's selector walks goals in the order
        // they were added, so there an earlier-added goal can start first and be replaced in the
        // same tick by a better one added later.
        ordered.sort((a, b) -> Integer.compare(a.priority, b.priority));
        for (Prioritized p : ordered) {
            if (!p.running && !usesDisabledControls(p.goal) && canReplaceAll(p) && p.goal.method_6264()) {
                for (class_1352.class_4134 control : p.goal.method_6271()) {
                    Prioritized previous = this.goalsByControl.get(control);
                    if (previous != null) {
                        previous.stop();
                    }
                    this.goalsByControl.put(control, p);
                }
                p.start();
            }
        }
        method_19048(true);
    }

    /** tickGoals: ticks running goals (all of them, or only those that run every tick). */
    public void method_19048(boolean tickAll) {
        for (Prioritized p : new ArrayList<>(this.goals)) {
            if (p.running && (tickAll || p.goal.method_38846())) {
                p.goal.method_6268();
            }
        }
    }

    /** getRunningGoals: the goals running now. */
    public List<class_1352> runningGoals() {
        List<class_1352> running = new ArrayList<>();
        for (Prioritized p : this.goals) {
            if (p.running) {
                running.add(p.goal);
            }
        }
        return running;
    }

    /** disableControl */
    public void method_6274(class_1352.class_4134 control) {
        this.disabledControls.add(control);
    }

    /** enableControl */
    public void method_6276(class_1352.class_4134 control) {
        this.disabledControls.remove(control);
    }

    /** setControlEnabled */
    public void method_6273(class_1352.class_4134 control, boolean enabled) {
        if (enabled) {
            method_6276(control);
        } else {
            method_6274(control);
        }
    }
}
