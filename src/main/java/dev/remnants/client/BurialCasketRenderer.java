/*
 * Animates a burial casket climbing out of the ground while its block state has RISING set.
 * Progress comes from world time minus the block entity's rise start, so no progress is stored
 * here. The block's own model is drawn with RISING cleared, offset downward and tilted.
 */
package dev.remnants.client;

import dev.remnants.block.BurialCasketBlock;
import dev.remnants.block.entity.BurialCasketBlockEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public class BurialCasketRenderer implements class_827<BurialCasketBlockEntity> {

    public BurialCasketRenderer(class_5614.class_5615 ctx) {}

    @Override
    public void method_3569(BurialCasketBlockEntity casket, float tickDelta, class_4587 pose,
                       class_4597 buffers, int light, int overlay) {
        class_2680 state = casket.method_11010();
        // Nothing is drawn when the casket is not rising or has no world, since progress needs the
        // world's time.
        if (!state.method_11654(BurialCasketBlock.RISING) || casket.method_10997() == null) return;

        // ease-out rise over 18 ticks, with a wobble that dies down as it settles
        float t = class_3532.method_15363((casket.method_10997().method_8510() - casket.riseStart() + tickDelta) / BurialCasketBlock.RISE_TICKS, 0f, 1f);
        // Cubic ease-out: t = 0.5 gives e = 0.875, so most of the climb happens early.
        float e = 1.0f - (1.0f - t) * (1.0f - t) * (1.0f - t);
        // The wobble is at most 3 degrees times (1 - t), so it fades to 0 as t reaches 1.
        float tilt = (1.0f - t) * class_3532.method_15374(t * 40f) * 3.0f;

        pose.method_22903();
        // An offset of e - 1 starts one block down (e = 0) and ends flush (e = 1).
        pose.method_46416(0.5f, e - 1.0f, 0.5f);
        pose.method_22907(class_7833.field_40718.rotationDegrees(tilt));
        // The shift back after rotating makes the tilt pivot on the block's centre line rather
        // than its corner.
        pose.method_46416(-0.5f, 0f, -0.5f);
        class_310.method_1551().method_1541().method_3353(
                state.method_11657(BurialCasketBlock.RISING, false), pose, buffers, light, class_4608.field_21444);
        pose.method_22909();
    }
}
