// Stand-in for Brigadier's CommandContext: the source and the parsed arguments handed to a running command.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;

    public CommandContext(S source, String input, Map<String, Object> arguments) {
        this.source = source;
        this.input = input;
        // Map.copyOf throws NullPointerException on a null argument name or value; Brigadier's
        // context stores the map it is given without copying it.
        this.arguments = Map.copyOf(arguments);
    }

    public S getSource() { return source; }

    public String getInput() { return input; }

    /** A context with the same input and arguments but another source. */
    public CommandContext<S> copyFor(S newSource) { return new CommandContext<>(newSource, input, arguments); }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Class<?> boxed = boxed(clazz);
        if (!boxed.isInstance(value))
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName()
                    + ", not " + clazz);
        return (V) value;
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
