/*
 * Renders the Crypt Warden as a living model with a base texture and two added layers. The stone
 * layer is drawn first and the glow layer after it. All three read one shared wake value from
 * awake(), so the stone fades out while the glow fades in. A dormant warden uses the stone texture
 * as its base and skips both layers. A fully awake one skips the stone layer and draws the glow at
 * full strength.
 */
package dev.remnants.client.crypt;

import dev.remnants.RemnantsMod;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.entity.CryptWardenEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5253;
import net.minecraft.class_5617;
import net.minecraft.class_927;

/**
 * Draws the Crypt Warden in three passes:
 * <ol>
 *   <li>The base body.</li>
 *   <li>The dormant stone skin, fading out as the body wakes.</li>
 *   <li>The full-bright glow, fading in as the body wakes.</li>
 * </ol>
 */
@Environment(EnvType.CLIENT)
public class CryptWardenRenderer extends class_927<CryptWardenEntity, CryptWardenModel> {

    public static final class_2960 TEXTURE = RemnantsMod.id("textures/entity/crypt_warden.png");
    public static final class_2960 STONE = RemnantsMod.id("textures/entity/crypt_warden_stone.png");
    public static final class_2960 GLOW = RemnantsMod.id("textures/entity/crypt_warden_glow.png");

    public CryptWardenRenderer(class_5617.class_5618 ctx) {
        super(ctx, new CryptWardenModel(ctx.method_32167(CryptWardenModel.LAYER)), 1.0F);
        // Layers are drawn in the order they are added, so the glow is drawn over the stone.
        method_4046(new StoneLayer(this));
        method_4046(new GlowLayer(this));
    }

    @Override
    protected float method_4039(CryptWardenEntity entity) {
        return 0.0F;
    }

    @Override
    protected float method_23185(CryptWardenEntity entity, float partialTick) {
        // The overlay flash value comes from the shared combat effects.
        return CombatFx.flash(entity, partialTick);
    }

    @Override
    public class_2960 method_3931(CryptWardenEntity entity) {
        // When dormant the base pass is already stone, which is why StoneLayer returns early for
        // dormant wardens.
        return entity.isDormant() ? STONE : TEXTURE;
    }

    /**
     * How awake the body is, 0 dormant to 1 fully awake. While the wake animation
     * (anim 1) plays, it ramps up over 50 ticks from the animation's start.
     */
    static float awake(CryptWardenEntity entity, float partial) {
        // Outside the wake animation the result is fixed at 0 or 1. Only the wake animation gives
        // values in between.
        if (entity.isDormant()) return 0F;
        if (entity.getAnim() != CryptWardenEntity.ANIM_AWAKEN) return 1F;
        // Ticks since clientAnimStart, plus the partial tick for smooth frames. Halfway through
        // AWAKEN_TICKS gives 0.5. The clamp keeps the result between 0 and 1, even before the
        // start or after the end.
        float t = entity.field_6012 - entity.clientAnimStart + partial;
        return class_3532.method_15363(t / CryptWardenEntity.AWAKEN_TICKS, 0F, 1F);
    }

    /** Stone skin, fading out while the body wakes. */
    @Environment(EnvType.CLIENT)
    static final class StoneLayer extends class_3887<CryptWardenEntity, CryptWardenModel> {
        StoneLayer(class_3883<CryptWardenEntity, CryptWardenModel> parent) { super(parent); }

        @Override
        public void method_4199(class_4587 pose, class_4597 buffers, int light,
                           CryptWardenEntity entity, float limbSwing, float amount,
                           float partial, float age, float headYaw, float headPitch) {
            float a = awake(entity, partial);
            // There is nothing to fade in either case: the base pass is stone when dormant, and
            // the skin is gone once fully awake.
            if (entity.isDormant() || a >= 1F) return;
            // Alpha falls as the body wakes, for example a = 0.25 gives (int)(0.75 × 255) = 191.
            int alpha = class_3532.method_15340((int) ((1F - a) * 255), 0, 255);
            // The packed colour has the alpha first, then white RGB, so only transparency changes
            // and the stone texture keeps its own colours.
            method_17165().method_2828(pose, buffers.getBuffer(class_1921.method_23580(STONE)),
                    light, class_4608.field_21444, class_5253.class_5254.method_27764(alpha, 255, 255, 255));
        }
    }

    /** Full-bright glow, fading in as the body wakes. */
    @Environment(EnvType.CLIENT)
    static final class GlowLayer extends class_3887<CryptWardenEntity, CryptWardenModel> {
        GlowLayer(class_3883<CryptWardenEntity, CryptWardenModel> parent) { super(parent); }

        @Override
        public void method_4199(class_4587 pose, class_4597 buffers, int light,
                           CryptWardenEntity entity, float limbSwing, float amount,
                           float partial, float age, float headYaw, float headPitch) {
            float a = awake(entity, partial);
            // awake() returns 0 for dormant wardens, so no glow is drawn for them.
            if (a <= 0F) return;
            // The wake value scales RGB rather than alpha, so the glow brightens from black
            // instead of turning opaque; a = 0.5 gives 127.
            int glow = class_3532.method_15340((int) (a * 255), 0, 255);
            // 15728880 is full-bright light
            method_17165().method_2828(pose,
                    buffers.getBuffer(class_1921.method_23026(GLOW)),
                    15728880, class_4608.field_21444,
                    class_5253.class_5254.method_27764(255, glow, glow, glow));
        }
    }
}
