/*
 * Defines the crow's bone tree as a 64×64-textured layer and poses it each frame from animation
 * clips. method_2819 resets every bone and refreshes the cached name-to-bone map when the clip
 * set's version changes. It then adds a death clip, or a state-picked locomotion clip plus an
 * optional flinch, into one Pose and applies it. After that it weights the head rig and spawns
 * particles. The head chain built in the constructor is shared with ambient, which places eye
 * trails on the posed head.
 */
package dev.remnants.client.archive;

import dev.remnants.RemnantsMod;
import dev.remnants.client.anim.BoneAnimations;
import dev.remnants.client.anim.HeadLook;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.client.fx.MobFx;
import dev.remnants.entity.CarrionCrowEntity;
import dev.remnants.registry.ModParticles;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1282;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * Carrion crow — locomotion, death and hurt poses are sampled from named {@link BoneAnimations}
 * clips ({@code dive}, {@code perch}, {@code glide}, {@code fly}, {@code death}, {@code hurt_front},
 * {@code hurt_back}). The head tracks only while perched, and the model also spawns the crow's
 * feather and eye-trail particles.
 */
@Environment(EnvType.CLIENT)
public class CarrionCrowModel extends class_583<CarrionCrowEntity> {
	/**
	 * The renderer bakes its model part from this key, and createLayer supplies the geometry
	 * behind it.
	 */
	public static final class_5601 LAYER = new class_5601(RemnantsMod.id("carrion_crow"), "main");
	/**
	 * Clip-set id given to BoneAnimations.get on every frame; it shares its path with the layer id
	 * but is a separate identifier.
	 */
	private static final class_2960 ANIMS = RemnantsMod.id("carrion_crow");

	/**
	 * The whole baked tree, kept so resolve can map clip bone names anywhere in it, not only under
	 * root.
	 */
	private final class_630 mesh;
	private final class_630 root;
	private final HeadLook.Rig look;
	private final class_630[] head;
	/**
	 * Name-to-bone map used by pose.applyTo; it starts empty and is filled on the first frame.
	 */
	private Map<String, class_630> parts = Map.of();
	/**
	 * Starts at Integer.MIN_VALUE so the first frame's version check fails and parts gets
	 * resolved.
	 */
	private int partsVersion = Integer.MIN_VALUE;

	/**
	 * The constructor finds bones by the names "root", "body" and "head", so renaming them in
	 * createLayer breaks this lookup.
	 */
	public CarrionCrowModel(class_630 model) {
		super(class_1921::method_23578);
		this.mesh = model;
		this.root = model.method_32086("root");
		class_630 body = this.root.method_32086("body");
		// Bone chain used to place particles relative to the head.
		this.head = new class_630[]{this.root, body, body.method_32086("head")};
		// The rig's limits and speed are set once here, and the weight passed to HeadLook.apply
		// each frame decides whether it moves the head.
		this.look = new HeadLook.Rig(this.root, body, body.method_32086("head"))
				.eye(0f, -1.5f, -2.5f).limits(100f, 40f, 50f).speed(16f).glance(8f);
	}

	/**
	 * The root pivots at y 24 and body sits 6 above it, so the body's boxes are built around a
	 * point 18 units up. Child bones ending in _r1/_r2 only hold fixed rotations: the wing arms
	 * turn 1.5708 rad (90°) and the leg pieces 3.1416 rad (180°). Animations therefore move their
	 * parent bones.
	 */
	public static class_5607 createLayer() {
		class_5609 modelData = new class_5609();
		class_5610 partdefinition = modelData.method_32111();

		class_5610 root = partdefinition.method_32117("root", class_5606.method_32108(), class_5603.method_32090(0.0F, 24.0F, 0.0F));

		class_5610 body = root.method_32117("body", class_5606.method_32108().method_32101(0, 0).method_32098(-2.5F, -3.0F, -3.0F, 5.0F, 5.0F, 7.0F, new class_5605(0.0F))
		.method_32101(0, 19).method_32098(-2.0F, -4.0F, -2.0F, 4.0F, 1.0F, 6.0F, new class_5605(0.0F))
		.method_32101(34, 33).method_32098(-1.5F, -0.5F, -3.5F, 3.0F, 2.0F, 1.0F, new class_5605(0.0F))
		.method_32101(14, 42).method_32098(-2.0F, 0.0F, -4.0F, 4.0F, 1.0F, 1.0F, new class_5605(0.0F))
		.method_32101(24, 42).method_32098(-2.0F, -1.5F, -4.0F, 4.0F, 1.0F, 1.0F, new class_5605(0.0F))
		.method_32101(34, 42).method_32098(-0.5F, -0.5F, -3.75F, 1.0F, 1.0F, 1.0F, new class_5605(-0.05F)), class_5603.method_32090(0.0F, -6.0F, 0.0F));

		class_5610 head = body.method_32117("head", class_5606.method_32108().method_32101(24, 0).method_32098(-2.0F, -3.0F, -3.0F, 4.0F, 4.0F, 4.0F, new class_5605(0.0F))
		.method_32101(38, 42).method_32098(-2.75F, -1.5F, -2.0F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F))
		.method_32101(42, 42).method_32098(1.75F, -1.5F, -2.0F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F))
		.method_32101(16, 26).method_32098(-1.0F, -1.5F, -7.0F, 2.0F, 2.0F, 4.0F, new class_5605(0.0F))
		.method_32101(12, 33).method_32098(-0.5F, 0.5F, -6.0F, 1.0F, 1.0F, 3.0F, new class_5605(0.0F))
		.method_32101(46, 42).method_32098(-0.5F, -0.5F, -8.0F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F))
		.method_32101(28, 26).method_32098(-2.5F, -1.5F, 0.0F, 5.0F, 3.0F, 2.0F, new class_5605(0.25F)), class_5603.method_32090(0.0F, -3.0F, -3.0F));

		head.method_32117("crest_r1", class_5606.method_32108().method_32101(20, 33).method_32098(-0.5F, -2.0F, -1.0F, 1.0F, 2.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, -3.0F, 0.0F, 0.9599F, 0.0F, 0.0F));

		// The right wing spans x −7..0 from a pivot at −2.5, and its tip is hung at −7, the wing's
		// outer edge; the left wing mirrors this with positive x.
		class_5610 wing_right = body.method_32117("wing_right", class_5606.method_32108().method_32101(0, 12).method_32098(-7.0F, -0.5F, -2.0F, 7.0F, 1.0F, 6.0F, new class_5605(0.0F)), class_5603.method_32090(-2.5F, -2.5F, 0.0F));

		wing_right.method_32117("arm_r1", class_5606.method_32108().method_32101(40, 0).method_32098(-0.5F, -3.5F, -0.5F, 1.0F, 7.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-3.25F, 0.0F, -0.5F, -0.1526F, 0.0F, -1.5708F));

		class_5610 wing_right_tip = wing_right.method_32117("wing_right_tip", class_5606.method_32108().method_32101(42, 26).method_32098(-2.0F, -0.5F, -1.5F, 2.0F, 1.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32090(-7.0F, 0.0F, 0.0F));

		wing_right_tip.method_32117("primary3_r1", class_5606.method_32108().method_32101(50, 40).method_32098(-5.0F, 0.0F, -1.0F, 5.0F, 0.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(-1.0F, 0.0F, 3.0F, 0.0F, -0.3142F, 0.0F));

		wing_right_tip.method_32117("primary2_r1", class_5606.method_32108().method_32101(18, 40).method_32098(-6.0F, 0.0F, -1.0F, 6.0F, 0.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(-1.0F, 0.0F, 1.5F, 0.0F, -0.1396F, 0.0F));

		wing_right_tip.method_32117("primary1_r1", class_5606.method_32108().method_32101(18, 38).method_32098(-7.0F, 0.0F, -1.0F, 7.0F, 0.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(-1.0F, 0.0F, 0.0F, 0.0F, 0.0349F, 0.0F));

		wing_right_tip.method_32117("primary0_r1", class_5606.method_32108().method_32101(0, 38).method_32098(-7.0F, 0.0F, -1.0F, 7.0F, 0.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(-1.0F, 0.0F, -1.5F, 0.0F, 0.2094F, 0.0F));

		class_5610 wing_left = body.method_32117("wing_left", class_5606.method_32108().method_32101(26, 12).method_32098(0.0F, -0.5F, -2.0F, 7.0F, 1.0F, 6.0F, new class_5605(0.0F)), class_5603.method_32090(2.5F, -2.5F, 0.0F));

		wing_left.method_32117("arm_r2", class_5606.method_32108().method_32101(44, 0).method_32098(-0.5F, -3.5F, -0.5F, 1.0F, 7.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(3.25F, 0.0F, -0.5F, -0.1526F, 0.0F, 1.5708F));

		class_5610 wing_left_tip = wing_left.method_32117("wing_left_tip", class_5606.method_32108().method_32101(0, 33).method_32098(0.0F, -0.5F, -1.5F, 2.0F, 1.0F, 4.0F, new class_5605(0.0F)), class_5603.method_32090(7.0F, 0.0F, 0.0F));

		wing_left_tip.method_32117("primary3_r2", class_5606.method_32108().method_32101(0, 42).method_32098(0.0F, 0.0F, -1.0F, 5.0F, 0.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(1.0F, 0.0F, 3.0F, 0.0F, 0.3142F, 0.0F));

		wing_left_tip.method_32117("primary2_r2", class_5606.method_32108().method_32101(34, 40).method_32098(0.0F, 0.0F, -1.0F, 6.0F, 0.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(1.0F, 0.0F, 1.5F, 0.0F, 0.1396F, 0.0F));

		wing_left_tip.method_32117("primary1_r2", class_5606.method_32108().method_32101(0, 40).method_32098(0.0F, 0.0F, -1.0F, 7.0F, 0.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(1.0F, 0.0F, 0.0F, 0.0F, -0.0349F, 0.0F));

		wing_left_tip.method_32117("primary0_r2", class_5606.method_32108().method_32101(36, 38).method_32098(0.0F, 0.0F, -1.0F, 7.0F, 0.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(1.0F, 0.0F, -1.5F, 0.0F, -0.2094F, 0.0F));

		class_5610 tail = body.method_32117("tail", class_5606.method_32108().method_32101(36, 19).method_32098(-1.0F, -0.5F, 0.0F, 2.0F, 1.0F, 6.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, -0.5F, 4.0F));

		tail.method_32117("feather2_r1", class_5606.method_32108().method_32101(0, 26).method_32098(-1.0F, -0.5F, 0.0F, 2.0F, 1.0F, 6.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, -0.3491F, 0.0F));

		tail.method_32117("feather0_r1", class_5606.method_32108().method_32101(20, 19).method_32098(-1.0F, -0.5F, 0.0F, 2.0F, 1.0F, 6.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.0F, 0.0F, 0.3491F, 0.0F));

		// The legs have no boxes of their own; they are pivots that carry the shin and toe pieces.
		class_5610 leg_right = body.method_32117("leg_right", class_5606.method_32108(), class_5603.method_32090(-1.25F, 2.0F, 0.5F));

		leg_right.method_32117("toe_b_r1", class_5606.method_32108().method_32101(46, 33).method_32098(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 3.5F, 0.75F, -0.9828F, 0.0F, -3.1416F));

		leg_right.method_32117("toe_f_r1", class_5606.method_32108().method_32101(42, 33).method_32098(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 3.5F, -1.0F, 1.1071F, 0.0F, -3.1416F));

		leg_right.method_32117("shin_r1", class_5606.method_32108().method_32101(26, 33).method_32098(-0.5F, -1.5F, -0.5F, 1.0F, 3.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, -3.1416F));

		class_5610 leg_left = body.method_32117("leg_left", class_5606.method_32108(), class_5603.method_32090(1.25F, 2.0F, 0.5F));

		leg_left.method_32117("toe_b_r2", class_5606.method_32108().method_32101(54, 33).method_32098(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 3.5F, 0.75F, -0.9828F, 0.0F, 3.1416F));

		leg_left.method_32117("toe_f_r2", class_5606.method_32108().method_32101(50, 33).method_32098(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 3.5F, -1.0F, 1.1071F, 0.0F, 3.1416F));

		leg_left.method_32117("shin_r2", class_5606.method_32108().method_32101(30, 33).method_32098(-0.5F, -1.5F, -0.5F, 1.0F, 3.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 3.1416F));
		// The box UV offsets above are laid out for this 64×64 texture size.
		return class_5607.method_32110(modelData, 64, 64);
	}

	@Override
	public void method_2819(CarrionCrowEntity entity, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch) {
		// Every bone goes back to its rest pose first, so this frame's clips start from the rest
		// pose rather than from the last frame's rotations.
		this.root.method_32088().forEach(class_630::method_41923);
		BoneAnimations anims = BoneAnimations.get(ANIMS);
		// The bone map is rebuilt only when the clip set reports a new version; otherwise the
		// cached map is reused.
		if (anims.version != this.partsVersion) {
			this.parts = anims.resolve(this.mesh);
			this.partsVersion = anims.version;
		}
		BoneAnimations.Pose pose = new BoneAnimations.Pose();

		// Example: crow id 5 at age 40 gives (40 + 15) / 20 = 2.75 s, so crows with different ids
		// sit at different clip phases.
		float t = (age + entity.method_5628() * 3) / 20F; // desync flocks
		// While dying, only the death clip is added. Its time is the death counter plus the
		// partial tick: counter 10 at partial 0.5 gives 10.5 / 20 = 0.525 s.
		if (entity.field_6213 > 0) {
			anims.add("death", (entity.field_6213 + age - entity.field_6012) / 20F, 1f, pose);
		} else {
			// Clip by state: 1 dives, 3 perches, otherwise a slow idle crow glides and the rest fly.
			String moving = switch (entity.state()) {
				case CarrionCrowEntity.SNATCH -> "dive";
				case CarrionCrowEntity.PERCH -> "perch";
				// Squared speed under 0.04 means under 0.2 blocks per tick. Glide needs that and
				// the CIRCLE state; every other state falls to fly.
				default -> entity.method_18798().method_1027() < 0.04
						&& entity.state() == CarrionCrowEntity.CIRCLE ? "glide" : "fly";
			};
			anims.add(moving, t, 1f, pose);

			CombatFx.watchHurt(entity, 1);
			if (entity.field_6235 > 0) {
				// Hits from in front and from behind play different flinch clips.
				class_1282 src = entity.method_6081();
				// With no source, or a source without a position, at stays null and the hit counts
				// as frontal.
				class_243 at = src == null ? null : src.method_5510();
				// The body-yaw facing vector is dotted with the flattened offset to the hit's
				// origin. An attacker straight behind gives a negative dot and hurt_back, and one
				// exactly beside gives 0, which counts as front.
				boolean front = at == null || class_243.method_1030(0.0F, entity.field_6283)
						.method_1026(at.method_1020(entity.method_19538()).method_18805(1.0, 0.0, 1.0)) >= 0.0;
				// The time counts from the start of the flinch: max 10 with 7 remaining at partial
				// 0.5 gives (10 − 7 + 0.5) / 20 = 0.175 s. This clip goes into the same pose after
				// the locomotion clip.
				anims.add(front ? "hurt_front" : "hurt_back", (entity.field_6254 - entity.field_6235 + age - entity.field_6012) / 20f, 1f, pose);
			}
		}
		pose.applyTo(this.parts);

		// The head only follows its target while the crow is perched and alive.
		HeadLook.apply(entity, age, entity.field_6213 <= 0 && entity.state() == CarrionCrowEntity.PERCH ? 1f : 0f, look, headYaw, headPitch);

		// Particles run last so the head chain they read already holds this frame's pose.
		ambient(entity, age);
	}

	/**
	 * The crow's own particle cues: feathers shed from the body (more when hurt or dying, fewer
	 * while perched) and eye trails from the head during a dive.
	 */
	private void ambient(CarrionCrowEntity entity, float age) {
		// Partial tick, used to place eye trails between ticks.
		float partial = age - entity.field_6012;
		boolean flying = entity.state() != CarrionCrowEntity.PERCH;

		// An unhurt, living crow sheds at 0.35 in flight and 0.05 perched; any hurt or death
		// counter raises the rate to 14.
		float rate = entity.field_6235 <= 0 && entity.field_6213 <= 0 ? flying ? 0.35f : 0.05f : 14f;
		// Feathers pass slot 0 to due and eye trails slot 1, so the two streams are counted
		// separately; due's result is how many to spawn this frame.
		for (int i = MobFx.due(entity, 0, age, rate); i > 0; i--) {
			// Feathers start 0.35 above the entity's position.
			MobFx.spawn(entity, ModParticles.FEATHER, entity.method_19538().method_1031(0.0, 0.35, 0.0), 0.4, 0.0, 0.0, 0.0, 0.08);
		}

		// Eye trails while diving, from either eye.
		if (entity.field_6213 <= 0 && entity.state() == CarrionCrowEntity.SNATCH) {
			for (int i = MobFx.due(entity, 1, age, 30f); i > 0; i--) {
				// A random pick of the +2.25 or the -2.25 side.
				float side = entity.method_59922().method_43056() ? 2.25f : -2.25f;
				// The side offset, −1 and −1.5 are passed with the head chain, so each trail
				// starts from the animated head and not from the entity origin.
				MobFx.spawn(entity, ModParticles.EYE_TRAIL, MobFx.at(entity, partial, side, -1f, -1.5f, head), 0.0, 0.0, 0.0);
			}
		}
	}

	@Override
	public void method_2828(class_4587 poseStack, class_4588 buffer, int packedLight, int packedOverlay, int color) {
		// Drawing from root covers every bone, and the tint color is passed through unchanged.
		this.root.method_22699(poseStack, buffer, packedLight, packedOverlay, color);
	}
}
