package dev.remnants.client.fx;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_630;
import net.minecraft.class_7833;

import org.joml.Vector3f;

/**
 * Finds where a point on a living entity's model is in the world.
 *
 * <p>The transform mirrors the living-entity renderer: the owner's
 * scale, body yaw, the {@code scale(-1, -1, 1)} model flip and the
 * 1.501 block offset, then each model part in the chain. Positions
 * follow the parts' current pose angles.</p>
 */
@Environment(EnvType.CLIENT)
public final class ModelPoints {

    private ModelPoints() {
    }

    /** Model units (16/block, y DOWN) through every part on the way,
     * returned in world space at {@code partialTick}. */
    public static class_243 world(class_1309 entity, float partialTick,
                                  float px, float py, float pz, class_630... chain) {
        // A fresh stack with no camera in it, so the result is an offset from the entity's
        // position.
        class_4587 stack = new class_4587();
        // the renderer's world transform: scale, body yaw, model flip, offset
        float yaw = class_3532.method_17821(partialTick, entity.field_6220, entity.field_6283);
        float scale = entity.method_55693();
        stack.method_22905(scale, scale, scale);
        stack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - yaw));
        // After this flip, model y points down, matching py in model units.
        stack.method_22905(-1, -1, 1);
        stack.method_46416(0, -1.501F, 0);
        // Parts apply in chain order, so the chain runs from the outermost part inward.
        for (class_630 part : chain) {
            part.method_22703(stack);
        }
        // Converts model units to blocks: a px of 8 is half a block.
        Vector3f p = stack.method_23760().method_23761()
            .transformPosition(px / 16, py / 16, pz / 16, new Vector3f());
        // Adds the entity's position interpolated to partialTick, the same way the yaw is.
        return new class_243(
            class_3532.method_16436(partialTick, entity.field_6014, entity.method_23317()) + p.x,
            class_3532.method_16436(partialTick, entity.field_6036, entity.method_23318()) + p.y,
            class_3532.method_16436(partialTick, entity.field_5969, entity.method_23321()) + p.z);
    }
}
