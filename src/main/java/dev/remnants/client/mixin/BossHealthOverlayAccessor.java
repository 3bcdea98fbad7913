package dev.remnants.client.mixin;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1259;
import net.minecraft.class_332;
import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the vanilla boss bars: the {@code events} map and the {@code drawBar}
 * method, so a boss bar can be drawn from the vanilla source.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_337.class)
public interface BossHealthOverlayAccessor {

	/**
	 * Mixin resolves these names against the target class when it applies the mixin. A rename in
	 * the target fails at load time, not at compile time.
	 */
	@Accessor("events")
	Map<UUID, class_345> remnants$events();

	/**
	 * Invokes the target's own drawBar, so a bar drawn here looks exactly like a vanilla one.
	 */
	@Invoker("drawBar")
	void remnants$drawBar(class_332 guiGraphics, int x, int y, class_1259 event);
}
