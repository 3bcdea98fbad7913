/*
 * Gives each living entity wearing the Mourner Set its own set of damped springs that make cloth
 * parts trail behind its motion. The renderer fetches the entity's state with of, calls update
 * with the frame's partial tick to advance the springs from the entity's position and body yaw,
 * then calls apply to add the spring positions and the context model's limb angles onto the armor
 * model's parts. glow reads the same clock to drive the glow pulse. State carries over between
 * frames, so update must run before apply each frame.
 */
package dev.remnants.client;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_572;
import net.minecraft.class_630;

/**
 * Procedural cloth motion for the Mourner Set — a cheap secondary spring
 * system. Each appendage is a damped spring driven toward a target pose and
 * integrated in half-tick substeps.
 */
@Environment(EnvType.CLIENT)
public final class MournerClothPhysics {
	/**
	 * Keyed weakly, so an entity's spring state is dropped once nothing else holds the entity;
	 * each entity keeps its own springs from frame to frame.
	 */
	private static final Map<class_1309, MournerClothPhysics> STATES = new WeakHashMap<>();

	@Environment(EnvType.CLIENT)
	private static final class Spring {
		final float stiffness;
		final float damping;
		float position;
		float velocity;

		Spring(float stiffness, float damping) {
			this.stiffness = stiffness;
			this.damping = damping;
		}

		/**
		 * Semi-implicit Euler: velocity is updated first, and the new velocity then moves the
		 * position. For example, with stiffness 0.32 and damping 0.46, starting at rest at 0 with
		 * target 1 and h 0.5, velocity becomes 0.16 and position 0.08.
		 */
		void step(float target, float h) {
			this.velocity += (this.stiffness * (target - this.position) - this.damping * this.velocity) * h;
			this.position += this.velocity * h;
		}
	}

	/**
	 * Time of the last integrated sample in ticks; it stays NaN until the first update, so that
	 * call snaps.
	 */
	private double last = Double.NaN;
	private class_243 lastPos;
	private float lastYaw;
	private float time;

	private final Spring cape = new Spring(0.32f, 0.46f);
	private final Spring capeLower = new Spring(0.22f, 0.30f);
	private final Spring capeSide = new Spring(0.25f, 0.40f);
	private final Spring tail = new Spring(0.20f, 0.26f);
	private final Spring tabard = new Spring(0.30f, 0.42f);
	private final Spring skirt = new Spring(0.35f, 0.50f);
	private final Spring cuff = new Spring(0.30f, 0.40f);
	private final Spring charmX = new Spring(0.26f, 0.22f);
	private final Spring charmZ = new Spring(0.26f, 0.22f);
	private final Spring ears = new Spring(0.30f, 0.36f);

	public static MournerClothPhysics of(class_1309 entity) {
		return STATES.computeIfAbsent(entity, e -> new MournerClothPhysics());
	}

	public void update(class_1309 entity, float tickDelta, class_572<class_1309> ctx) {
		double now = entity.field_6012 + tickDelta;
		class_243 pos = entity.method_30950(tickDelta);
		float yaw = class_3532.method_17821(tickDelta, entity.field_6220, entity.field_6283);

		// Snapping leaves spring positions and velocities as they were; only the reference sample
		// is moved.
		if (Double.isNaN(last) || now - last > 10.0 || now < last) {
			// First sample, a long gap or time running backwards: snap instead
			// of integrating.
			time = (float) now;
			last = now;
			lastPos = pos;
			lastYaw = yaw;
			return;
		}

		time = (float) now;
		float dt = (float) (now - last);
		// The renderer calls update once per armor slot with the same partial tick, so later calls
		// in the same frame see a dt of 0 and return here without stepping the springs twice.
		if (dt <= 0f) return;

		// Body-relative motion: forward/side speed drive the cloth wake, yaw
		// rate drags the off-wind sides.
		class_243 vel = pos.method_1020(lastPos).method_1021(1.0 / dt);
		// Velocity and yaw rate are per tick, because dt is measured in ticks.
		float yawRate = class_3532.method_15393(yaw - lastYaw) / dt;

		last = now;
		lastPos = pos;
		lastYaw = yaw;

		// Projects world velocity onto the body's facing. At yaw 0, fwd is 0 and side is 1, so
		// forward equals the z velocity and strafe equals the x velocity.
		float radians = yaw * 0.017453292f;
		float fwd = -class_3532.method_15374(radians);
		float side = class_3532.method_15362(radians);
		float forward = (float) (vel.field_1352 * fwd + vel.field_1350 * side);
		float strafe = (float) (vel.field_1352 * side - vel.field_1350 * fwd);
		float fall = (float) -vel.field_1351; // how much the cloth trails a hard fall

		float breeze = 0.03f * class_3532.method_15374((float) now * 0.075f);
		// Each term is clamped on its own before the terms are added. For example, forward 0.1
		// gives 0.5 and no fall gives 0, so the cape target is 0.5 plus a breeze of at most 0.03.
		float capeT = class_3532.method_15363(forward * 5f, -0.15f, 1.1f)
				+ class_3532.method_15363(fall * 2.5f, -0.15f, 0.8f)
				+ breeze;
		// Strafing and turning push the side swing in opposite directions, and the result is
		// clamped to plus or minus 0.35.
		float capeSideT = class_3532.method_15363(strafe * 3f - yawRate * 0.015f, -0.35f, 0.35f);

		float tailT = class_3532.method_15363(forward * 6f, -0.1f, 1.2f)
				+ class_3532.method_15363(fall * 3f, -0.1f, 0.9f)
				+ 0.06f * class_3532.method_15374((float) now * 0.09f + 0.7f);
		float tabardT = class_3532.method_15363(forward * 3f, -0.2f, 0.5f)
				+ class_3532.method_15363(fall * 2f, -0.1f, 0.5f);
		float skirtT = class_3532.method_15363(forward * 2.5f, -0.1f, 0.4f);
		float cuffT = class_3532.method_15363(forward * 2f, -0.1f, 0.35f) + 0.02f * class_3532.method_15374((float) now * 0.075f);

		float charmXT = class_3532.method_15363(forward * 4f, -0.4f, 0.9f) + class_3532.method_15363(fall * 2f, -0.2f, 0.6f);
		float charmZT = class_3532.method_15363(-strafe * 4f + yawRate * 0.012f, -0.7f, 0.7f);
		float earsT = class_3532.method_15363(forward * 2.5f, -0.1f, 0.4f) + 0.03f * class_3532.method_15374((float) now * 0.075f);

		// Half-tick substeps keep the springs stable when one frame covers
		// several ticks.
		for (float left = dt; left > 0f; left -= 0.5f) {
			// A dt of 1.3 runs steps of 0.5, 0.5 and 0.3.
			float h = Math.min(0.5f, left);
			cape.step(capeT, h);
			// The lower cape chases 45% of the upper cape's current position, so it lags one
			// spring behind it.
			capeLower.step(0.45f * cape.position + 0.04f * class_3532.method_15374((float) now * 0.11f + 1f), h);
			capeSide.step(capeSideT, h);
			tail.step(tailT, h);
			tabard.step(tabardT, h);
			skirt.step(skirtT, h);
			cuff.step(cuffT, h);
			charmX.step(charmXT, h);
			charmZ.step(charmZT, h);
			ears.step(earsT, h);
		}
	}

	/** Slow soul breathing in the clothing. */
	public float glow() {
		// Ranges from 0.69 to 1.01; the renderer caps the scaled value at 255. time stays 0 until
		// the first update.
		return 0.85f + 0.12f * class_3532.method_15374(time * 0.12f) + 0.04f * class_3532.method_15374(time * 0.9f + 1.3f);
	}

	private static void reset(class_630... parts) {
		for (class_630 part : parts) part.method_41923();
	}

	public void apply(MournerArmorModel model, class_572<class_1309> ctx) {
		// Parts are reset first because every offset below is added with +=; without the reset,
		// rotations would pile up frame after frame.
		reset(model.cape, model.capeLower, model.tail, model.tabard, model.skirtRight, model.skirtLeft,
				model.cuffRight, model.cuffLeft, model.charmR0, model.charmR1, model.charmL0, model.charmL1,
				model.earRight, model.earLeft);

		// Largest backward leg angle, or 0 when both legs are forward. For example, legs at 0.5
		// and -0.5 give 0.5, so the cape is pushed to at least 0.375.
		float legBack = Math.max(0, Math.max(ctx.field_3392.field_3654, ctx.field_3397.field_3654));
		float crouch = ctx.field_3400 ? 0.3f : 0f;

		// A leg swinging back pushes the cape and tail out at least as far as
		// their springs do.
		model.cape.field_3654 += class_3532.method_15363(Math.max(cape.position, legBack * 0.75f) + crouch, -0.2f, 1.4f);
		model.cape.field_3674 += capeSide.position;
		model.capeLower.field_3654 += class_3532.method_15363(capeLower.position, -0.3f, 0.8f);

		model.tail.field_3654 += class_3532.method_15363(Math.max(tail.position, legBack * 0.8f) + crouch, -0.2f, 1.5f);
		model.tail.field_3674 += capeSide.position * 1.4f + 0.05f * class_3532.method_15374(time * 0.13f);

		// Mirror of legBack: the most forward leg angle, or 0. The tabard takes whichever of this
		// and its spring is more negative, and crouching lowers it by a further 0.4.
		float legFwd = Math.min(0, Math.min(ctx.field_3392.field_3654, ctx.field_3397.field_3654));
		model.tabard.field_3654 += class_3532.method_15363(Math.min(tabard.position, legFwd * 0.9f), -1.3f, 0.6f)
				- (ctx.field_3400 ? 0.4f : 0f);
		// Each skirt panel counter-rotates against its own leg at 35% and adds the shared skirt
		// spring.
		model.skirtRight.field_3654 += -ctx.field_3392.field_3654 * 0.35f + skirt.position;
		model.skirtLeft.field_3654 += -ctx.field_3397.field_3654 * 0.35f + skirt.position;

		model.cuffRight.field_3654 += -ctx.field_3401.field_3654 * 0.3f + cuff.position;
		model.cuffLeft.field_3654 += -ctx.field_27433.field_3654 * 0.3f + cuff.position;

		// Spirit charms: pendulums hanging from the wrist anchors.
		float sway = 0.05f * class_3532.method_15374(time * 0.17f);
		// The two charms on each wrist sway in opposite directions, and the left pair mirrors the
		// right.
		charm(model.charmR0, ctx.field_3401, sway);
		charm(model.charmR1, ctx.field_3401, -sway);
		charm(model.charmL0, ctx.field_27433, -sway);
		charm(model.charmL1, ctx.field_27433, sway);

		model.earRight.field_3654 -= ears.position;
		model.earLeft.field_3654 -= ears.position * 0.9f;
	}

	private void charm(class_630 charm, class_630 arm, float sway) {
		// Cancels most of the arm's swing and all of its roll so the charm hangs from the wrist
		// instead of following the arm, then adds the shared charm springs and this charm's sway.
		charm.field_3654 += -arm.field_3654 * 0.85f + charmX.position * 0.6f;
		charm.field_3674 += -arm.field_3674 + charmZ.position + sway;
	}
}
