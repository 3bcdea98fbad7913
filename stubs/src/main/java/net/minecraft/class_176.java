// Stand-in for Minecraft's LootContextType (class_176): which parameters a kind of loot roll requires.
package net.minecraft;

import java.util.Set;

public class class_176 {
    private final String name;
    private final Set<class_169<?>> required;

    public class_176(String name, Set<class_169<?>> required) {
        this.name = name;
        this.required = Set.copyOf(required);
    }

    /** getRequired */
    public Set<class_169<?>> method_777() {
        return this.required;
    }

    public String toString() {
        return "LootContextType[" + this.name + "]";
    }
}
