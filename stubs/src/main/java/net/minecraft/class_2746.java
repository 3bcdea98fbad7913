// Stand-in for Minecraft's BooleanProperty (class_2746): a true/false block-state property.
package net.minecraft;

import java.util.List;

public class class_2746 extends class_2769<java.lang.Boolean> {
    /**
     * This stub lists false before true, while Minecraft's BooleanProperty lists true first, so
     * the two order values differently.
     */
    private static final List<Boolean> VALUES = List.of(false, true);

    protected class_2746(String name) {
        super(name, Boolean.class);
    }

    public static class_2746 method_11825(java.lang.String name) {
        return new class_2746(name);
    }

    @Override
    public List<Boolean> getValues() {
        return VALUES;
    }

    @Override
    public String name(Boolean value) {
        return value.toString();
    }
}
