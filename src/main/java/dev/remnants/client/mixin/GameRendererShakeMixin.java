/*
 * Hooks the client renderer's hurt-bob step at its tail, so after vanilla has tilted the camera
 * pose stack for damage, CombatFx applies its combat shake to that same stack using the frame's
 * partial tick.
 */
package dev.remnants.client.mixin;

import dev.remnants.client.fx.CombatFx;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererShakeMixin {

	/** Applies the combat screen shake after the vanilla hurt bob. */
	@Inject(method = "bobHurt", at = @At("TAIL"))
	private void remnants$shake(class_4587 poseStack, float partialTick, CallbackInfo callbackInfo) {
		CombatFx.applyShake(poseStack, partialTick);
	}
}
