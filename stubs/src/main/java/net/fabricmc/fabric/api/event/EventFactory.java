// Stand-in for Fabric API's EventFactory: makes events whose invoker calls an array of listeners.
package net.fabricmc.fabric.api.event;

import java.util.function.Function;
import net.fabricmc.fabric.impl.base.event.ArrayBackedEvent;

public final class EventFactory {
    private EventFactory() {
    }

    /** An event whose invoker is built from the listeners by {@code invokerFactory}; with none, from an empty array. */
    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new ArrayBackedEvent<>(type, invokerFactory);
    }

    /** As above, but with no listeners the invoker is {@code emptyInvoker}. */
    public static <T> Event<T> createArrayBacked(Class<T> type, T emptyInvoker, Function<T[], T> invokerFactory) {
        return createArrayBacked(type, listeners -> listeners.length == 0 ? emptyInvoker : invokerFactory.apply(listeners));
    }
}
