package dev.remnants.client;

import dev.remnants.RemnantsMod;
import dev.remnants.registry.ModItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;

/**
 * Renders the Mourner Set as humanoid armor. Parts are selected per slot —
 * each armor item is a single piece, the model stitches the set together.
 */
@Environment(EnvType.CLIENT)
public final class MournerArmorRenderer implements ArmorRenderer {
	private static final class_2960 TEXTURE = RemnantsMod.id("textures/models/armor/mourner_3d.png");
	private static final class_2960 GLOW = RemnantsMod.id("textures/models/armor/mourner_3d_glow.png");

	private MournerArmorModel model;

	public static void register() {
		ArmorRenderer.register(new MournerArmorRenderer(),
				new class_1935[]{ModItems.MOURNER_HOOD, ModItems.MOURNER_ROBE, ModItems.MOURNER_LEGGINGS,
						ModItems.MOURNER_BOOTS});
	}

	@Override
	public void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack, class_1309 entity, class_1304 slot, int light, class_572<class_1309> contextModel) {
		// Built on first render from the client's baked model layer. This one instance is shared
		// by every wearer and every slot.
		if (this.model == null) {
			this.model = new MournerArmorModel(class_310.method_1551().method_31974().method_32072(MournerArmorModel.LAYER));
		}

		// Copies the wearer's pose onto the armor model first. physics.apply then only resets and
		// adds to the cloth parts on top of that pose.
		contextModel.method_2818(this.model);

		MournerClothPhysics physics = MournerClothPhysics.of(entity);
		// This runs once per worn piece each frame. Repeat calls at the same tick time give dt 0
		// and leave the springs unchanged.
		physics.update(entity, class_310.method_1551().method_60646().method_60637(true), contextModel);
		physics.apply(this.model, contextModel);
		this.model.show(slot);

		// The solid part takes the rig's pose and lighting; the glow part is
		// drawn fully lit on top of it.
		ArmorRenderer.renderPart(matrices, vertexConsumers, light, stack, this.model, TEXTURE);

		// Clothing glow, pulsing in grey levels with the cloth state.
		int glow = Math.min(255, Math.round(255f * physics.glow()));
		// 15728880 is 0xF000F0, the packed maximum light, so the glow ignores the scene's light
		// level.
		this.model.method_2828(matrices,
				vertexConsumers.getBuffer(class_1921.method_23026(GLOW)),
				15728880,
				class_4608.field_21444,
				0xFF000000 | (glow << 16) | (glow << 8) | glow
		);
	}
}
