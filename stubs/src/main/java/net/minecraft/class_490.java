// Stand-in for Minecraft's InventoryScreen (class_490): the player's inventory screen; its drawEntity poses a living entity for a GUI portrait.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_490 extends class_437 {
    private final class_1657 player;

    public class_490(class_1657 player) {
        super(class_2561.method_43471("container.crafting"));
        this.player = player;
    }

    public class_1657 player() {
        return player;
    }

    /**
     * drawEntity: places the entity at (x, y) in the GUI, scaled by size with y down, offset and
     * turned as given, and hands it to the entity render dispatcher, full-bright and without shadow.
     */
    public static void method_48472(class_332 context, float x, float y, float size, Vector3f translation,
                                    Quaternionf rotation, Quaternionf cameraRotation, class_1309 entity) {
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        matrices.method_46416(x, y, 50.0F);
        matrices.method_22905(size, size, -size);
        matrices.method_46416(translation.x, translation.y, translation.z);
        matrices.method_22907(rotation);
        class_898 dispatcher = class_310.method_1551().method_1561();
        if (dispatcher != null) {
            dispatcher.render(entity, 0.0, 0.0, 0.0, 0.0F, 1.0F, matrices, context.method_51450(), 0xF000F0);
        }
        matrices.method_22909();
    }
}
