package dev.remnants.client.mixin;

import dev.remnants.client.bossbar.BossBars;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hands the boss-bar HUD's render to BossBars, which falls back to vanilla when it returns false. */
@Environment(EnvType.CLIENT)
@Mixin(class_337.class)
public abstract class BossBarHudRenderMixin {

	@Inject(method = "method_1796", at = @At("HEAD"), cancellable = true)
	private void remnants$render(class_332 context, CallbackInfo callbackInfo) {
		if (BossBars.render(context, (class_337) (Object) this)) callbackInfo.cancel();
	}
}
