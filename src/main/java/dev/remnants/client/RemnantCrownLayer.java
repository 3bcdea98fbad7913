/*
 * Draws a spinning, bobbing crown that follows the parent model and a ring of relic orbs circling
 * the entity, all fully lit and tinted with the entity's tint. The crown is drawn inside its own
 * matrix push that applies the transform of the parent's field_3398 part. Each relic gets its own
 * push and pop, so one relic's offset never carries into the next.
 */
package dev.remnants.client;

import dev.remnants.RemnantsMod;
import dev.remnants.entity.RemnantEntity;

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
import net.minecraft.class_5599;
import net.minecraft.class_7833;

/**
 * The Remnant's floating crown and orbiting relics. Hidden once forgotten
 * unless empowered; one relic per phase, plus one more when empowered.
 */
@Environment(EnvType.CLIENT)
public class RemnantCrownLayer extends class_3887<RemnantEntity, RemnantModel> {
	private static final class_2960 TEXTURE = RemnantsMod.id("textures/entity/remnant_crown.png");
	private static final int FULL_BRIGHT = 0x00F000F0;

	private final RemnantCrownModel model;

	public RemnantCrownLayer(class_3883<RemnantEntity, RemnantModel> parent, class_5599 loader) {
		super(parent);
		this.model = new RemnantCrownModel(loader.method_32072(RemnantCrownModel.LAYER));
	}

	@Override
	public void method_4199(class_4587 matrices, class_4597 consumers, int light, RemnantEntity entity,
					   float limbSwing, float limbSwingAmount, float tickDelta, float animationProgress, float headYaw, float headPitch) {
		// Only forgotten entities that are not empowered skip the layer; an empowered forgotten
		// entity still shows it.
		if (entity.isForgotten() && !entity.isEmpowered()) return;
		class_4588 vc = consumers.getBuffer(class_1921.method_42600(TEXTURE));
		// The top byte is forced to FF, so the crown and relics are opaque whatever tintOf returns
		// in that byte.
		int color = 0xFF000000 | RemnantModel.tintOf(entity);

		matrices.method_22903();
		this.method_17165().field_3398.method_22703(matrices);
		matrices.method_46416(0.0f, -0.62f + 0.03f * class_3532.method_15374(animationProgress * 0.1f), 0.0f);
		matrices.method_22907(class_7833.field_40716.rotationDegrees(animationProgress * 2.0f));
		// Empowered entities get a crown 15% larger; the scale is popped before the relics, so it
		// does not affect them.
		float crownScale = entity.isEmpowered() ? 1.15f : 1.00f;
		matrices.method_22905(crownScale, crownScale, crownScale);
		this.model.crown.method_22699(matrices, vc, FULL_BRIGHT, class_4608.field_21444, color);
		matrices.method_22909();

		// With 0 relics the loop body never runs, so the division by relicCount is never reached.
		int relicCount = entity.getPhase() + (entity.isEmpowered() ? 1 : 0);
		for (int i = 0; i < relicCount; i++) {
			// Relics are spaced evenly: three relics sit 120 degrees apart on a radius of 0.8, and
			// each bobs on its own phase through the i * 2.1 offset.
			float angle = animationProgress * 0.08f + i * 6.2831855f / relicCount;
			matrices.method_22903();
			matrices.method_46416(class_3532.method_15374(angle) * 0.8f,
					0.35f + 0.15f * class_3532.method_15374(animationProgress * 0.15f + i * 2.1f),
					class_3532.method_15362(angle) * 0.8f);
			matrices.method_22907(class_7833.field_40716.rotationDegrees(animationProgress * 6.0f));
			matrices.method_22907(class_7833.field_40714.rotationDegrees(animationProgress * 4.0f));
			this.model.orb.method_22699(matrices, vc, FULL_BRIGHT, class_4608.field_21444, color);
			matrices.method_22909();
		}
	}
}
