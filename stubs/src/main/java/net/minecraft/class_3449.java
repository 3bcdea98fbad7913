// Stand-in for Minecraft's StructureStart (class_3449): one generated structure: its structure, home chunk and pieces.
package net.minecraft;

import java.util.List;

public class class_3449 {
    private final class_3195 structure;
    private final class_1923 pos;
    private final int references;
    private final class_6624 children;

    public class_3449(class_3195 structure, class_1923 pos, int references, class_6624 children) {
        this.structure = structure;
        this.pos = pos;
        this.references = references;
        this.children = children;
    }

    public class_3195 structure() {
        return structure;
    }

    public class_1923 pos() {
        return pos;
    }

    public List<class_3443> method_14963() {
        return children.pieces();
    }

    public boolean method_16657() {
        return !children.isEmpty();
    }
}
