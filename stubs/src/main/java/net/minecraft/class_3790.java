// Stand-in for Minecraft's PoolStructurePiece (class_3790): a structure piece that places a pool element.
package net.minecraft;

/**
 * Unlike Minecraft's piece, this stub records no jigsaw junctions and writes nothing to NBT.
 */
public class class_3790 extends class_3443 {
    private final class_3485 structureTemplateManager;
    private final class_3784 poolElement;
    private final class_2338 pos;
    private final int groundLevelDelta;
    private final class_2470 rotation;
    private final class_9822 liquidSettings;

    public class_3790(class_3485 structureTemplateManager, class_3784 poolElement, class_2338 pos, int groundLevelDelta,
                      class_2470 rotation, class_3341 boundingBox, class_9822 liquidSettings) {
        super(0, boundingBox);
        this.structureTemplateManager = structureTemplateManager;
        this.poolElement = poolElement;
        this.pos = pos;
        this.groundLevelDelta = groundLevelDelta;
        this.rotation = rotation;
        this.liquidSettings = liquidSettings;
        setRotation(rotation);
    }

    public class_3784 method_16644() {
        return poolElement;
    }

    public class_2338 method_16648() {
        return pos;
    }

    public int groundLevelDelta() {
        return groundLevelDelta;
    }

    /** Places the element at this piece's position and rotation. */
    public void method_27236(class_5281 world, class_5138 structureAccessor, class_2794 generator, class_5819 random,
                             class_3341 boundingBox, class_2338 pivot, boolean keepJigsaws) {
        poolElement.generate(structureTemplateManager, world, structureAccessor, generator, pos, pivot, rotation,
            boundingBox, random, liquidSettings, keepJigsaws);
    }

    @Override
    public String toString() {
        return "PoolStructurePiece{" + poolElement + " at " + pos + "}";
    }
}
