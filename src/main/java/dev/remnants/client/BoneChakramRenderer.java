/*
 * Draws a flying chakram entity as its item stack, stood on its rim, turned to the entity's
 * smoothed yaw and spun about its own axis each frame. The spin direction flips while the chakram
 * is returning. An empty stack draws nothing, and the light used is never below 7.
 */
package dev.remnants.client;

import dev.remnants.entity.BoneChakramEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;

@Environment(EnvType.CLIENT)
public class BoneChakramRenderer extends class_897<BoneChakramEntity> {
    private final class_918 items;

    public BoneChakramRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.items = ctx.method_32168();
        // 0.15 gives the chakram a small shadow.
        this.field_4673 = 0.15F;
    }

    @Override
    public void method_3936(BoneChakramEntity chakram, float yaw, float partialTick, class_4587 pose,
                       class_4597 buffers, int light) {
        class_1799 stack = chakram.getItem();
        if (stack.method_7960()) return;

        // Adding the partial tick keeps the spin smooth between ticks; at 48 degrees per tick one
        // full turn takes 7.5 ticks.
        float age = chakram.field_6012 + partialTick;
        pose.method_22903();
        pose.method_46416(0.0F, 0.15F, 0.0F);
        // Yaw is blended from last tick's value to the current one, so the facing does not jump
        // once per tick.
        pose.method_22907(class_7833.field_40716.rotationDegrees(-class_3532.method_16439(partialTick, chakram.field_5982, chakram.method_36454())));
        pose.method_22907(class_7833.field_40714.rotationDegrees(78.0F));  // stood on its rim
        pose.method_22907(class_7833.field_40718.rotationDegrees(age * (chakram.isReturning() ? -48.0F : 48.0F)));
        pose.method_22905(0.85F, 0.85F, 0.85F);
        items.method_23178(stack, class_811.field_4319, light, class_4608.field_21444, pose, buffers,
                chakram.method_37908(), chakram.method_5628());
        // The pose is popped before the base call, so whatever the base renderer draws uses the
        // unrotated, unscaled pose.
        pose.method_22909();
        super.method_3936(chakram, yaw, partialTick, pose, buffers, light);
    }

    @Override
    protected int method_24087(BoneChakramEntity chakram, class_2338 pos) {
        // Light is floored at 7. In a spot with light 0 the chakram is still drawn at 7, while
        // brighter spots keep their own value.
        return Math.max(7, super.method_24087(chakram, pos));
    }

    @Override
    public class_2960 method_3931(BoneChakramEntity chakram) {
        return class_1059.field_5275;
    }
}
