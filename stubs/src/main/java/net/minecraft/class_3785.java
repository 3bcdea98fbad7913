// Stand-in for Minecraft's StructurePool (class_3785): the pool elements jigsaws pick from.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3785 {
    private final List<class_3784> elements;

    /**
     * Each element counts once here, but Minecraft's pool also takes weights and a fallback pool.
     */
    public class_3785(List<class_3784> elements) {
        this.elements = new ArrayList<>(elements);
    }

    public List<class_3784> elements() {
        return elements;
    }

    public static enum class_3786 implements class_3542 {
        field_16687("rigid");

        private final String name;

        class_3786(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }
    }
}
