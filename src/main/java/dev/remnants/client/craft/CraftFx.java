/*
 * Supplies the client-side drawing pieces for multiblock effects: texture ids, a smoothing curve,
 * two timed whole-structure effects, and low-level vertex emitters. hologram and wave read timing
 * and layout from a HeartBlockEntity and its MultiblockPattern, then draw each block through
 * ghostModel or waterPlane. flat, billboard, ribbon, column and waterPlane all feed their vertices
 * through vertex, while the two item helpers hand stacks to the game's item renderer. Every method
 * here that changes the pose pushes before and pops after, so callers get their pose back
 * unchanged.
 */
package dev.remnants.client.craft;

import dev.remnants.RemnantsMod;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_7833;
import net.minecraft.class_811;

/**
 * Shared atoms for the multiblock working world: the fixed texture set, the glowing
 * render types, and vertex primitives (flat quad / camera-facing billboard / rope
 * ribbon / column / floating item).
 */
@Environment(EnvType.CLIENT)
public final class CraftFx {

	public static final class_2960 RUNES = RemnantsMod.id("textures/entity/crafting/runes.png");
	public static final class_2960 RIPPLE = RemnantsMod.id("textures/entity/crafting/ripple.png");
	public static final class_2960 MOLTEN = RemnantsMod.id("textures/entity/crafting/molten.png");
	public static final class_2960 POUR = RemnantsMod.id("textures/entity/crafting/pour.png");
	public static final class_2960 STEAM = RemnantsMod.id("textures/entity/crafting/steam.png");
	public static final class_2960 BEAM = class_2960.method_60656("textures/entity/beacon_beam.png");

	public static final int RUNE_COUNT = 8;
	public static final int RIPPLE_FRAMES = 8;
	public static final int MOLTEN_FRAMES = 8;
	public static final int STEAM_FRAMES = 4;

	/**
	 * Builds the same kind of render type that hologram and wave request for the block atlas, but
	 * for any given texture.
	 */
	public static class_1921 glow(class_2960 texture) {
		return class_1921.method_23580(texture);
	}

	/**
	 * Smoothstep: t is clamped to 0..1, then 3t²−2t³, which starts and ends with zero slope; for
	 * example 0.25 gives 0.15625 and 0.5 gives 0.5.
	 */
	public static float ease(float t) {
		t = class_3532.method_15363(t, 0f, 1f);
		return t * t * (3f - 2f * t);
	}

	/**
	 * The ghost hologram -- filled level by level from the bottom as the build time
	 * elapses, each succeeding layer knitting onto the one below (building from the
	 * foundation up, never from floating pieces).
	 */
	public static void hologram(HeartBlockEntity heart, float partial, class_4587 pose, class_4597 buffers) {
		class_1937 level = heart.method_10997();
		// Draws only while the structure is still unformed, and not at all without a world to
		// read.
		if (level == null || heart.isFormed()) return;
		// Ticks since the hologram started, plus the frame's partial tick so motion stays smooth
		// between ticks; outside 0..HOLOGRAM_TICKS nothing is drawn.
		float t = level.method_8510() - heart.hologramAt() + partial;
		if (t < 0 || t > HeartBlockEntity.HOLOGRAM_TICKS) return;

		class_2338 origin = heart.method_11016();
		MultiblockPattern pattern = heart.pattern();
		int rot = heart.hologramRotation();
		// Only parts not yet built are ghosted, so the hologram thins out as blocks are placed;
		// with none missing there is nothing to show.
		List<MultiblockPattern.Part> missing = pattern.missingParts(level, origin, rot);
		if (missing.isEmpty()) return;

		// Layers are counted from the lowest missing part's Y offset, so the first ghost layer
		// appears at once even when the bottom of the pattern is already built.
		int minY = Integer.MAX_VALUE;
		for (MultiblockPattern.Part part : missing)
			minY = Math.min(minY, part.offset().method_10264());
		// Fades everything out over the last 30 ticks; with 15 ticks left, alpha is halved.
		float fadeOut = class_3532.method_15363((HeartBlockEntity.HOLOGRAM_TICKS - t) / 30f, 0f, 1f);

		class_4588 vc = buffers.getBuffer(class_1921.method_23580(class_1059.field_5275));
		for (int i = 0; i < missing.size(); i++) {
			MultiblockPattern.Part part = missing.get(i);
			int layer = part.offset().method_10264() - minY;
			// Each layer starts 25 ticks after the one below and takes 15 ticks to fade in, and
			// parts within a layer are staggered by up to 6 ticks by index; for example a layer-1
			// part with i=7 starts at t=28 and is fully in at t=43.
			float in = class_3532.method_15363((t - layer * 25f - (i % 5) * 1.5f) / 15f, 0f, 1f);
			if (in <= 0) continue;
			// A shimmer between 0.14 and 0.42 opacity, phase-shifted by index so neighbours don't
			// pulse together, then scaled by the eased fade-in and the closing fade-out.
			float alpha = (0.28f + 0.14f * class_3532.method_15374(t * 0.09f + i)) * ease(in) * fadeOut;

			// Drawing is relative to the heart's own block, so the rotated world position is
			// turned back into an offset from origin.
			class_2338 rel = pattern.at(origin, part, rot).method_10059(origin);
			pose.method_22903();
			// While fading in, each ghost drops from 0.30 blocks above into its place.
			pose.method_46416(rel.method_10263(), rel.method_10264() + 0.30f * (1f - ease(in)), rel.method_10260());
			class_2680 ghost = pattern.ghost(part, rot);
			// Water sources get a tinted flat water surface instead of a block model.
			if (Multiblocks.isWaterSource(ghost)) waterPlane(pose, vc, 0.875f, 0.45f, 0.85f, 1f, alpha);
			else ghostModel(pose, vc, ghost, 0.55f, 0.95f, 1f, alpha);
			pose.method_22909();
		}
	}

	/**
	 * Just formed: the already-solid structure materialises wave by wave fanning out
	 * from the core -- cool glowing ghost-blocks that settle under their real, lit
	 * ones.
	 */
	public static void wave(HeartBlockEntity heart, float partial, class_4587 pose, class_4597 buffers) {
		class_1937 level = heart.method_10997();
		// Runs only once formed, and only for 28 ticks after formedAt.
		if (level == null || !heart.isFormed()) return;
		float t = level.method_8510() - heart.formedAt() + partial;
		if (t < 0 || t > 28f) return;

		class_2338 origin = heart.method_11016();
		MultiblockPattern pattern = heart.pattern();
		// Radius of the expanding wavefront in blocks: 3.2 blocks per 20 ticks, reaching 4.48 at
		// t=28.
		float front = t / 20f * 3.2f;
		class_4588 vc = buffers.getBuffer(class_1921.method_23580(class_1059.field_5275));
		List<class_2338> blocks = new ArrayList<>();
		// The heart's own block is included as the distance-zero centre of the wave.
		blocks.add(origin);
		for (MultiblockPattern.Part part : pattern.parts())
			blocks.add(pattern.at(origin, part, heart.rotation()));
		for (class_2338 p : blocks) {
			class_2338 rel = p.method_10059(origin);
			float d = class_3532.method_15355(rel.method_10263() * rel.method_10263()
					+ rel.method_10264() * rel.method_10264() + rel.method_10260() * rel.method_10260());
			// Glow peaks as the front passes the block and falls to zero 1.1 blocks either side;
			// at t=10 the front is at 1.6, so a block at distance 2 glows at about 0.64.
			float glow = 1f - Math.abs(d - front) / 1.1f;
			if (glow <= 0) continue;
			// Renders whatever is actually placed there now, not the pattern's ghost, so the flash
			// matches the real blocks.
			class_2680 state = level.method_8320(p);
			pose.method_22903();
			pose.method_46416(rel.method_10263() + 0.5f, rel.method_10264() + 0.5f, rel.method_10260() + 0.5f);
			// Scaled by 3% about the block centre so the glowing shell sits just outside the real
			// block's faces rather than on them.
			pose.method_22905(1.03f, 1.03f, 1.03f);
			pose.method_46416(-0.5f, -0.5f, -0.5f);
			if (Multiblocks.isWaterSource(state)) waterPlane(pose, vc, 0.9f, 0.4f, 0.95f, 1f, 0.7f * glow);
			else ghostModel(pose, vc, state, 0.45f, 0.95f, 1f, 0.55f * glow);
			pose.method_22909();
		}
	}

	/**
	 * The six faces plus null, the last picking up quads not tied to a face, so the loop in
	 * ghostModel gathers every quad of the model.
	 */
	private static final class_2350[] SIDES = {
			class_2350.field_11033, class_2350.field_11036, class_2350.field_11043,
			class_2350.field_11035, class_2350.field_11039, class_2350.field_11034, null};

	/** Full-bright packed light. */
	private static final int FULL = 15728880;

	/**
	 * Render the actual block model of a ghosted piece, coloured and with the given
	 * alpha.
	 */
	public static void ghostModel(class_4587 pose, class_4588 vc, class_2680 state,
			float r, float g, float b, float alpha) {
		class_1087 model = class_310.method_1551().method_1541().method_3349(state);
		// Seeded with 42 and reseeded before each face, so the model's random choices are
		// identical for every face and every frame; without this a block with varied models could
		// flicker between variants.
		class_5819 random = class_5819.method_43049(42L);
		class_4587.class_4665 last = pose.method_23760();
		for (class_2350 side : SIDES) {
			random.method_43052(42L);
			for (class_777 quad : model.method_4707(state, side, random))
				vc.method_22919(last, quad, r, g, b, alpha, FULL, class_4608.field_21444);
		}
	}

	/**
	 * A flat water-textured plane spanning a block footprint at height {@code y}.
	 */
	public static void waterPlane(class_4587 pose, class_4588 vc, float y,
			float r, float g, float b, float alpha) {
		// Looks up the still-water sprite in the block atlas on each call and uses its UV corners
		// for the single quad.
		class_1058 water = class_310.method_1551()
				.method_1549(class_1059.field_5275)
				.apply(class_2960.method_60656("block/water_still"));
		class_4587.class_4665 p = pose.method_23760();
		// Colour floats in 0..1 are truncated to 0..255; for example alpha 0.45 gives 114.
		int a = (int) (alpha * 255f), ri = (int) (r * 255f), gi = (int) (g * 255f), bi = (int) (b * 255f);
		// One quad with an upward normal, not doubled the way flat is.
		vertex(vc, p, 0, y, 0, water.method_4594(), water.method_4593(), ri, gi, bi, a, FULL, 0, 1, 0);
		vertex(vc, p, 0, y, 1, water.method_4594(), water.method_4575(), ri, gi, bi, a, FULL, 0, 1, 0);
		vertex(vc, p, 1, y, 1, water.method_4577(), water.method_4575(), ri, gi, bi, a, FULL, 0, 1, 0);
		vertex(vc, p, 1, y, 0, water.method_4577(), water.method_4593(), ri, gi, bi, a, FULL, 0, 1, 0);
	}

	/**
	 * Every primitive here writes its vertices through this, one call per vertex, with the pose
	 * entry transforming both position and normal.
	 */
	public static void vertex(class_4588 vc, class_4587.class_4665 p, float x, float y, float z,
			float u, float v, int r, int g, int b, int a, int light, float nx, float ny, float nz) {
		vc.method_56824(p, x, y, z).method_1336(r, g, b, a).method_22913(u, v)
				.method_22922(class_4608.field_21444).method_60803(light).method_60831(p, nx, ny, nz);
	}

	/** A horizontal quad of {@code size} centred on ({@code x},{@code y},{@code z}). */
	public static void flat(class_4588 vc, class_4587 pose, float x, float y, float z, float size,
			float u0, float v0, float u1, float v1, int argb, int light) {
		class_4587.class_4665 p = pose.method_23760();
		float h = size / 2f;
		// Unpacks ARGB, using >>> so a high alpha byte stays positive; for example 0x80FF4020
		// gives a=128, r=255, g=64, b=32.
		int a = argb >>> 24, r = argb >> 16 & 0xFF, g = argb >> 8 & 0xFF, b = argb & 0xFF;
		vertex(vc, p, x - h, y, z - h, u0, v0, r, g, b, a, light, 0, 1, 0);
		vertex(vc, p, x - h, y, z + h, u0, v1, r, g, b, a, light, 0, 1, 0);
		vertex(vc, p, x + h, y, z + h, u1, v1, r, g, b, a, light, 0, 1, 0);
		vertex(vc, p, x + h, y, z - h, u1, v0, r, g, b, a, light, 0, 1, 0);
		// and reversed, so no viewing angle loses the face
		vertex(vc, p, x + h, y, z - h, u1, v0, r, g, b, a, light, 0, -1, 0);
		vertex(vc, p, x + h, y, z + h, u1, v1, r, g, b, a, light, 0, -1, 0);
		vertex(vc, p, x - h, y, z + h, u0, v1, r, g, b, a, light, 0, -1, 0);
		vertex(vc, p, x - h, y, z - h, u0, v0, r, g, b, a, light, 0, -1, 0);
	}

	/** A quad of {@code size} that always faces the camera, centred at ({@code x},{@code y},{@code z}). */
	public static void billboard(class_4588 vc, class_4587 pose, float x, float y, float z, float size,
			float u0, float v0, float u1, float v1, int argb, int light) {
		pose.method_22903();
		pose.method_46416(x, y, z);
		// Rotating by the camera's orientation turns the local XY plane toward the viewer; the
		// surrounding push and pop keep that rotation from leaking to the caller.
		pose.method_22907(class_310.method_1551().field_1773.method_19418().method_23767());
		class_4587.class_4665 p = pose.method_23760();
		float h = size / 2f;
		int a = argb >>> 24, r = argb >> 16 & 0xFF, g = argb >> 8 & 0xFF, b = argb & 0xFF;
		// u1 is placed at the left edge and u0 at the right.
		vertex(vc, p, -h, -h, 0, u1, v1, r, g, b, a, light, 0, 1, 0);
		vertex(vc, p, h, -h, 0, u0, v1, r, g, b, a, light, 0, 1, 0);
		vertex(vc, p, h, h, 0, u0, v0, r, g, b, a, light, 0, 1, 0);
		vertex(vc, p, -h, h, 0, u1, v0, r, g, b, a, light, 0, 1, 0);
		pose.method_22909();
	}

	/** A crossed two-plane ribbon between two points ({@code v} runs from {@code v0} at a to {@code v1} at b). */
	public static void ribbon(class_4588 vc, class_4587 pose, float ax, float ay, float az, float bx, float by,
			float bz, float width, float v0, float v1, int argb, int light) {
		float dx = bx - ax, dy = by - ay, dz = bz - az;
		float len = class_3532.method_15355(dx * dx + dy * dy + dz * dz);
		// A zero-length segment has no direction, and len is a divisor below, so nothing is drawn.
		if (len < 1e-4f) return;
		// When the line is near vertical, any side vector will do.
		float[][] sides;
		// More than 90% of the length is vertical.
		if (Math.abs(dy) > 0.9f * len) sides = new float[][] {{1, 0, 0}, {0, 0, 1}};
		else {
			// The segment's horizontal direction turned a quarter turn, paired with straight up,
			// gives two crossed planes along the line.
			float hx = -dz / len, hz = dx / len;
			sides = new float[][] {{hx, 0, hz}, {0, 1, 0}};
		}
		class_4587.class_4665 p = pose.method_23760();
		int a = argb >>> 24, r = argb >> 16 & 0xFF, g = argb >> 8 & 0xFF, b = argb & 0xFF;
		for (float[] s : sides) {
			// Half-width offsets, so each plane is width across with the segment down its middle.
			float sx = s[0] * width / 2f;
			float sy = s[1] * width / 2f;
			float sz = s[2] * width / 2f;
			vertex(vc, p, ax - sx, ay - sy, az - sz, 0, v0, r, g, b, a, light, 0, 1, 0);
			vertex(vc, p, bx - sx, by - sy, bz - sz, 0, v1, r, g, b, a, light, 0, 1, 0);
			vertex(vc, p, bx + sx, by + sy, bz + sz, 1, v1, r, g, b, a, light, 0, 1, 0);
			vertex(vc, p, ax + sx, ay + sy, az + sz, 1, v0, r, g, b, a, light, 0, 1, 0);
			// reversed winding so the ribbon is double-sided
			vertex(vc, p, ax + sx, ay + sy, az + sz, 1, v0, r, g, b, a, light, 0, 1, 0);
			vertex(vc, p, bx + sx, by + sy, bz + sz, 1, v1, r, g, b, a, light, 0, 1, 0);
			vertex(vc, p, bx - sx, by - sy, bz - sz, 0, v1, r, g, b, a, light, 0, 1, 0);
			vertex(vc, p, ax - sx, ay - sy, az - sz, 0, v0, r, g, b, a, light, 0, 1, 0);
		}
	}

	/** A full-bright vertical column wall; {@code vOffset} scrolls the texture. */
	public static void column(class_4588 vc, class_4587 pose, float x, float z, float y0, float y1, float r,
			float vOffset, int argb) {
		class_4587.class_4665 p = pose.method_23760();
		int a = argb >>> 24, cr = argb >> 16 & 0xFF, cg = argb >> 8 & 0xFF, cb = argb & 0xFF;
		// Eight flat sides 45 degrees apart approximate a circle of radius r, with u spread evenly
		// around it.
		int n = 8;
		// The texture's v covers half the height, one v unit per two blocks; with y0=0 and y1=4, v
		// runs from vOffset at the top to vOffset+2 at the bottom.
		float vSpan = (y1 - y0) / 2f;
		for (int i = 0; i < n; i++) {
			double a0 = Math.PI * 2 * i / n, a1 = Math.PI * 2 * (i + 1) / n;
			float x0 = x + (float) Math.cos(a0) * r, z0 = z + (float) Math.sin(a0) * r;
			float x1 = x + (float) Math.cos(a1) * r, z1 = z + (float) Math.sin(a1) * r;
			float u0 = (float) i / n, u1 = (float) (i + 1) / n;
			// Light is always FULL here; this primitive takes no light parameter.
			vertex(vc, p, x0, y0, z0, u0, vOffset + vSpan, cr, cg, cb, a, FULL, 0, 1, 0);
			vertex(vc, p, x0, y1, z0, u0, vOffset, cr, cg, cb, a, FULL, 0, 1, 0);
			vertex(vc, p, x1, y1, z1, u1, vOffset, cr, cg, cb, a, FULL, 0, 1, 0);
			vertex(vc, p, x1, y0, z1, u1, vOffset + vSpan, cr, cg, cb, a, FULL, 0, 1, 0);
			// and reversed, so the shaft reads from the outside as well as within
			vertex(vc, p, x1, y0, z1, u1, vOffset + vSpan, cr, cg, cb, a, FULL, 0, 1, 0);
			vertex(vc, p, x1, y1, z1, u1, vOffset, cr, cg, cb, a, FULL, 0, 1, 0);
			vertex(vc, p, x0, y1, z0, u0, vOffset, cr, cg, cb, a, FULL, 0, 1, 0);
			vertex(vc, p, x0, y0, z0, u0, vOffset + vSpan, cr, cg, cb, a, FULL, 0, 1, 0);
		}
	}

	/** A vanilla ground-style item floating at a world position, yawing. */
	public static void floatingItem(class_1799 stack, class_4587 pose, class_4597 buffers, class_1937 level,
			float x, float y, float z, float scale, float spin, int light) {
		// Empty stacks return before the push, so the pose stack stays balanced.
		if (stack.method_7960()) return;
		pose.method_22903();
		pose.method_46416(x, y, z);
		pose.method_22907(class_7833.field_40716.rotationDegrees(spin));
		pose.method_22905(scale, scale, scale);
		class_310.method_1551().method_1480().method_23178(stack, class_811.field_4319, light,
				class_4608.field_21444, pose, buffers, level, 0);
		pose.method_22909();
	}

	/**
	 * A ground-style item laid down on a surface, turned by {@code yaw} and tipped
	 * over by a quarter turn.
	 */
	public static void lyingItem(class_1799 stack, class_4587 pose, class_4597 buffers, class_1937 level,
			float x, float y, float z, float scale, float yaw, int light) {
		if (stack.method_7960()) return;
		pose.method_22903();
		pose.method_46416(x, y, z);
		pose.method_22907(class_7833.field_40716.rotationDegrees(yaw));
		// Applied after the yaw, so the quarter turn is about the already-yawed X axis.
		pose.method_22907(class_7833.field_40714.rotationDegrees(90f));
		pose.method_22905(scale, scale, scale);
		class_310.method_1551().method_1480().method_23178(stack, class_811.field_4319, light,
				class_4608.field_21444, pose, buffers, level, 0);
		pose.method_22909();
	}

	/**
	 * Static helpers only; no instances.
	 */
	private CraftFx() {
	}
}
