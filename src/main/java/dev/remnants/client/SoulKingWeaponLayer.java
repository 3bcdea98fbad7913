package dev.remnants.client;

import dev.remnants.entity.SoulKingEntity;
import dev.remnants.item.ArsenalItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/**
 * Draws the four arsenal forms in the king's hands. Each form is placed by the model's
 * weapon pose, then given a fixed per-form orientation, scale and grip offset.
 */
@Environment(EnvType.CLIENT)
public class SoulKingWeaponLayer extends class_3887<SoulKingEntity, SoulKingModel> {

    /** Grip point per form (x, y, z in 1/16-block units). */
    private static final float[][] GRIP = {
            {8f, 3.6f, 8f},
            {8f, 7f,   7f},
            {8f, 4.1f, 8f},
            {8f, 3.4f, 8f},
    };
    /** Per-form uniform scale. */
    private static final float[] SCALE = {1.16f, 1.15f, 1.5f, 1.0f};

    private class_1799[] stacks;

    public SoulKingWeaponLayer(class_3883<SoulKingEntity, SoulKingModel> renderer) {
        super(renderer);
    }

    @Override
    public void method_4199(class_4587 m, class_4597 vc, int light, SoulKingEntity entity,
                       float limbSwing, float limbSwingAmount, float partialTicks, float age, float netHeadYaw, float headPitch) {
        class_310 mc = class_310.method_1551();
        // Built lazily; the display stacks are drawn without glint.
        if (stacks == null) {
            stacks = new class_1799[4];
            for (int f = 0; f < 4; f++) stacks[f] = TwoFaceItemRenderer.unglinted(ArsenalItem.display(f));
        }
        for (int f = 0; f < 4; f++) {
            class_1087 baked = mc.method_1554().getModel(TwoFaceItemRenderer.model3d(f));
            if (baked == null || baked == mc.method_1554().method_4744()) continue;
            m.method_22903();
            this.method_17165().weaponPose(f, m);
            // Per-form orientation after the weapon pose.
            if (f == ArsenalItem.BOW) {
                m.method_22907(class_7833.field_40718.rotationDegrees(180));
            } else {
                m.method_22907(class_7833.field_40714.rotationDegrees(-90));
                if (f == ArsenalItem.TRIDENT) m.method_22907(class_7833.field_40716.rotationDegrees(90));
            }
            float s = SCALE[f];
            m.method_22905(s, s, s);
            // Move the grip point to the model origin.
            float[] g = GRIP[f];
            m.method_46416((8f - g[0]) / 16f, (8f - g[1]) / 16f, (8f - g[2]) / 16f);
            mc.method_1480().method_23179(stacks[f], class_811.field_4315, false, m, vc, light,
                    class_4608.field_21444, baked);
            m.method_22909();
        }
    }
}
