// Stand-in for Minecraft's LootContextParameter (class_169): a named, typed value a loot roll can read (the entity, the origin...).
package net.minecraft;

public class class_169<T> {
    private final class_2960 id;

    public class_169(class_2960 id) {
        this.id = id;
    }

    /** getId */
    public class_2960 method_746() {
        return this.id;
    }

    public String toString() {
        return "<parameter " + this.id + ">";
    }
}
