// Stand-in for Fabric API's array-backed event: listeners kept per phase, phases sorted by their ordering constraints.
package net.fabricmc.fabric.impl.base.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2960;

public final class ArrayBackedEvent<T> extends Event<T> {
    private final Class<? super T> type;
    private final Function<T[], T> invokerFactory;
    private final Object lock = new Object();
    /** Phases in the order they were first named; each keeps its listeners in registration order. */
    private final Map<class_2960, Phase<T>> phases = new LinkedHashMap<>();
    private List<Phase<T>> sortedPhases = new ArrayList<>();

    public ArrayBackedEvent(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invokerFactory = invokerFactory;
        rebuildInvoker();
    }

    @Override
    public void register(T listener) {
        register(DEFAULT_PHASE, listener);
    }

    @Override
    public void register(class_2960 phase, T listener) {
        Objects.requireNonNull(phase, "Tried to register a listener for a null phase!");
        Objects.requireNonNull(listener, "Tried to register a null listener!");
        synchronized (lock) {
            phase(phase).listeners.add(listener);
            rebuildInvoker();
        }
    }

    @Override
    public void addPhaseOrdering(class_2960 firstPhase, class_2960 secondPhase) {
        Objects.requireNonNull(firstPhase, "Tried to add an ordering for a null phase.");
        Objects.requireNonNull(secondPhase, "Tried to add an ordering for a null phase.");
        if (firstPhase.equals(secondPhase)) {
            throw new IllegalArgumentException("Tried to add a phase that depends on itself.");
        }
        synchronized (lock) {
            Phase<T> first = phase(firstPhase);
            Phase<T> second = phase(secondPhase);
            first.next.add(second);
            second.previous.add(first);
            sortPhases();
            rebuildInvoker();
        }
    }

    private Phase<T> phase(class_2960 id) {
        Phase<T> phase = phases.get(id);
        if (phase == null) {
            phase = new Phase<>(id);
            phases.put(id, phase);
            sortPhases();
        }
        return phase;
    }

    /**
     * Orders the phases so every phase comes after all phases ordered before it. Among phases that
     * are free to go, the smallest identifier goes first. Phases caught in a cycle keep the order in
     * which they were first named.
     */
    private void sortPhases() {
        List<Phase<T>> result = new ArrayList<>(phases.size());
        Map<Phase<T>, Integer> waiting = new LinkedHashMap<>();
        for (Phase<T> phase : phases.values()) {
            waiting.put(phase, phase.previous.size());
        }
        while (!waiting.isEmpty()) {
            Phase<T> pick = null;
            for (Map.Entry<Phase<T>, Integer> entry : waiting.entrySet()) {
                if (entry.getValue() == 0 && (pick == null || entry.getKey().id.compareTo(pick.id) < 0)) {
                    pick = entry.getKey();
                }
            }
            // Fabric API instead sorts the phases of a cycle among themselves by identifier, so
            // two phases ordered both ways run in identifier order there but in first-named order
            // here.
            if (pick == null) {
                // A cycle: release the first-named phase still waiting.
                pick = waiting.keySet().iterator().next();
            }
            waiting.remove(pick);
            result.add(pick);
            for (Phase<T> after : pick.next) {
                waiting.computeIfPresent(after, (phase, count) -> count - 1);
            }
        }
        sortedPhases = result;
    }

    @SuppressWarnings("unchecked")
    private void rebuildInvoker() {
        List<T> all = new ArrayList<>();
        for (Phase<T> phase : sortedPhases) {
            all.addAll(phase.listeners);
        }
        T[] listeners = (T[]) Array.newInstance(type, all.size());
        invoker = invokerFactory.apply(all.toArray(listeners));
    }

    private static final class Phase<T> {
        final class_2960 id;
        final List<T> listeners = new ArrayList<>();
        final Set<Phase<T>> next = new LinkedHashSet<>();
        final Set<Phase<T>> previous = new LinkedHashSet<>();

        Phase(class_2960 id) {
            this.id = id;
        }
    }
}
