package dev.remnants.client.archive;

import dev.remnants.entity.DecoyEchoEntity;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1068;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5253;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_591;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_922;
import net.minecraft.class_989;

import org.jetbrains.annotations.Nullable;

/**
 * The owner's skin drawn translucent and tinted — {@link #method_24302} is overridden to a
 * translucent layer, and the alpha rides vertex color through the model's render. Known players
 * get their skin from the tab list, others a default skin; the echo fades over the last 30% of
 * its life.
 */
@Environment(EnvType.CLIENT)
public class DecoyEchoRenderer extends class_922<DecoyEchoEntity, class_591<DecoyEchoEntity>> {
	/**
	 * Set in method_4054 before each super call and read by the model's render, so it must be
	 * assigned first.
	 */
	private float alpha = 0.7f; // applied to the vertex color in the model's render

	public DecoyEchoRenderer(class_5617.class_5618 ctx) {
		// The parent receives no model; field_4737 is filled on the next line, before any render.
		super(ctx, null, 0.0F); // model is assigned below
		field_4737 = new class_591<DecoyEchoEntity>(ctx.method_32167(class_5602.field_27577), false) {
			@Override
			public void method_2828(class_4587 poseStack, class_4588 buffer, int packedLight, int packedOverlay, int color) {
				// Incoming alpha is scaled and clamped to 0..255. For example, 255 × 0.7 gives
				// 178.
				int a = class_3532.method_15340((int) (class_5253.class_5254.method_27762(color) * DecoyEchoRenderer.this.alpha), 0, 255);
				// Incoming RGB is dropped, and the fixed 0xB8F4F0 tint is always used.
				super.method_2828(poseStack, buffer, packedLight, packedOverlay, class_5253.class_5254.method_58144(a, 0xB8F4F0));
			}
		};
		method_4046(new class_989<>(this, ctx.method_43338()));
	}

	@Override
	public void method_4054(DecoyEchoEntity entity, float entityYaw, float tickDelta, class_4587 poseStack, class_4597 buffer, int packedLight) {
		float life = entity.lifeFraction(tickDelta);
		// Non-replay alpha holds at 0.7 until 70% of life, then falls linearly to 0.28 at the end.
		// For example, life 0.85 gives 0.49.
		alpha = entity.replay ? entity.replayAlpha * 0.75f : 0.7f * (1f - 0.6f * Math.max(0f, life - 0.7f) / 0.3f);
		// Replaying echoes cast no shadow.
		field_4673 = entity.replay ? 0f : 0.4f;
		// Nearly invisible: skip rendering entirely, shadow included.
		if (alpha > 0.02f) super.method_4054(entity, entityYaw, tickDelta, poseStack, buffer, packedLight);
	}

	@Nullable @Override
	protected class_1921 method_24302(DecoyEchoEntity echo, boolean showBody, boolean translucent, boolean showOutline) {
		return class_1921.method_23580(method_3931(echo));
	}

	@Override
	public class_2960 method_3931(DecoyEchoEntity entity) {
		UUID owner = entity.owner().orElse(null);
		// With no owner, the default skin is used.
		if (owner == null) return class_1068.method_4649();
		class_634 net = class_310.method_1551().method_1562();
		class_640 info = net == null ? null : net.method_2871(owner); // null when the owner is not in the tab list
		// The owner's default skin is chosen from their UUID when they aren't in the tab list.
		return info != null ? info.method_52810().comp_1626() : class_1068.method_4648(owner).comp_1626();
	}

	@Override
	protected boolean method_4055(DecoyEchoEntity entity) {
		return false; // an echo with the owner's nametag reads as a second player
	}

	@Override
	protected float method_4039(DecoyEchoEntity echo) {
		return 0;
	}
}
