/*
 * Draws the soul crystal entity as two copies of RemnantCrownModel's orb part sharing one bobbing
 * offset: a larger tinted orb spun about the vertical axis at a fixed tilt, and a smaller one
 * spinning the other way while tumbling. Both use the crown texture with packed full light, and
 * the base renderer's own rendering runs after them.
 */
package dev.remnants.client;

import dev.remnants.RemnantsMod;
import dev.remnants.entity.SoulCrystalEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/** The floating soul crystal: two counter-spinning crown orbs, bobbing and drawn full-bright. */
@Environment(EnvType.CLIENT)
public class SoulCrystalRenderer extends class_897<SoulCrystalEntity> {

    private static final class_2960 TEXTURE = RemnantsMod.id("textures/entity/remnant_crown.png");

    private final RemnantCrownModel model;

    public SoulCrystalRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.model = new RemnantCrownModel(ctx.method_32167(RemnantCrownModel.LAYER));
        // Shadow radius of 0.4 blocks.
        this.field_4673 = 0.4F;
    }

    @Override
    public void method_3936(SoulCrystalEntity entity, float yaw, float partialTick,
                            class_4587 matrices, class_4597 buffers, int light) {
        // Adding the partial tick keeps spin and bob smooth between ticks.
        float age = entity.field_6012 + partialTick;
        class_4588 vc = buffers.getBuffer(class_1921.method_42600(TEXTURE));
        matrices.method_22903();
        // Bob height runs from 0.45 to 0.75 blocks over about 63 ticks (2π/0.1).
        matrices.method_46416(0.0F, 0.6F + class_3532.method_15374(age * 0.1F) * 0.15F, 0.0F);
        matrices.method_22903();
        // The inner push scopes this spin, tilt and scale to the large orb; the pop below returns
        // to the bobbed frame for the small orb.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(age * 3.0F));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(45.0F));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(45.0F));
        matrices.method_22905(4.0F, 4.0F, 4.0F);
        model.orb.method_22699(matrices, vc, 0xF000F0, class_4608.field_21444,
                0xB070E8FF);
        matrices.method_22909();
        // Opposite direction and faster: -5 degrees per tick plus 4 degrees of tumble.
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-age * 5.0F));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(age * 4.0F));
        matrices.method_22905(2.0F, 2.0F, 2.0F);
        model.orb.method_22699(matrices, vc, 0xF000F0, class_4608.field_21444,
                0xFFFFFFFF);
        matrices.method_22909();
        // Called after the outer pop so the base rendering sees the unmodified matrix stack.
        super.method_3936(entity, yaw, partialTick, matrices, buffers, light);
    }

    @Override
    public class_2960 method_3931(SoulCrystalEntity entity) {
        return TEXTURE;
    }
}
