/*
 * Draws a tinted, translucent copy of the player's model, using the player's own skin, for a
 * limited time per entity. start records an end time in game ticks keyed by entity id, the render
 * method asks left how much time remains, and left drops the entry once it runs out. tick empties
 * the table whenever no world is loaded, so ids from a previous world can't light up new entities.
 */
package dev.remnants.client.craft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5253;
import net.minecraft.class_591;
import net.minecraft.class_638;
import net.minecraft.class_742;

/**
 * The brief "ghost form": a pale translucent shimmer drawn over a player until a
 * per-entity end time runs out.
 */
@Environment(EnvType.CLIENT)
public class GhostFormLayer extends class_3887<class_742, class_591<class_742>> {

	/**
	 * Entity id to the game tick at which the effect ends; a second start for the same id
	 * overwrites the end.
	 */
	private static final Map<Integer, Long> ENDS = new HashMap<>();

	public GhostFormLayer(class_3883<class_742, class_591<class_742>> parent) {
		super(parent);
	}

	public static void start(int entityId, int ticks) {
		class_638 level = class_310.method_1551().field_1687;
		if (level != null) ENDS.put(entityId, level.method_8510() + ticks);
	}

	public static void tick(class_310 mc) {
		if (mc.field_1687 == null && !ENDS.isEmpty()) {
			ENDS.clear();
		}
	}

	private static float left(int entityId, float partial) {
		Long end = ENDS.get(entityId);
		class_638 level = class_310.method_1551().field_1687;
		if (end == null || level == null) return 0;
		// Remaining ticks including the frame's partial tick; expired entries are removed here,
		// when next rendered.
		float left = end - level.method_8510() - partial;
		if (left <= 0) ENDS.remove(entityId);
		return left;
	}

	@Override
	public void method_4199(class_4587 pose, class_4597 buffers, int light, class_742 player,
			float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw,
			float headPitch) {
		float left = left(player.method_5628(), partialTick);
		if (left <= 0) return;
		// a pale flickering shimmer that fades out over the last few ticks
		float alpha = class_3532.method_15363(left / 6f, 0f, 1f)
				* (0.38f + 0.12f * class_3532.method_15374(ageInTicks * 0.6f));
		// With 3 ticks left, the alpha computed above is halved, flickering between about 0.13 and
		// 0.25.
		class_4588 vc = buffers.getBuffer(class_1921.method_23580(player.method_52814().comp_1626()));
		// Packed ARGB with alpha scaled to 0..255 and a fixed pale blue tint, at full-bright
		// light.
		method_17165().method_2828(pose, vc, 15728880, class_4608.field_21444,
				class_5253.class_5254.method_27764((int) (alpha * 255), 150, 228, 255));
	}
}
