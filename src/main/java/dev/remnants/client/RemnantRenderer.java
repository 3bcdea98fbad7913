package dev.remnants.client;

import dev.remnants.entity.RemnantEntity;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1068;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_927;
import net.minecraft.class_989;

/**
 * Remnants and Forgotten Remnants: the owner's skin on a player-shaped body, rising out of the ground while it
 * emerges, sinking back while it burrows, and see-through when it is an illusion. Held items, armor with its
 * own renderer (the Mourner set), the forgotten variant overlay and the crown with its relics are drawn on top.
 */
@Environment(EnvType.CLIENT)
public class RemnantRenderer extends class_927<RemnantEntity, RemnantModel> {
    /** Alpha of an illusion's body. */
    private static final int ILLUSION_ALPHA = 0x80;

    public RemnantRenderer(class_5617.class_5618 ctx) {
        super(ctx, new RemnantModel(ctx.method_32167(class_5602.field_27577)), 0.5F);
        method_4046(new class_989<>(this, ctx.method_43338()));
        method_4046(new ArmorLayer(this));
        method_4046(new ForgottenVariantLayer(this, ctx.method_32170()));
        method_4046(new RemnantCrownLayer(this, ctx.method_32170()));
    }

    @Override
    public void method_4054(RemnantEntity entity, float yaw, float partialTick, class_4587 matrices,
            class_4597 buffers, int light) {
        // Fully sunk, nothing shows, shadow included.
        if (entity.isBurrowed()) return;
        matrices.method_22903();
        float height = entity.method_17682();
        // Below ground by the part not yet risen, or by the part already sunk.
        float below = entity.isEmerging() ? 1.0F - entity.emergeProgress(partialTick) : 0.0F;
        below = Math.max(below, Math.min(1.0F, entity.getSinkTicks() / (float) RemnantEntity.SINK_TICKS));
        matrices.method_46416(0.0F, -below * height, 0.0F);
        field_4737.color = entity.isIllusion() ? ILLUSION_ALPHA << 24 | 0xFFFFFF : 0xFFFFFFFF;
        field_4673 = 0.5F * (1.0F - below);
        super.method_4054(entity, yaw, partialTick, matrices, buffers, light);
        matrices.method_22909();
    }

    @Override
    protected class_1921 method_24302(RemnantEntity entity, boolean showBody, boolean translucent,
            boolean showOutline) {
        // Illusions are drawn see-through; the alpha rides the model's color.
        if (showBody && entity.isIllusion()) return class_1921.method_23580(method_3931(entity));
        return super.method_24302(entity, showBody, translucent, showOutline);
    }

    /** The owner's skin: from the tab list when the owner is known there, else the default skin for their UUID. */
    @Override
    public class_2960 method_3931(RemnantEntity entity) {
        UUID owner = entity.getOwnerUuid().orElse(null);
        if (owner == null) return class_1068.method_4649();
        class_634 net = class_310.method_1551().method_1562();
        class_640 info = net == null ? null : net.method_2871(owner);
        return info != null ? info.method_52810().comp_1626() : class_1068.method_4648(owner).comp_1626();
    }

    /** Worn armor that has its own armor renderer, drawn with the body's pose. */
    @Environment(EnvType.CLIENT)
    static final class ArmorLayer extends class_3887<RemnantEntity, RemnantModel> {
        private static final class_1304[] SLOTS = {
                class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

        ArmorLayer(class_3883<RemnantEntity, RemnantModel> context) {
            super(context);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void method_4199(class_4587 matrices, class_4597 buffers, int light, RemnantEntity entity,
                float limbSwing, float limbSwingAmount, float partialTick, float age, float headYaw,
                float headPitch) {
            for (class_1304 slot : SLOTS) {
                class_1799 stack = entity.method_6118(slot);
                if (stack.method_7960()) continue;
                ArmorRenderer renderer = ArmorRenderer.get(stack.method_7909());
                if (renderer == null) continue;
                renderer.render(matrices, buffers, stack, entity, slot, light,
                        (class_572<class_1309>) (class_572<?>) method_17165());
            }
        }
    }
}
