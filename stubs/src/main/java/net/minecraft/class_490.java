// Stand-in for Minecraft's InventoryScreen (class_490): the player's inventory screen, showing the tooltip of the slot under the mouse; its drawEntity poses a living entity for a GUI portrait.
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

    /** The panel's size, centred on the screen, as in vanilla's inventory. */
    private static final int PANEL_WIDTH = 176, PANEL_HEIGHT = 166;

    /**
     * The player-inventory stack whose 16-pixel slot is under the mouse, or empty: armour down the left
     * (head first), the main inventory in three rows and the hotbar below, the offhand beside the player.
     */
    public class_1799 stackAt(double mouseX, double mouseY) {
        int left = (field_22789 - PANEL_WIDTH) / 2, top = (field_22790 - PANEL_HEIGHT) / 2;
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.field_7547.size(); i++) {
            int x = 8 + (i % 9) * 18, y = i < 9 ? 142 : 84 + (i / 9 - 1) * 18;
            if (over(mouseX - left, mouseY - top, x, y)) return inventory.field_7547.get(i);
        }
        for (int i = 0; i < 4; i++) {
            if (over(mouseX - left, mouseY - top, 8, 8 + i * 18)) return inventory.field_7548.get(3 - i);
        }
        if (over(mouseX - left, mouseY - top, 77, 62)) return inventory.field_7544.get(0);
        return class_1799.field_8037;
    }

    private static boolean over(double mx, double my, int x, int y) {
        return mx >= x - 1 && mx < x + 17 && my >= y - 1 && my < y + 17;
    }

    /** render: the screen, then the tooltip of the stack under the mouse. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        class_1799 hovered = stackAt(mouseX, mouseY);
        if (!hovered.method_7960()) context.method_51446(field_22793, hovered, mouseX, mouseY);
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
