/*
 * Draws a Remnant's variant overlays on top of its regular model. For a drowned, frozen or sandy
 * remnant, the matching ForgottenVariantModel pieces are drawn on the parent model's head, body
 * and arm parts with one translucent texture. Each piece first takes that part's current
 * transform, so the overlay moves with the animation. Nothing is drawn for NONE or an invisible
 * entity. Frozen pieces are drawn only while the entity has its crust.
 */
package dev.remnants.client;

import dev.remnants.RemnantsMod;
import dev.remnants.entity.ForgottenVariant;
import dev.remnants.entity.RemnantEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5599;
import net.minecraft.class_630;
import net.minecraft.class_922;

@Environment(EnvType.CLIENT)
public class ForgottenVariantLayer extends class_3887<RemnantEntity, RemnantModel> {
    private static final class_2960 TEXTURE =
            RemnantsMod.id("textures/entity/forgotten_variants.png");

    private final ForgottenVariantModel model;

    public ForgottenVariantLayer(class_3883<RemnantEntity, RemnantModel> parent,
                                 class_5599 models) {
        super(parent);
        // This bakes from ForgottenVariantModel.LAYER, so that layer must already have a
        // definition from createLayer.
        this.model = new ForgottenVariantModel(models.method_32072(ForgottenVariantModel.LAYER));
    }

    @Override
    public void method_4199(class_4587 pose, class_4597 buffers, int light, RemnantEntity entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float age, float headYaw, float headPitch) {
        ForgottenVariant variant = entity.getVariant();
        if (variant == ForgottenVariant.NONE || entity.method_5767()) return;

        // A translucent render type lets the alpha in the colours below take effect.
        class_4588 vc = buffers.getBuffer(class_1921.method_23580(TEXTURE));
        // The overlay comes from the entity, so the pieces show the same hurt tint as the body.
        int overlay = class_922.method_23622(entity, 0.0F);
        // Alpha 0xE6 is 230 of 255.
        int color = 0xE6FFFFFF;  // slightly translucent white

        RemnantModel body = method_17165();
        switch (variant) {
            case DROWNED -> {
                on(body.field_3398, model.drownedHead, pose, vc, light, overlay, color);
                on(body.field_3391, model.drownedBody, pose, vc, light, overlay, color);
                on(body.field_3401, model.drownedArm, pose, vc, light, overlay, color);
            }
            case FROZEN -> {
                if (entity.hasCrust()) {
                    // Frost uses alpha 0xD0 (208), so it is more see-through than the other
                    // variants.
                    int frost = 0xD0FFFFFF;
                    on(body.field_3398, model.frozenHead, pose, vc, light, overlay, frost);
                    on(body.field_3401, model.frozenRightArm, pose, vc, light, overlay, frost);
                    on(body.field_27433, model.frozenLeftArm, pose, vc, light, overlay, frost);
                }
            }
            case SANDY -> {
                on(body.field_3398, model.sandyHead, pose, vc, light, overlay, color);
                on(body.field_3391, model.sandyBody, pose, vc, light, overlay, color);
            }
            // Any other variant draws nothing.
            default -> { }
        }
    }

    /**
     * Applies the parent part's pivot and rotation, then draws the piece in that part's local
     * space. The push and pop keep each piece's transform from leaking into the next.
     */
    private void on(class_630 bone, class_630 piece, class_4587 pose, class_4588 vc,
                    int light, int overlay, int color) {
        pose.method_22903();
        bone.method_22703(pose);
        piece.method_22699(pose, vc, light, overlay, color);
        pose.method_22909();
    }
}
