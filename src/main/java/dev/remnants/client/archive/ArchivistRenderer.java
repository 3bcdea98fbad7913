/*
 * Renders the Archivist boss: the living-entity base draws his model with the hurt flash from
 * CombatFx, and a GlowLayer added in the constructor redraws the same model with a glow texture at
 * full brightness. After the base render, method_4054 adds rings of rune billboards around him,
 * based on his phase and barrier count.
 */
package dev.remnants.client.archive;

import dev.remnants.RemnantsMod;
import dev.remnants.client.craft.CraftFx;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.entity.ArchivistEntity;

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
import net.minecraft.class_5617;
import net.minecraft.class_927;

/** The Archivist, drawn with a full-bright glow layer; in phase 2 arcs of runes orbit him, one
 *  arc per remaining barrier. */
@Environment(EnvType.CLIENT)
public class ArchivistRenderer extends class_927<ArchivistEntity, ArchivistModel> {
    public static final class_2960 TEXTURE = RemnantsMod.id("textures/entity/archivist.png");

    public ArchivistRenderer(class_5617.class_5618 ctx) {
        // The model is baked from ArchivistModel.LAYER, which has to be registered first; the
        // GlowLayer is added straight after the model, so it draws with the model's current pose.
        super(ctx, new ArchivistModel(ctx.method_32167(ArchivistModel.LAYER)), 0.9f);
        method_4046(new GlowLayer(this));
    }

    @Override
    public class_2960 method_3931(ArchivistEntity entity) {
        return TEXTURE;
    }

    @Override
    protected float method_23185(ArchivistEntity entity, float partialTicks) {
        return CombatFx.flash(entity, partialTicks);
    }

    @Override
    protected float method_4039(ArchivistEntity entity) {
        return 0;
    }

    /** Draws the glow texture over the model at full brightness. */
    @Environment(EnvType.CLIENT)
    static final class GlowLayer extends class_3887<ArchivistEntity, ArchivistModel> {
        GlowLayer(class_3883<ArchivistEntity, ArchivistModel> parent) {
            super(parent);
        }

        @Override
        public void method_4199(class_4587 pose, class_4597 buffers, int light, ArchivistEntity entity,
                                float limbSwing, float attackAnim, float partialTick, float bob,
                                float yRot, float xRot) {
            method_17165().method_2828(pose,
                    buffers.getBuffer(class_1921.method_23026(GLOW)), 15728880, class_4608.field_21444, -1);
        }
    }

    public static final class_2960 GLOW = RemnantsMod.id("textures/entity/archivist_glow.png");

    /** In phase 2, while not stunned or dying, each remaining barrier adds an arc of six runes
     *  circling him. */
    @Override
    public void method_4054(ArchivistEntity entity, float yaw, float partialTick, class_4587 pose,
                            class_4597 buffers, int packedLight) {
        // The base render comes first, so the runes are drawn on top of the body and its layers.
        super.method_4054(entity, yaw, partialTick, pose, buffers, packedLight);
        // Barriers only count in phase 2; in any other phase, or with zero barriers, no runes are
        // drawn.
        int barriers = entity.phase() == 2 ? entity.barrier() : 0;
        if (barriers <= 0 || entity.isStunned() || entity.field_6213 > 0) return;
        float tt = entity.field_6012 + partialTick;
        class_4588 vc = buffers.getBuffer(CraftFx.glow(CraftFx.RUNES));
        for (int b = 0; b < barriers; b++) {
            for (int i = 0; i < 6; i++) {
                // Arcs start 90 degrees apart, so four barriers fill the circle; the six runes sit
                // 14.8 degrees apart, spanning 74 degrees, and everything turns 1.6 degrees per
                // tick. At tt = 0, arc 1's third rune is at 90 + 8 + 29.6 = 127.6 degrees.
                double ang = Math.toRadians(b * 90 + 8 + i * 14.8 + tt * 1.6);
                float r = 1.9F;
                float x = (float) Math.cos(ang) * r, z = (float) Math.sin(ang) * r;
                float y = 1.4F + 0.35F * class_3532.method_15374(tt * 0.08F + b * 1.7F + i * 0.6F);
                // The glyph cycles with the arc and the slot: arc 1, slot 2 gives (3 + 2) %
                // RUNE_COUNT, which is 5 when RUNE_COUNT is 8.
                int quad = (b * 3 + i) % CraftFx.RUNE_COUNT;
                // Alpha oscillates by 60 around 170, so it stays between 110 and 230, and each
                // slot is offset in phase by its index.
                int a = (int) (170 + 60 * class_3532.method_15374(tt * 0.2F + i));
                CraftFx.billboard(vc, pose, x, y, z, 0.55F, quad / (float) CraftFx.RUNE_COUNT, 0f, (quad + 1) / (float) CraftFx.RUNE_COUNT, 1f,
                        (a << 24) | 0x8FF5EC, 15728880);
            }
        }
    }
}
