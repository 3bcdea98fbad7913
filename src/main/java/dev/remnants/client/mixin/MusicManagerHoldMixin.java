package dev.remnants.client.mixin;

import dev.remnants.client.bossbar.BossMusic;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1142;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Holds vanilla music while a boss theme plays or fades out: the music manager does not tick, so none starts over it. */
@Environment(EnvType.CLIENT)
@Mixin(class_1142.class)
public abstract class MusicManagerHoldMixin {

	@Inject(method = "tick", at = @At("HEAD"), cancellable = true)
	private void remnants$holdMusic(CallbackInfo callbackInfo) {
		if (BossMusic.holdsMusic()) callbackInfo.cancel();
	}
}
