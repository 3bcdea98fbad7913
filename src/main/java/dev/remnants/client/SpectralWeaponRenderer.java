/*
 * Draws a thrown or hovering weapon entity by rendering its stored item stack, turned to the
 * entity's interpolated yaw and pitch. The arsenal item branches off to renderArsenal, which draws
 * the baked 3D model for the stack's current mode without glint. Other stacks get an optional
 * spin, a fixed -45 degree tilt and a size scale before the item renderer draws them. Both paths
 * pop their matrix before calling super.
 */
package dev.remnants.client;

import dev.remnants.entity.SpectralWeaponEntity;
import dev.remnants.item.ArsenalItem;
import dev.remnants.registry.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;
import net.minecraft.class_9362;

/**
 * Flying weapon: draws the stored stack along the entity's facing. Launched weapons of
 * the two tumbling item types spin in flight, tridents are drawn larger, and the arsenal
 * uses the 3D model of its current form without glint.
 */
@Environment(EnvType.CLIENT)
public class SpectralWeaponRenderer extends class_897<SpectralWeaponEntity> {

    /**
     * Item renderer taken from the context, used by both the plain-item path and the arsenal path.
     */
    private final class_918 items;

    public SpectralWeaponRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.items = ctx.method_32168();
        // A shadow radius of 0 means the flying weapon casts no shadow.
        this.field_4673 = 0f;
    }

    @Override
    public void method_3936(SpectralWeaponEntity entity, float yaw, float partialTicks, class_4587 m,
                       class_4597 vc, int light) {
        class_1799 stack = entity.getItem();
        // An empty stack draws nothing and skips super as well.
        if (stack.method_7960()) return;
        m.method_22903();

        // Face along the interpolated yaw and pitch.
        m.method_22907(class_7833.field_40716.rotationDegrees(
                class_3532.method_16439(partialTicks, entity.field_5982, entity.method_36454()) - 90f));
        // Pitch is interpolated the same way as yaw, between the previous and the current value.
        m.method_22907(class_7833.field_40718.rotationDegrees(
                class_3532.method_16439(partialTicks, entity.field_6004, entity.method_36455())));

        // The arsenal skips the spin, tilt and scale steps and uses its own transform in
        // renderArsenal.
        if (stack.method_31574(ModItems.SOUL_KING_ARSENAL)) {
            renderArsenal(stack, m, vc);
            m.method_22909();
            super.method_3936(entity, yaw, partialTicks, m, vc, light);
            return;
        }

        // Only launched weapons that are not stuck and whose item is one of the two tested classes
        // spin.
        boolean drill = entity.isLaunched() && !entity.isStuck()
                && (stack.method_7909() instanceof class_1743 || stack.method_7909() instanceof class_9362);
        // 40 degrees per tick is a full turn every 9 ticks.
        if (drill) m.method_22907(class_7833.field_40718.rotationDegrees(-(entity.field_6012 + partialTicks) * 40f));
        m.method_22907(class_7833.field_40718.rotationDegrees(-45f));

        boolean trident = stack.method_31574(class_1802.field_8547);
        // Tridents use a larger scale and a different display context from every other item.
        float size = trident ? 2.6f : 1.4f;
        m.method_22905(size, size, size);
        // Light is fixed at the packed value SoulKingRitual names FULL, so the weapon ignores the
        // light argument.
        this.items.method_23178(stack, trident ? class_811.field_4318 : class_811.field_4315,
                15728880, class_4608.field_21444, m, vc,
                entity.method_37908(), entity.method_5628());

        m.method_22909();
        super.method_3936(entity, yaw, partialTicks, m, vc, light);
    }

    private void renderArsenal(class_1799 stack, class_4587 m, class_4597 vc) {
        class_310 mc = class_310.method_1551();
        // The model is chosen by the stack's current mode through ArsenalItem.mode.
        class_1087 model = mc.method_1554().getModel(TwoFaceItemRenderer.model3d(ArsenalItem.mode(stack)));
        // A null or missing-model result draws nothing; the caller still pops the matrix.
        if (model == null || model == mc.method_1554().method_4744()) return;
        m.method_22907(class_7833.field_40714.rotationDegrees(90));
        m.method_22907(class_7833.field_40718.rotationDegrees(-90));
        m.method_22905(0.62f, 0.62f, 0.62f);
        m.method_46416(0f, -0.94f, 0f);
        // An unglinted copy of the stack is drawn with the chosen 3D model.
        this.items.method_23179(TwoFaceItemRenderer.unglinted(stack), class_811.field_4315, false, m, vc, 15728880, class_4608.field_21444, model);
    }

    @Override
    public class_2960 method_3931(SpectralWeaponEntity entity) {
        // The block atlas is returned as the texture, as item rendering looks up its own textures.
        return class_1059.field_5275;
    }
}
