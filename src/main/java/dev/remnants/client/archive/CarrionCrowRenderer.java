/*
 * Draws the crow with its model and a 0.3 shadow. A feature layer draws the same posed model a
 * second time with the glow texture. After the normal render, any held item is drawn near the beak
 * in a pose isolated by push and pop. The hurt flash strength comes from CombatFx.
 */
package dev.remnants.client.archive;

import dev.remnants.RemnantsMod;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.entity.CarrionCrowEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_927;

/** Renders the crow with a full-bright glow layer and draws its held item at the beak. */
@Environment(EnvType.CLIENT)
public class CarrionCrowRenderer extends class_927<CarrionCrowEntity, CarrionCrowModel> {
	public static final class_2960 TEXTURE = RemnantsMod.id("textures/entity/carrion_crow.png");
	public static final class_2960 GLOW = RemnantsMod.id("textures/entity/carrion_crow_glow.png");

	public CarrionCrowRenderer(class_5617.class_5618 context) {
		super(context, new CarrionCrowModel(context.method_32167(CarrionCrowModel.LAYER)), 0.3f);
		this.method_4046(new class_3887<CarrionCrowEntity, CarrionCrowModel>(this) {
			@Override
			public void method_4199(class_4587 poseStack, class_4597 buffer, int packedLight, CarrionCrowEntity entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
				// Light 0xF000F0 is the highest packed block and sky light, so the glow pass
				// ignores world lighting; the default overlay keeps the hurt tint off it.
				method_17165().method_2828(poseStack, buffer.getBuffer(class_1921.method_23026(GLOW)), 0xF000F0, class_4608.field_21444, 0xFFFFFFFF);
			}
		});
	}

	@Override
	public void method_4054(CarrionCrowEntity entity, float yaw, float tickDelta, class_4587 poseStack, class_4597 buffer, int packedLight) {
		super.method_4054(entity, yaw, tickDelta, poseStack, buffer, packedLight);
		class_1799 held = entity.held();
		// An empty stack draws nothing, and the pose stack is left untouched.
		if (held.method_7960()) return;
		// Body yaw is blended between last and current tick by tickDelta, so the item turns
		// smoothly with the body.
		float body = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);
		poseStack.method_22903();
		// Turning first makes the following translation happen in the body's frame.
		poseStack.method_22907(class_7833.field_40716.rotationDegrees(-body));
		// The item sits higher when perched (0.85 against 0.75) and 0.62 forward at the beak (+z once
		// turned with the body).
		poseStack.method_22904(0.0, entity.state() == CarrionCrowEntity.PERCH ? 0.85 : 0.75, 0.62);
		// Tips the item 90° about X before the 0.42 scale shrinks it to beak size.
		poseStack.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
		poseStack.method_22905(0.42f, 0.42f, 0.42f);
		// The entity id is passed as the seed for the item draw.
		class_310.method_1551().method_1480().method_23178(held, class_811.field_4318, packedLight, class_4608.field_21444, poseStack, buffer, entity.method_37908(), entity.method_5628());
		poseStack.method_22909();
	}

	@Override
	public class_2960 method_3931(CarrionCrowEntity entity) {
		return TEXTURE;
	}

	@Override
	protected float method_23185(CarrionCrowEntity entity, float tickDelta) {
		// The overlay flash value is taken from CombatFx instead of the base renderer.
		return CombatFx.flash(entity, tickDelta);
	}
}
