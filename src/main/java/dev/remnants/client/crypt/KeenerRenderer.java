package dev.remnants.client.crypt;

import dev.remnants.RemnantsMod;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.entity.KeenerEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5253;
import net.minecraft.class_5617;
import net.minecraft.class_927;

/**
 * The Keener. Unrevealed it draws as an almost-invisible shimmer (low-alpha
 * model, no shadow) so a careful player catches it early; once revealed it is
 * drawn near-opaque with a shadow and its glow layer.
 */
@Environment(EnvType.CLIENT)
public class KeenerRenderer extends class_927<KeenerEntity, KeenerModel> {

    public static final class_2960 TEXTURE = RemnantsMod.id("textures/entity/keener.png");
    public static final class_2960 GLOW = RemnantsMod.id("textures/entity/keener_glow.png");
    /** Body alpha while hidden, and once revealed. */
    public static final float HIDDEN_ALPHA = 0.10f;
    public static final float SHOWN_ALPHA = 0.78f;

    /** Render alpha for the body, set per-frame before the model draws. */
    private float alpha = SHOWN_ALPHA;

    public KeenerRenderer(class_5617.class_5618 ctx) {
        // The model is set after super because its anonymous subclass reads this renderer's alpha
        // field. The shadow radius is reset every frame in the render method.
        super(ctx, null, 0.0f);
        // Scale the alpha of every draw through this model by the current fade.
        this.field_4737 = new KeenerModel(ctx.method_32167(KeenerModel.LAYER)) {
            @Override
            public void method_2828(class_4587 matrices, class_4588 vc, int light, int overlay, int color) {
                // Scales the incoming alpha. With an opaque 255 this gives 25 while hidden and 198
                // once revealed, clamped to 0..255.
                int a = class_3532.method_15340((int) (class_5253.class_5254.method_27762(color) * alpha), 0, 255);
                super.method_2828(matrices, vc, light, overlay, class_5253.class_5254.method_58144(a, color));
            }
        };
        this.method_4046(new GlowLayer(this));
    }

    @Override
    public void method_4054(KeenerEntity e, float yaw, float partial, class_4587 pose,
            class_4597 buffers, int light) {
        // One renderer draws every Keener, so alpha and shadow must be set for each entity before
        // super draws the model.
        alpha = e.isRevealed() ? SHOWN_ALPHA : HIDDEN_ALPHA;
        this.field_4673 = e.isRevealed() ? 0.45f : 0.0f;
        super.method_4054(e, yaw, partial, pose, buffers, light);
    }

    @Override
    public class_2960 method_3931(KeenerEntity e) {
        return TEXTURE;
    }

    @Override
    protected float method_23185(KeenerEntity entity, float tickDelta) {
        return CombatFx.flash(entity, tickDelta);
    }

    @Override
    protected float method_4039(KeenerEntity entity) {
        return 0.0f;
    }

    /** Emissive glow layer — only drawn once the Keener is revealed. */
    @Environment(EnvType.CLIENT)
    static final class GlowLayer extends class_3887<KeenerEntity, KeenerModel> {
        GlowLayer(class_3883<KeenerEntity, KeenerModel> parent) {
            super(parent);
        }

        @Override
        public void method_4199(class_4587 pose, class_4597 buffers, int light, KeenerEntity e,
                float limbSwing, float amount, float tickDelta, float age, float headYaw, float headPitch) {
            if (!e.isRevealed()) return;
            class_4588 vc = buffers.getBuffer(class_1921.method_23026(GLOW));
            // The glow goes through the same alpha-scaling model, so its 0xFF alpha is also
            // reduced to 198. 15728880 is full brightness, so the glow ignores world light.
            method_17165().method_2828(pose, vc, 15728880,
                    class_4608.field_21444, 0xFFFFFFFF);
        }
    }
}
