// Stand-in for Minecraft's WorldChunk (class_2818): a 16x16 column of a world; its structure data lives in the world's structure accessor.
package net.minecraft;

public class class_2818 implements class_2810 {
    private final class_1937 world;
    private final class_1923 pos;

    public class_2818(class_1937 world, class_1923 pos) {
        this.world = world;
        this.pos = pos;
    }

    public class_1937 world() {
        return world;
    }

    public class_1923 pos() {
        return pos;
    }

    @Override
    public void method_12182(class_3195 structure, long reference) {
        if (world instanceof class_3218 server) {
            server.method_27056().addReference(pos, structure, reference);
        }
    }

    @Override
    public void method_12184(class_3195 structure, class_3449 start) {
        if (world instanceof class_3218 server) {
            server.method_27056().setStart(pos, structure, start);
        }
    }
}
