/*
 * Turns a hotbar slot change into a pool selection. Each client tick compares the selected slot
 * with the previous tick's; if the item in the old slot is a RitualHammerItem and the crosshair is
 * on a formed, idle pool with more than one option, the slot is put back and a one-step direction
 * goes to the server. lastSlot carries this state between ticks and resets while a screen is open.
 */
package dev.remnants.client.craft;

import dev.remnants.block.entity.ReflectingPoolBlockEntity;
import dev.remnants.item.RitualHammerItem;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.net.PoolSelectPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/**
 * Scrolling with the hammer cycles a formed pool's carved strike (and claims the scroll
 * so the hotbar stays put) -- the client reads the wheel and asks the server.
 */
@Environment(EnvType.CLIENT)
public final class PoolWheel {

	private static int lastSlot = -1;

	public static void onStartTick(class_310 mc) {
		class_746 player = mc.field_1724;
		if (player == null || mc.field_1687 == null || mc.field_1755 != null) {
			lastSlot = -1;
			return;
		}
		int slot = player.method_31548().field_7545;
		if (lastSlot >= 0 && slot != lastSlot) {
			class_1799 held = player.method_31548().method_5438(lastSlot);
			if (held.method_7909() instanceof RitualHammerItem) {
				ReflectingPoolBlockEntity pool = lookedAt(mc);
				if (pool != null && pool.isFormed() && !pool.isWorking() && pool.options().size() > 1) {
					// Shortest signed step around nine slots, in -4..4; 8 to 0 gives +1, and 0 to
					// 8 gives -1.
					int d = Math.floorMod(slot - lastSlot + 4, 9) - 4;
					player.method_31548().field_7545 = lastSlot; // the scroll was for the pool
					ClientPlayNetworking.send(new PoolSelectPayload(pool.method_11016(), Integer.signum(d)));
					slot = lastSlot;
				}
			}
		}
		lastSlot = slot;
	}

	@Nullable
	private static ReflectingPoolBlockEntity lookedAt(class_310 mc) {
		if (mc.field_1765 instanceof class_3965 hit
				&& hit.method_17783() == class_239.class_240.field_1332) {
			// Any block of a multiblock resolves to its heart; only pool hearts count.
			HeartBlockEntity heart = Multiblocks.findHeart(mc.field_1687, hit.method_17777());
			return heart instanceof ReflectingPoolBlockEntity pool ? pool : null;
		}
		return null;
	}

	private PoolWheel() {
	}
}
