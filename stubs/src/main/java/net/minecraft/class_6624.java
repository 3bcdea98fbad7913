// Stand-in for Minecraft's StructurePiecesList (class_6624): the pieces of a structure start.
package net.minecraft;

import java.util.List;

public record class_6624(List<class_3443> pieces) {
    public class_6624 {
        pieces = List.copyOf(pieces);
    }

    public boolean isEmpty() {
        return pieces.isEmpty();
    }
}
