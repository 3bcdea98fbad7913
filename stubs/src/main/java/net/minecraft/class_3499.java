// Stand-in for Minecraft's StructureTemplate (class_3499): a saved block volume that can be placed rotated about a pivot.
package net.minecraft;

import java.util.List;

public class class_3499 {
    private final class_2382 size;
    private final List<Block> blocks;

    /** One block of the template, at a position relative to its corner. */
    public record Block(class_2338 pos, class_2680 state) {
    }

    public class_3499(class_2382 size, List<Block> blocks) {
        this.size = size;
        this.blocks = List.copyOf(blocks);
    }

    public class_2382 method_15160() {
        return size;
    }

    public List<Block> blocks() {
        return blocks;
    }

    /** How many quarter turns clockwise the rotation is. */
    static int quarterTurns(class_2470 rotation) {
        class_2350 turned = rotation.method_10503(class_2350.field_11043);
        if (turned == class_2350.field_11034) {
            return 1;
        }
        if (turned == class_2350.field_11035) {
            return 2;
        }
        return turned == class_2350.field_11039 ? 3 : 0;
    }

    /** A template-local position mirrored (z flipped for left-right, x for front-back), then turned about the pivot. */
    public static class_2338 method_15168(class_2338 pos, class_2415 mirror, class_2470 rotation, class_2338 pivot) {
        int x = pos.method_10263();
        int y = pos.method_10264();
        int z = pos.method_10260();
        boolean mirrored = true;
        if (mirror == class_2415.field_11300) {
            z = -z;
        } else if (mirror == class_2415.field_11301) {
            x = -x;
        } else {
            mirrored = false;
        }
        int px = pivot.method_10263();
        int pz = pivot.method_10260();
        return switch (quarterTurns(rotation)) {
            case 1 -> new class_2338(px + pz - z, y, pz - px + x);
            case 2 -> new class_2338(px + px - x, y, pz + pz - z);
            case 3 -> new class_2338(px - pz + z, y, px + pz - x);
            default -> mirrored ? new class_2338(x, y, z) : pos;
        };
    }

    /** The box the template fills when placed at pos. */
    public class_3341 method_16187(class_3492 placement, class_2338 pos) {
        class_2338 far = new class_2338(size.method_10263() - 1, size.method_10264() - 1, size.method_10260() - 1);
        class_2338 a = method_15168(new class_2338(0, 0, 0), placement.mirror(), placement.rotation(), placement.position());
        class_2338 b = method_15168(far, placement.mirror(), placement.rotation(), placement.position());
        return class_3341.method_34390(a.method_10081(pos), b.method_10081(pos));
    }

    /** Sets every block of the template, turned, at pos; true when the template has blocks. */
    public boolean method_15172(class_5425 world, class_2338 pos, class_2338 pivot, class_3492 placement, class_5819 random, int flags) {
        if (blocks.isEmpty()) {
            return false;
        }
        for (Block block : blocks) {
            class_2338 at = method_15168(block.pos(), placement.mirror(), placement.rotation(), pivot).method_10081(pos);
            class_2680 state = block.state();
            state = state.method_26204().method_9569(state, placement.mirror()).method_26186(placement.rotation());
            world.method_8652(at, state, flags);
        }
        return true;
    }
}
