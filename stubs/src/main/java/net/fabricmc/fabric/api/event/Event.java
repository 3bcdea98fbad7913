// Stand-in for Fabric API's Event: a list of listeners, grouped in ordered phases, called through one invoker.
package net.fabricmc.fabric.api.event;

import net.minecraft.class_2960;

public abstract class Event<T> {
    /** The phase a listener joins when registered without one. */
    public static final class_2960 DEFAULT_PHASE = class_2960.method_60655("fabric", "default");

    /** Calls every listener, in phase order; rebuilt by the implementation on every change. */
    protected volatile T invoker;

    /** The object that, when called, calls all registered listeners as the event's contract says. */
    public final T invoker() {
        return invoker;
    }

    /** Registers a listener in the default phase. */
    public abstract void register(T listener);

    /** Registers a listener in the given phase. */
    public void register(class_2960 phase, T listener) {
        register(listener);
    }

    /** Requires listeners of {@code firstPhase} to run before those of {@code secondPhase}. */
    public void addPhaseOrdering(class_2960 firstPhase, class_2960 secondPhase) {
    }
}
