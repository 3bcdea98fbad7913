/*
 * Builds the crypt warden's layered part tree and poses it each frame by blending weighted clips
 * from the animation table named by ANIMS. Each frame, method_2819 first runs method_41923 over
 * every part. It re-resolves the name-to-part map only when the table's version changes, then
 * picks exactly one of three branches: death clip, statue frame, or the awake mix. The awake mix
 * is a breath clip, an idle, walk and turn base, a smoothstep crossfade between the previous and
 * current state clips, and a flinch. After the pose is applied, it nudges the skirt from the legs,
 * runs head look and cloth, then fires the clip events it collected and the ambient particles. The
 * part fields and root-to-part chains kept by the constructor are shared with the particle code,
 * which uses them to place world points.
 */
package dev.remnants.client.crypt;

import dev.remnants.RemnantsMod;
import dev.remnants.client.anim.BoneAnimations;
import dev.remnants.client.anim.HeadLook;
import dev.remnants.client.anim.SecondaryMotion;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.client.fx.MeshFx;
import dev.remnants.client.fx.MobFx;
import dev.remnants.client.fx.ModelPoints;
import dev.remnants.entity.CryptWardenEntity;
import dev.remnants.registry.ModParticles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1282;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5819;
import net.minecraft.class_583;
import net.minecraft.class_630;

/** Model for the crypt warden: keyframed clips from {@link BoneAnimations}, a procedural head look,
 *  springy cloth, and the particles that clip events and the warden's state call for. */
@Environment(EnvType.CLIENT)
public class CryptWardenModel extends class_583<CryptWardenEntity> {
	/**
	 * Same id string as ANIMS, so the layer and the animation table it is posed from share a name.
	 */
	public static final class_5601 LAYER = new class_5601(RemnantsMod.id("crypt_warden"), "main");
	// The animation table this model reads.
	private static final class_2960 ANIMS = RemnantsMod.id("crypt_warden");
	// Ticks over which a new clip fades in.
	private static final float FADE_TICKS = 4F;

	/**
	 * Fetched once by child name in the constructor. The skirt and step code read the legs'
	 * field_3654 after pose.applyTo(parts), so these fields are expected to be the same objects
	 * that parts maps to.
	 */
	private final class_630 mesh, root, body, torso, head, armRight, forearmRight, sword,
			legRight, shinRight, legLeft, shinLeft;
	/**
	 * Turns the head toward netHeadYaw and headPitch, spread over the root, body, torso and head
	 * chain with the shares given in the constructor.
	 */
	private final HeadLook.Rig look;
	/**
	 * Each array lists a chain from root down to one part, parent first. MobFx.at walks such a
	 * chain to turn a point in that part's space into a world position.
	 */
	private final class_630[] pauldronRight, pauldronLeft, shield;
	// name -> part, rebuilt when the animation table reloads.
	private Map<String, class_630> parts = Map.of();
	/**
	 * Starts at Integer.MIN_VALUE so that the first frame resolves parts, unless the table's
	 * version happens to be that very value.
	 */
	private int partsVersion = Integer.MIN_VALUE;
	/**
	 * Swings the cape panels and tabard by name over the posed parts. It is fed body plus torso
	 * angles and calmWake each frame.
	 */
	private final SecondaryMotion cloth;

	/**
	 * Expects the tree built by createLayer. The child names asked for here must match the names
	 * given there.
	 */
	public CryptWardenModel(class_630 root) {
		super(class_1921::method_23578);
		// The top part is kept whole because anims.resolve(mesh) searches from it. Drawing starts
		// one level lower, at root.
		this.mesh = root;
		this.root = root.method_32086("root");
		body = this.root.method_32086("body");
		torso = this.body.method_32086("torso");
		head = torso.method_32086("head");
		// Both shares arrays give one weight per rig part, in the order root, body, torso, head.
		// Each sums to 1 with root and body at 0, so only torso and head turn: 30/70 in the first
		// array and 15/85 in the second.
		look = new HeadLook.Rig(this.root, body, torso, head)
				.shares(new float[] { 0F, 0F, 0.30F, 0.70F }, new float[] { 0F, 0F, 0.15F, 0.85F })
				.eye(0F, -5.5F, -5.0F).limits(65F, 35F, 40F).speed(7F).glance(12F);
		// The three cape panels, their lower halves and the tabard swing as cloth.
		this.cloth = new SecondaryMotion()
				.link("cape0", null, 0.22F, 0.30F, 2.2F, 1.6F, 0.020F, 0.85F, 0F, -0.15F, 1.25F, 0.45F)
				.link("cape1", null, 0.20F, 0.28F, 2.4F, 1.6F, 0.020F, 0.90F, 0F, -0.15F, 1.30F, 0.45F)
				.link("cape2", null, 0.23F, 0.30F, 2.1F, 1.6F, 0.020F, 0.85F, 0F, -0.15F, 1.25F, 0.45F)
				// Lower hem pieces hang from their upper panels.
				.link("cape0_low", "cape0", 0.16F, 0.24F, 1.2F, 1.0F, 0.015F, 0.30F, 0.45F, -0.35F, 0.90F, 0.50F)
				.link("cape1_low", "cape1", 0.15F, 0.22F, 1.3F, 1.0F, 0.015F, 0.30F, 0.45F, -0.35F, 0.90F, 0.50F)
				.link("cape2_low", "cape2", 0.16F, 0.24F, 1.2F, 1.0F, 0.015F, 0.30F, 0.45F, -0.35F, 0.90F, 0.50F)
				.link("tabard", null, 0.25F, 0.32F, 0.8F, 1.2F, 0.012F, 0.55F, 0F, -0.9F, 0.18F, 0.30F);
		armRight = torso.method_32086("arm_right");
		forearmRight = armRight.method_32086("forearm_right");
		sword = forearmRight.method_32086("sword");
		legRight = this.root.method_32086("leg_right");
		shinRight = legRight.method_32086("shin_right");
		legLeft = this.root.method_32086("leg_left");
		shinLeft = legLeft.method_32086("shin_left");
		// Not kept as a field. It is only needed to build the left pauldron and shield chains.
		class_630 armLeft = torso.method_32086("arm_left");
		// Five links, root to pauldron_right. The enraged flames are placed at (0, -3, 0) in the
		// last part's space.
		pauldronRight = new class_630[] { this.root, body, torso, armRight, armRight.method_32086("pauldron_right") };
		pauldronLeft = new class_630[] { this.root, body, torso, armLeft, armLeft.method_32086("pauldron_left") };
		class_630 forearmLeft = armLeft.method_32086("forearm_left");
		// Six links, ending at the shield. Runes are placed at (0.5, -2, -6) in its space, just in
		// front of the shield's face boxes at z -6 and -7.
		shield = new class_630[] { this.root, body, torso, armLeft, forearmLeft, forearmLeft.method_32086("shield") };
	}

	/** Builds the mesh on a 256x128 texture. */
	public static class_5607 createLayer() {
		class_5609 mesh = new class_5609();
		class_5610 m = mesh.method_32111();
		// The only child of the top part. Every other part hangs from it, so drawing root draws
		// the whole warden.
		class_5610 root = m.method_32117("root", class_5606.method_32108(), class_5603.method_32090(0F, 24F, 0F));

		// Legs hang from root at x -4.5 and 4.5 and y -22, the same height as the body's pivot.
		// Legs and body therefore share one hip line.
		class_5610 leg_right = root.method_32117("leg_right", class_5606.method_32108()
				.method_32101(50, 49)
				.method_32098(-2.5F, 0F, -3F, 5F, 10F, 6F, new class_5605(0F))
				.method_32101(26, 93)
				.method_32098(-3F, 0.5F, -3.5F, 6F, 8F, 4F, new class_5605(0F)),
				class_5603.method_32090(-4.5F, -22F, 0F));
		// The shin pivot sits 9.5 down the 10-tall thigh box and 1 toward -z. The step event
		// places the foot 12 below this pivot.
		class_5610 shin_right = leg_right.method_32117("shin_right", class_5606.method_32108()
				.method_32101(0, 105)
				.method_32098(-3.5F, -1.5F, -3.5F, 7F, 3F, 3F, new class_5605(0F))
				.method_32101(226, 111)
				.method_32098(-1F, -1F, -4F, 2F, 1F, 1F, new class_5605(0F))
				.method_32101(146, 66)
				.method_32098(-2.5F, 1.5F, -2.5F, 5F, 8F, 6F, new class_5605(0F))
				.method_32101(54, 80)
				.method_32098(-3F, 9.5F, -5F, 6F, 3F, 9F, new class_5605(0F))
				.method_32101(80, 111)
				.method_32098(-2F, 10F, -5.5F, 4F, 2F, 1F, new class_5605(0F)),
				class_5603.method_32090(0F, 9.5F, -1F));
		// Built through method_32091, which takes three extra values after the offset where
		// method_32090 takes none. Every _r1 and _r2 child in this file is built that way.
		shin_right.method_32117("knee_spike_r1", class_5606.method_32108()
				.method_32101(6, 111)
				.method_32098(-0.5F, -3F, -0.5F, 1F, 3F, 1F, new class_5605(0F)),
				class_5603.method_32091(0F, -0.5F, -4F, 0.4363F, 0F, 0F));

		// Mirrors the right leg with x negated and its own texture origins.
		class_5610 leg_left = root.method_32117("leg_left", class_5606.method_32108()
				.method_32101(72, 49)
				.method_32098(-2.5F, 0F, -3F, 5F, 10F, 6F, new class_5605(0F))
				.method_32101(46, 93)
				.method_32098(-3F, 0.5F, -3.5F, 6F, 8F, 4F, new class_5605(0F)),
				class_5603.method_32090(4.5F, -22F, 0F));
		class_5610 shin_left = leg_left.method_32117("shin_left", class_5606.method_32108()
				.method_32101(20, 105)
				.method_32098(-3.5F, -1.5F, -3.5F, 7F, 3F, 3F, new class_5605(0F))
				.method_32101(232, 111)
				.method_32098(-1F, -1F, -4F, 2F, 1F, 1F, new class_5605(0F))
				.method_32101(168, 66)
				.method_32098(-2.5F, 1.5F, -2.5F, 5F, 8F, 6F, new class_5605(0F))
				.method_32101(84, 80)
				.method_32098(-3F, 9.5F, -5F, 6F, 3F, 9F, new class_5605(0F))
				.method_32101(90, 111)
				.method_32098(-2F, 10F, -5.5F, 4F, 2F, 1F, new class_5605(0F)),
				class_5603.method_32090(0F, 9.5F, -1F));
		// Same offset and extra values as knee_spike_r1, since the knee is centred on the shin.
		shin_left.method_32117("knee_spike_r2", class_5606.method_32108()
				.method_32101(10, 111)
				.method_32098(-0.5F, -3F, -0.5F, 1F, 3F, 1F, new class_5605(0F)),
				class_5603.method_32091(0F, -0.5F, -4F, 0.4363F, 0F, 0F));

		// Sits at the hip line, y -22. Torso, tassets, skirt panels and tabard all hang from it,
		// so body rotation carries the whole upper half.
		class_5610 body = root.method_32117("body", class_5606.method_32108()
				.method_32101(76, 29)
				.method_32098(-8.25F, -1F, -4F, 1F, 10F, 8F, new class_5605(0F))
				.method_32101(94, 29)
				.method_32098(7.25F, -1F, -4F, 1F, 10F, 8F, new class_5605(0F))
				.method_32101(198, 49)
				.method_32098(-8.5F, -3F, -5.5F, 17F, 3F, 11F, new class_5605(0.25F))
				.method_32101(152, 105)
				.method_32098(-2.5F, -3.5F, -6.5F, 5F, 4F, 1F, new class_5605(0.1F))
				.method_32101(116, 111)
				.method_32098(-1F, -2.5F, -7F, 2F, 2F, 1F, new class_5605(0F)),
				class_5603.method_32090(0F, -22F, 0F));
		// The tasset pair mirrors across x, with the last extra value negated between them.
		body.method_32117("tasset_r1", class_5606.method_32108()
				.method_32101(212, 29)
				.method_32098(-0.5F, 0F, -4F, 1F, 9F, 8F, new class_5605(0F)),
				class_5603.method_32091(-8F, -2F, -1F, 0F, 0F, 0.0873F));
		body.method_32117("tasset_m_r1", class_5606.method_32108()
				.method_32101(230, 29)
				.method_32098(-0.5F, 0F, -4F, 1F, 9F, 8F, new class_5605(0F)),
				class_5603.method_32091(8F, -2F, -1F, 0F, 0F, -0.0873F));
		// Looked up by this name in parts each frame. The skirt step only runs when both
		// skirt_front and skirt_back resolve.
		body.method_32117("skirt_front", class_5606.method_32108()
				.method_32101(114, 80)
				.method_32098(-7F, 0F, -0.5F, 14F, 11F, 1F, new class_5605(0F)),
				class_5603.method_32090(0F, -1F, -5F));
		// Mirror of the front panel at z 5 instead of -5. It receives the backward leg swing.
		body.method_32117("skirt_back", class_5606.method_32108()
				.method_32101(144, 80)
				.method_32098(-7F, 0F, -0.5F, 14F, 11F, 1F, new class_5605(0F)),
				class_5603.method_32090(0F, -1F, 5F));
		// The name must match the "tabard" cloth link. This panel is 18 tall and hangs in front of
		// the body at z -6.5.
		body.method_32117("tabard", class_5606.method_32108()
				.method_32101(54, 29)
				.method_32098(-3F, 0F, -0.5F, 6F, 18F, 1F, new class_5605(0F)),
				class_5603.method_32090(0F, 1F, -6.5F));
		// Pivots 3 above the body. Head, arms and cape panels are its children, so the cloth reads
		// body plus torso angles to follow it.
		class_5610 torso = body.method_32117("torso", class_5606.method_32108()
				.method_32101(100, 0)
				.method_32098(-7F, -14F, -4.5F, 14F, 14F, 9F, new class_5605(0F))
				.method_32101(22, 111)
				.method_32098(-6.75F, -2.5F, -5F, 14F, 2F, 1F, new class_5605(0F))
				.method_32101(22, 80)
				.method_32098(-7.5F, -13F, -5.5F, 6F, 11F, 2F, new class_5605(0F))
				.method_32101(38, 80)
				.method_32098(1.5F, -13F, -5.5F, 6F, 11F, 2F, new class_5605(0F))
				.method_32101(206, 93)
				.method_32098(-8F, -15F, -6F, 16F, 3F, 3F, new class_5605(0F))
				.method_32101(66, 93)
				.method_32098(-2F, -12.5F, -5F, 4F, 10F, 1F, new class_5605(0F))
				.method_32101(196, 111)
				.method_32098(-2F, -4.5F, -6F, 4F, 1F, 1F, new class_5605(0F))
				.method_32101(206, 111)
				.method_32098(-2F, -7.5F, -6F, 4F, 1F, 1F, new class_5605(0F))
				.method_32101(216, 111)
				.method_32098(-2F, -10.5F, -6F, 4F, 1F, 1F, new class_5605(0F))
				.method_32101(0, 111)
				.method_32098(-1F, -7F, -5.5F, 2F, 3F, 1F, new class_5605(0F))
				.method_32101(114, 66)
				.method_32098(-7.5F, -13.5F, 4F, 15F, 13F, 1F, new class_5605(0F))
				.method_32101(0, 66)
				.method_32098(-6F, -17F, -5.5F, 12F, 3F, 11F, new class_5605(0F))
				.method_32101(134, 49)
				.method_32098(-11F, -16F, -3.5F, 22F, 5F, 10F, new class_5605(0F))
				.method_32101(100, 111)
				.method_32098(-7.5F, -16.5F, -6.5F, 3F, 2F, 1F, new class_5605(0F))
				.method_32101(250, 111)
				.method_32098(-6.5F, -16F, -7F, 1F, 1F, 1F, new class_5605(0F))
				.method_32101(108, 111)
				.method_32098(4.5F, -16.5F, -6.5F, 3F, 2F, 1F, new class_5605(0F))
				.method_32101(0, 115)
				.method_32098(5.5F, -16F, -7F, 1F, 1F, 1F, new class_5605(0F)),
				class_5603.method_32090(0F, -3F, 0F));
		// Cape panel names must match the cloth links. The side panels sit at x 5.5 and -5.5, and
		// each _low piece hangs 16 down, at the bottom edge of its 16-tall upper panel.
		class_5610 cape0 = torso.method_32117("cape0", class_5606.method_32108()
				.method_32101(14, 49)
				.method_32098(-2.5F, 0F, -0.5F, 5F, 16F, 1F, new class_5605(0F)),
				class_5603.method_32091(5.5F, -15F, 6F, 0.1047F, 0F, 0F));
		cape0.method_32117("cape0_low", class_5606.method_32108()
				.method_32101(112, 29)
				.method_32098(-2.5F, 0F, -0.5F, 5F, 17F, 1F, new class_5605(0F)),
				class_5603.method_32090(0F, 16F, 0F));
		// The centre panel. Its lower piece is 19 tall, against 17 and 16 for the side panels.
		class_5610 cape1 = torso.method_32117("cape1", class_5606.method_32108()
				.method_32101(0, 49)
				.method_32098(-3F, 0F, -0.5F, 6F, 16F, 1F, new class_5605(0F)),
				class_5603.method_32091(0F, -15F, 6F, 0.1396F, 0F, 0F));
		cape1.method_32117("cape1_low", class_5606.method_32108()
				.method_32101(40, 29)
				.method_32098(-3F, 0F, -0.5F, 6F, 19F, 1F, new class_5605(0F)),
				class_5603.method_32090(0F, 16F, 0F));
		// Mirror of cape0 at x -5.5. Its lower piece is 16 tall, not 17.
		class_5610 cape2 = torso.method_32117("cape2", class_5606.method_32108()
				.method_32101(26, 49)
				.method_32098(-2.5F, 0F, -0.5F, 5F, 16F, 1F, new class_5605(0F)),
				class_5603.method_32091(-5.5F, -15F, 6F, 0.1047F, 0F, 0F));
		cape2.method_32117("cape2_low", class_5606.method_32108()
				.method_32101(38, 49)
				.method_32098(-2.5F, 0F, -0.5F, 5F, 16F, 1F, new class_5605(0F)),
				class_5603.method_32090(0F, 16F, 0F));
		// The head box spans z -5 to 5, so the look rig's eye at z -5 sits on its front face. The
		// visor glint at z -5.8 lies just in front of that face.
		class_5610 head = torso.method_32117("head", class_5606.method_32108()
				.method_32101(0, 29)
				.method_32098(-5F, -10F, -5F, 10F, 10F, 10F, new class_5605(0F))
				.method_32101(190, 66)
				.method_32098(-5.5F, -9F, -5.5F, 11F, 2F, 11F, new class_5605(0F))
				.method_32101(238, 111)
				.method_32098(-1F, -8.5F, -6F, 2F, 1F, 1F, new class_5605(0F)),
				class_5603.method_32090(0F, -16F, 0F));
		head.method_32117("crest0_r1", class_5606.method_32108()
				.method_32101(172, 105)
				.method_32098(-0.5F, -4F, -0.5F, 1F, 4F, 1F, new class_5605(0F)),
				class_5603.method_32091(3F, -9F, -5F, -0.1396F, 0F, 0.1047F));
		head.method_32117("crest1_r1", class_5606.method_32108()
				.method_32101(202, 93)
				.method_32098(-0.5F, -6F, -0.5F, 1F, 6F, 1F, new class_5605(0F)),
				class_5603.method_32091(0F, -9F, -5F, -0.1396F, 0F, 0F));
		head.method_32117("crest2_r1", class_5606.method_32108()
				.method_32101(176, 105)
				.method_32098(-0.5F, -4F, -0.5F, 1F, 4F, 1F, new class_5605(0F)),
				class_5603.method_32091(-3F, -9F, -5F, -0.1396F, 0F, -0.1047F));
		// Each _m_ horn repeats its partner with x and the last extra value negated.
		head.method_32117("horn0_r1", class_5606.method_32108()
				.method_32101(162, 93)
				.method_32098(-1.5F, -2F, -1.5F, 3F, 4F, 3F, new class_5605(0F)),
				class_5603.method_32091(-6.25F, -6F, 0.5F, -0.2432F, 0F, -1.0516F));
		head.method_32117("horn1_r1", class_5606.method_32108()
				.method_32101(186, 93)
				.method_32098(-1F, -2.5F, -1F, 2F, 5F, 2F, new class_5605(0F)),
				class_5603.method_32091(-9.25F, -9F, 1.75F, -0.3079F, 0F, -0.5586F));
		head.method_32117("horn2_r1", class_5606.method_32108()
				.method_32101(180, 105)
				.method_32098(-0.5F, -2F, -0.5F, 1F, 4F, 1F, new class_5605(0F)),
				class_5603.method_32091(-10.5F, -13F, 3.5F, -0.4636F, 0F, 0F));
		head.method_32117("horn0_m_r1", class_5606.method_32108()
				.method_32101(174, 93)
				.method_32098(-1.5F, -2F, -1.5F, 3F, 4F, 3F, new class_5605(0F)),
				class_5603.method_32091(6.25F, -6F, 0.5F, -0.2432F, 0F, 1.0516F));
		head.method_32117("horn1_m_r1", class_5606.method_32108()
				.method_32101(194, 93)
				.method_32098(-1F, -2.5F, -1F, 2F, 5F, 2F, new class_5605(0F)),
				class_5603.method_32091(9.25F, -9F, 1.75F, -0.3079F, 0F, 0.5586F));
		head.method_32117("horn2_m_r1", class_5606.method_32108()
				.method_32101(184, 105)
				.method_32098(-0.5F, -2F, -0.5F, 1F, 4F, 1F, new class_5605(0F)),
				class_5603.method_32091(10.5F, -13F, 3.5F, -0.4636F, 0F, 0F));
		// A zero-depth plane 5 wide at y -6. The eye trail particles spawn at x ±3, y -6, z -5.4
		// in head space, near these planes.
		head.method_32117("eye_trail_r1", class_5606.method_32108()
				.method_32101(4, 115)
				.method_32098(-5F, -0.5F, 0F, 5F, 1F, 0F, new class_5605(0F)),
				class_5603.method_32091(-5F, -6F, -4.5F, 0F, 0.3491F, 0.1047F));
		head.method_32117("eye_trail_m_r1", class_5606.method_32108()
				.method_32101(14, 115)
				.method_32098(0F, -0.5F, 0F, 5F, 1F, 0F, new class_5605(0F)),
				class_5603.method_32091(5F, -6F, -4.5F, 0F, -0.3491F, -0.1047F));
		// Arms hang from the torso at x ±11, 13 below its pivot. The forearm pivot sits 13.5
		// further down.
		class_5610 arm_right = torso.method_32117("arm_right", class_5606.method_32108()
				.method_32101(94, 49)
				.method_32098(-3F, 1F, -2.5F, 5F, 11F, 5F, new class_5605(0F)),
				class_5603.method_32090(-11F, -13F, 0F));
		class_5610 forearm_right = arm_right.method_32117("forearm_right", class_5606.method_32108()
				.method_32101(76, 93)
				.method_32098(-3F, -1.5F, -3F, 6F, 3F, 6F, new class_5605(0F))
				.method_32101(234, 66)
				.method_32098(-2.5F, 1.5F, -3F, 5F, 7F, 6F, new class_5605(0F))
				.method_32101(174, 80)
				.method_32098(-3F, 8.5F, -3.5F, 6F, 5F, 7F, new class_5605(0F))
				.method_32101(52, 111)
				.method_32098(-3F, 11.5F, -4.5F, 6F, 2F, 1F, new class_5605(0F)),
				class_5603.method_32090(-0.5F, 13.5F, 0F));
		// The blade box runs from z -5 to -30, and a tip cap continues to -33. Embers fall between
		// z -8 and -30, drips and impact sparks use -30, and the blade glint uses -22.
		class_5610 sword = forearm_right.method_32117("sword", class_5606.method_32108()
				.method_32101(232, 105)
				.method_32098(-1F, -1F, 3.5F, 2F, 2F, 2F, new class_5605(0F))
				.method_32101(130, 93)
				.method_32098(-0.5F, -0.5F, -3F, 1F, 1F, 7F, new class_5605(0F))
				.method_32101(124, 93)
				.method_32098(-1F, -4F, -5F, 2F, 8F, 1F, new class_5605(0F))
				.method_32101(244, 111)
				.method_32098(-0.75F, -0.5F, -5.5F, 2F, 1F, 1F, new class_5605(0F))
				.method_32101(0, 0)
				.method_32098(-0.5F, -2F, -30F, 1F, 4F, 25F, new class_5605(0F))
				.method_32101(146, 0)
				.method_32098(0.55F, -0.5F, -27F, 0F, 1F, 20F, new class_5605(0F))
				.method_32101(186, 0)
				.method_32098(-0.55F, -0.5F, -27F, 0F, 1F, 20F, new class_5605(0F))
				.method_32101(164, 105)
				.method_32098(-0.5F, -1F, -33F, 1F, 2F, 3F, new class_5605(0F)),
				class_5603.method_32090(0F, 11F, 0F));
		sword.method_32117("quillon_r0_r1", class_5606.method_32108()
				.method_32101(128, 111)
				.method_32098(-0.5F, -1F, -0.5F, 1F, 2F, 1F, new class_5605(0F)),
				class_5603.method_32091(0.75F, -4.75F, -4F, 0F, 0F, 0.7854F));
		sword.method_32117("quillon_r1_r1", class_5606.method_32108()
				.method_32101(132, 111)
				.method_32098(-0.5F, -1F, -0.5F, 1F, 2F, 1F, new class_5605(0F)),
				class_5603.method_32091(2.5F, -5.75F, -4F, 0F, 0F, 1.3258F));
		sword.method_32117("quillon_l0_r1", class_5606.method_32108()
				.method_32101(136, 111)
				.method_32098(-0.5F, -1F, -0.5F, 1F, 2F, 1F, new class_5605(0F)),
				class_5603.method_32091(0.75F, 4.75F, -4F, 0F, 0F, 2.3562F));
		sword.method_32117("quillon_l1_r1", class_5606.method_32108()
				.method_32101(140, 111)
				.method_32098(-0.5F, -1F, -0.5F, 1F, 2F, 1F, new class_5605(0F)),
				class_5603.method_32091(2.5F, 5.75F, -4F, 0F, 0F, 1.8158F));
		// Has no boxes of its own. Its children hold the plates, so it only serves as a pivot that
		// the flame chain ends on.
		class_5610 pauldron_right = arm_right.method_32117("pauldron_right", class_5606.method_32108(), class_5603.method_32090(-1F, -2F, 0F));
		pauldron_right.method_32117("pgem_r1", class_5606.method_32108()
				.method_32101(124, 29)
				.method_32098(-7F, -2F, -6F, 10F, 5F, 12F, new class_5605(0F))
				.method_32101(216, 105)
				.method_32098(-3F, -1F, -7F, 3F, 3F, 1F, new class_5605(0F)),
				class_5603.method_32091(1F, 1F, 0F, 0F, 0F, -0.2443F));
		pauldron_right.method_32117("lame1_r1", class_5606.method_32108()
				.method_32101(46, 66)
				.method_32098(-5F, 0F, -5F, 7F, 4F, 10F, new class_5605(0F)),
				class_5603.method_32091(-1F, 4F, 0F, 0F, 0F, -0.4189F));
		pauldron_right.method_32117("lame2_r1", class_5606.method_32108()
				.method_32101(200, 80)
				.method_32098(-3F, 0F, -4F, 5F, 4F, 8F, new class_5605(0F)),
				class_5603.method_32091(-4F, 8F, 0F, 0F, 0F, -0.5585F));
		pauldron_right.method_32117("pspike_a0_r1", class_5606.method_32108()
				.method_32101(40, 105)
				.method_32098(-1F, -2F, -1F, 2F, 4F, 2F, new class_5605(0F)),
				class_5603.method_32091(-4.5F, -1.5F, -3F, 0F, 0F, -0.7854F));
		pauldron_right.method_32117("pspike_a1_r1", class_5606.method_32108()
				.method_32101(188, 105)
				.method_32098(-0.5F, -2F, -0.5F, 1F, 4F, 1F, new class_5605(0F)),
				class_5603.method_32091(-6.75F, -5F, -3F, 0F, 0F, -0.3588F));
		pauldron_right.method_32117("pspike_b0_r1", class_5606.method_32108()
				.method_32101(48, 105)
				.method_32098(-1F, -2F, -1F, 2F, 4F, 2F, new class_5605(0F)),
				class_5603.method_32091(-4F, -0.5F, 3F, 0F, 0F, -0.588F));
		pauldron_right.method_32117("pspike_b1_r1", class_5606.method_32108()
				.method_32101(14, 111)
				.method_32098(-0.5F, -1.5F, -0.5F, 1F, 3F, 1F, new class_5605(0F)),
				class_5603.method_32091(-5.5F, -3.5F, 3F, 0F, 0F, -0.3218F));
		// Mirrors arm_right, with the box shifted so it extends outward from x 11.
		class_5610 arm_left = torso.method_32117("arm_left", class_5606.method_32108()
				.method_32101(114, 49)
				.method_32098(-2F, 1F, -2.5F, 5F, 11F, 5F, new class_5605(0F)),
				class_5603.method_32090(11F, -13F, 0F));
		class_5610 forearm_left = arm_left.method_32117("forearm_left", class_5606.method_32108()
				.method_32101(100, 93)
				.method_32098(-3F, -1.5F, -3F, 6F, 3F, 6F, new class_5605(0F))
				.method_32101(0, 80)
				.method_32098(-2.5F, 1.5F, -3F, 5F, 7F, 6F, new class_5605(0F))
				.method_32101(226, 80)
				.method_32098(-3F, 8.5F, -3.5F, 6F, 5F, 7F, new class_5605(0F))
				.method_32101(66, 111)
				.method_32098(-3F, 11.5F, -4.5F, 6F, 2F, 1F, new class_5605(0F)),
				class_5603.method_32090(0.5F, 13.5F, 0F));
		// Hangs 6.5 below the left forearm pivot and 3 toward -z. Face trims and the boss sit
		// further toward -z, down to z -7.
		class_5610 shield = forearm_left.method_32117("shield", class_5606.method_32108()
				.method_32101(52, 0)
				.method_32098(-7.5F, -14F, -5F, 16F, 26F, 2F, new class_5605(0F))
				.method_32101(72, 105)
				.method_32098(-8F, -15F, -5.5F, 17F, 2F, 3F, new class_5605(0F))
				.method_32101(112, 105)
				.method_32098(-8F, 11F, -5.5F, 17F, 2F, 3F, new class_5605(0F))
				.method_32101(88, 0)
				.method_32098(8.5F, -14F, -5F, 1F, 26F, 2F, new class_5605(0F))
				.method_32101(94, 0)
				.method_32098(-8.5F, -14F, -5F, 1F, 26F, 2F, new class_5605(0F))
				.method_32101(146, 93)
				.method_32098(-2.5F, -4F, -7F, 6F, 6F, 2F, new class_5605(0F))
				.method_32101(204, 105)
				.method_32098(-1.5F, 2F, -7F, 4F, 2F, 2F, new class_5605(0F))
				.method_32101(122, 111)
				.method_32098(-0.5F, -10F, -6F, 2F, 2F, 1F, new class_5605(0F))
				.method_32101(144, 111)
				.method_32098(-5.5F, -11F, -6F, 12F, 1F, 1F, new class_5605(0F))
				.method_32101(170, 111)
				.method_32098(-5.5F, 8F, -6F, 12F, 1F, 1F, new class_5605(0F))
				.method_32101(68, 29)
				.method_32098(5.5F, -10F, -6F, 1F, 18F, 1F, new class_5605(0F))
				.method_32101(72, 29)
				.method_32098(-5.5F, -10F, -6F, 1F, 18F, 1F, new class_5605(0F))
				.method_32101(240, 105)
				.method_32098(8F, -17F, -5F, 2F, 2F, 2F, new class_5605(0F))
				.method_32101(248, 105)
				.method_32098(-9F, -17F, -5F, 2F, 2F, 2F, new class_5605(0F)),
				class_5603.method_32090(0F, 6.5F, -3F));
		shield.method_32117("boss_horn_l_r1", class_5606.method_32108()
				.method_32101(196, 105)
				.method_32098(-0.5F, -2F, -0.5F, 1F, 4F, 1F, new class_5605(0F)),
				class_5603.method_32091(4.5F, -4.5F, -6F, 0F, 0F, 0.588F));
		shield.method_32117("boss_horn_r_r1", class_5606.method_32108()
				.method_32101(200, 105)
				.method_32098(-0.5F, -2F, -0.5F, 1F, 4F, 1F, new class_5605(0F)),
				class_5603.method_32091(-3.5F, -4.5F, -6F, 0F, 0F, -0.588F));
		// Mirror of pauldron_right, the end of the left flame chain.
		class_5610 pauldron_left = arm_left.method_32117("pauldron_left", class_5606.method_32108(), class_5603.method_32090(1F, -2F, 0F));
		pauldron_left.method_32117("pgem_r2", class_5606.method_32108()
				.method_32101(168, 29)
				.method_32098(-3F, -2F, -6F, 10F, 5F, 12F, new class_5605(0F))
				.method_32101(224, 105)
				.method_32098(0F, -1F, -7F, 3F, 3F, 1F, new class_5605(0F)),
				class_5603.method_32091(-1F, 1F, 0F, 0F, 0F, 0.2443F));
		pauldron_left.method_32117("lame1_r2", class_5606.method_32108()
				.method_32101(80, 66)
				.method_32098(-2F, 0F, -5F, 7F, 4F, 10F, new class_5605(0F)),
				class_5603.method_32091(1F, 4F, 0F, 0F, 0F, 0.4189F));
		pauldron_left.method_32117("lame2_r2", class_5606.method_32108()
				.method_32101(0, 93)
				.method_32098(-2F, 0F, -4F, 5F, 4F, 8F, new class_5605(0F)),
				class_5603.method_32091(4F, 8F, 0F, 0F, 0F, 0.5585F));
		pauldron_left.method_32117("pspike_a0_r2", class_5606.method_32108()
				.method_32101(56, 105)
				.method_32098(-1F, -2F, -1F, 2F, 4F, 2F, new class_5605(0F)),
				class_5603.method_32091(4.5F, -1.5F, -3F, 0F, 0F, 0.7854F));
		pauldron_left.method_32117("pspike_a1_r2", class_5606.method_32108()
				.method_32101(192, 105)
				.method_32098(-0.5F, -2F, -0.5F, 1F, 4F, 1F, new class_5605(0F)),
				class_5603.method_32091(6.75F, -5F, -3F, 0F, 0F, 0.3588F));
		pauldron_left.method_32117("pspike_b0_r2", class_5606.method_32108()
				.method_32101(64, 105)
				.method_32098(-1F, -2F, -1F, 2F, 4F, 2F, new class_5605(0F)),
				class_5603.method_32091(4F, -0.5F, 3F, 0F, 0F, 0.588F));
		pauldron_left.method_32117("pspike_b1_r2", class_5606.method_32108()
				.method_32101(18, 111)
				.method_32098(-0.5F, -1.5F, -0.5F, 1F, 3F, 1F, new class_5605(0F)),
				class_5603.method_32091(5.5F, -3.5F, 3F, 0F, 0F, 0.3218F));
		// Texture origins above go up to u 250 and v 115, inside this 256 by 128 sheet.
		return class_5607.method_32110(mesh, 256, 128);
	}

	/**
	 * Runs once per frame. The order matters: pose, skirt, head look, cloth, then events. This way
	 * the cloth and the event positions see the final part angles.
	 */
	@Override
	public void method_2819(CryptWardenEntity w, float limbSwing, float limbSwingAmount,
							 float ageInTicks, float netHeadYaw, float headPitch) {
		// Run over every part under root before anything is posed. The skirt step below adds with
		// +=, which relies on each frame starting from the same values.
		this.root.method_32088().forEach(class_630::method_41923);
		// Looked up each frame. Parts are re-resolved only when the table's version moves, so a
		// reloaded table is picked up without rebuilding the model.
		BoneAnimations anims = BoneAnimations.get(ANIMS);
		if (anims.version != partsVersion) {
			parts = anims.resolve(mesh);
			partsVersion = anims.version;
		}

		// The fraction of a tick past the entity's whole tick count. For example, ageInTicks 120.4
		// over 120 whole ticks gives partial 0.4.
		float partial = ageInTicks - w.field_6012;
		// Collects weighted clip samples. Nothing reaches the parts until pose.applyTo.
		BoneAnimations.Pose pose = new BoneAnimations.Pose();
		// Clip events are collected while posing and fired once the pose and cloth are settled.
		List<Object[]> events = new ArrayList<>();

		// Passed to the cloth: 1 while awake, 0 as a statue, fading out during the death clip.
		float calmWake = 1F;
		// Death is checked first, so a warden that dies while dormant plays the death clip rather
		// than the statue frame.
		if (w.field_6213 > 0) {
			// Death time in seconds, including the partial tick. For example, 10 ticks plus partial 0.5
			// gives 0.525 s.
			float ds = (w.field_6213 + partial) / 20F;
			// The death clip is added alone at full weight. No breath, base or flinch is layered
			// on while dying.
			anims.add("death", ds, 1F, pose);
			CombatFx.clipEvents(w, "move", anims, "death", ds, (id, v) -> events.add(new Object[] { id, v }));
			// Falls from 1 to 0 over the first half second of death. For example, ds 0.25 gives
			// 0.5, and ds 0.525 gives -0.05, clamped to 0.
			calmWake = class_3532.method_15363(1F - ds * 2F, 0F, 1F);
		} else if (w.isDormant()) {
			// Statue pose: a single static frame.
			anims.add("statue", 0F, 1F, pose);
			calmWake = 0F;
		} else {
			// The second argument is 1 here. It is called only on the awake branch.
			CombatFx.watchHurt(w, 1);

			// The current clip fades in while the previous one fades out.
			float blend = smooth(class_3532.method_15363((ageInTicks - w.clientAnimChanged) / FADE_TICKS, 0F, 1F));
			String cur = clip(w.getAnim(), w.clientRecoverFrom);
			String prev = clip(w.clientPrevAnim, w.clientPrevRecoverFrom);
			// A missing clip gives its share to the base. If cur is null and prev is stagger at
			// blend 0.15625, then wPrev is 0.84375 and wBase is 0.15625. If both are null, wBase
			// is 1.
			float wCur = cur == null ? 0F : blend;
			float wPrev = prev == null ? 0F : 1F - blend;
			// Whatever neither clip claims goes to the idle/walk/turn base.
			float wBase = Math.max(0F, 1F - wCur - wPrev);

			// Added at full weight on top of every other awake clip, timed in seconds of real age.
			anims.add("breath", ageInTicks / 20F, 1F, pose);
			if (wBase > 0F) {
				// For example, limbSwingAmount 0.2 gives walk 0.5. A wrapped yaw gap of 3.5 or
				// more gives turn at most 1 - walk. So idle's factor 1 - walk - turn never drops
				// below 0.
				float walk = class_3532.method_15363(limbSwingAmount * 2.5F, 0F, 1F);
				float turn = class_3532.method_15363(Math.abs(class_3532.method_15393(w.field_6283 - w.field_6220)) / 3.5F,
						0F, 1F) * (1F - walk);
				anims.add("idle", ageInTicks / 20F, wBase * (1F - walk - turn), pose);
				// Walk time comes from limbSwing rather than age, so the gait keeps pace with
				// ground covered.
				anims.add("walk", limbSwing / 12F, wBase * walk, pose);
				anims.add("turn", ageInTicks / 20F, wBase * turn, pose);
				// Footstep events fire only while walking outweighs standing. This keeps slow
				// shuffles from raising dust.
				if (walk > 0.5F) {
					CombatFx.clipEvents(w, "walk", anims, "walk", limbSwing / 12F,
							(id, v) -> events.add(new Object[] { id, v }));
				}
			}

			// The previous clip gets null for events. Its events already fired while it was
			// current, and passing a list would fire them again during the fade.
			if (prev != null) {
				play(anims, w, prev, w.clientPrevAnim, w.clientPrevAnimStart,
						w.clientPrevAnimLength, ageInTicks, wPrev, pose, null);
			}
			if (cur != null) {
				play(anims, w, cur, w.getAnim(), w.clientAnimStart, w.clientAnimLength,
						ageInTicks, wCur, pose, events);
			}

			// Flinch, picked by the side the hit came from.
			if (w.field_6235 > 0) {
				anims.add(hitFromFront(w) ? "hurt_front" : "hurt_back",
						(w.field_6254 - w.field_6235 + partial) / 20F, 1F, pose);
			}
		}
		// Writes the summed clips into the resolved parts. Steps below read and adjust the posed
		// values.
		pose.applyTo(parts);

		// The skirt panels follow the legs: the front one the leg swung furthest forward, the back
		// one the leg swung furthest back.
		class_630 skirtFront = parts.get("skirt_front");
		class_630 skirtBack = parts.get("skirt_back");
		if (skirtFront != null && skirtBack != null) {
			// For example, legs at -0.4 and 0.3 add -0.28 to the front panel and 0.21 to the back
			// one. A leg swung the other way never pushes either panel past its own side.
			skirtFront.field_3654 += Math.min(0F, Math.min(legRight.field_3654, legLeft.field_3654)) * 0.7F;
			skirtBack.field_3654 += Math.max(0F, Math.max(legRight.field_3654, legLeft.field_3654)) * 0.7F;
		}

		// Look only while awake and in states that leave the head free.
		HeadLook.apply(w, ageInTicks, w.field_6213 <= 0 && !w.isDormant() ? lookWeight(w.getAnim()) : 0F, look, netHeadYaw, headPitch);
		// Called after the pose and skirt so the cloth reacts to the final torso angles. calmWake
		// 0 is the statue's value, and the death branch eases it there.
		cloth.apply(w, ageInTicks, partial, body.field_3654 + torso.field_3654, body.field_3675 + torso.field_3675,
				calmWake, parts);

		// Each entry holds the event id and its value, as boxed by the clipEvents callbacks.
		// Firing here means particle positions use the finished pose.
		for (Object[] ev : events) {
			fire(w, partial, (String) ev[0], (Float) ev[1]);
		}

		ambient(w, ageInTicks, partial);
		// MeshFx.once is keyed by the clip's start tick, so the crack fires once per awaken. If
		// the model first sees the clip 4 or more ticks after it began, it does not fire.
		if (w.getAnim() == CryptWardenEntity.ANIM_AWAKEN && MeshFx.once(w, 0, w.clientAnimStart)
				&& w.field_6012 - w.clientAnimStart < 4) {
			// The floor cracks once, at the start of the awaken clip.
			MeshFx.crack(w.method_19538(), 2.8F);
			MeshFx.pillar(w.method_19538(), 1F, 4F, 1.6F);
		}
	}

	/** Ambient particles while awake: eye trails, embers along the blade, drips from its tip, runes
	 *  on the shield, and flames at the pauldrons when enraged. */
	private void ambient(CryptWardenEntity w, float age, float partial) {
		// Dead and dormant wardens emit nothing here. Death and statue effects come from clip
		// events and the awaken crack only.
		if (w.field_6213 > 0 || w.isDormant()) {
			return;
		}
		// The four streams below scale their value for MobFx.due by omen. Only the enraged flames
		// use a fixed 14.
		float omen = CryptWardenRenderer.awake(w, partial);
		class_5819 rng = w.method_59922();
		// Eye trails, from either eye.
		for (int g = MobFx.due(w, 0, age, 36F * omen); g > 0; g--) {
			// The eye is picked at random, x = +3 or x = -3.
			class_243 gem = MobFx.at(w, partial, rng.method_43056() ? 3F : -3F, -6F, -5.4F,
					root, body, torso, head);
			// Each stream passes its own index to MobFx.due (0, 1, 2, 4 and 5 in this method), and
			// the count it returns sets how many particles spawn this frame.
			MobFx.spawn(w, ModParticles.EYE_TRAIL, gem, 0.0, 0.0, 0.0);
		}
		// Embers at random points along the blade.
		for (int s = MobFx.due(w, 1, age, 4F * omen); s > 0; s--) {
			// A random draw of 0 gives z -8 and a draw of 1 gives z -30, the blade box's far end.
			// Embers therefore spread along the blade but not over the tip cap.
			class_243 edge = MobFx.at(w, partial, 0F, 0F, -8F - rng.method_43057() * 22F,
					root, body, torso, armRight, forearmRight, sword);
			MobFx.spawn(w, ModParticles.SOUL_EMBER, edge, 0.06, 0.0, 0.025, 0.0, 0.02);
		}
		// Drips from the blade's tip.
		for (int d = MobFx.due(w, 2, age, 0.8F * omen); d > 0; d--) {
			// The drip uses the same tip point as the impact sparks in fire, so both come from one
			// spot.
			class_243 tip = MobFx.at(w, partial, 0F, 0F, -30F, root, body, torso, armRight, forearmRight, sword);
			MobFx.spawn(w, ModParticles.SOUL_DRIP, tip, 0.0, 0.0, 0.0);
		}
		// Runes on the shield face.
		for (int r = MobFx.due(w, 4, age, 0.7F * omen); r > 0; r--) {
			MobFx.spawn(w, ModParticles.RUNE, MobFx.at(w, partial, 0.5F, -2F, -6F, shield), 0.10, 0.0, 0.03, 0.0, 0.01);
		}
		// Enraged: flames from the pauldrons, on a random side.
		if (w.isEnraged()) {
			// Not scaled by omen. The side is chosen again for every flame, so a frame with
			// several flames can use both pauldrons.
			for (int f = MobFx.due(w, 5, age, 14F); f > 0; f--) {
				class_630[] seam = rng.method_43056() ? pauldronRight : pauldronLeft;
				class_243 seamAt = MobFx.at(w, partial, 0F, -3F, 0F, seam);
				MobFx.spawn(w, ModParticles.SOUL_FLAME, seamAt, 0.25, 0.0, 0.035, 0.0, 0.02);
			}
		}
	}

	/** Clip for a boss state, or null for states without one. The recover clip depends on the
	 *  state being recovered from. */
	static String clip(int anim, int recoverFrom) {
		// The recover state alone depends on recoverFrom: after a sweep it gives recover_sweep,
		// after a charge recover_charge, and after anything else, such as a slam, recover. Unknown
		// states give null, which hands their weight to the base mix.
		return switch (anim) {
			case CryptWardenEntity.ANIM_AWAKEN -> "awaken";
			case CryptWardenEntity.ANIM_SLAM_WINDUP -> "slam_windup";
			case CryptWardenEntity.ANIM_SLAM -> "slam";
			case CryptWardenEntity.ANIM_STUCK -> "stuck";
			case CryptWardenEntity.ANIM_SWEEP_WINDUP -> "sweep_windup";
			case CryptWardenEntity.ANIM_SWEEP -> "sweep";
			case CryptWardenEntity.ANIM_STAGGER -> "stagger";
			case CryptWardenEntity.ANIM_CHARGE_WINDUP -> "charge_windup";
			case CryptWardenEntity.ANIM_CHARGE -> "charge";
			case CryptWardenEntity.ANIM_STUNNED -> "stunned";
			case CryptWardenEntity.ANIM_RECOVER -> recoverFrom == CryptWardenEntity.ANIM_SWEEP ? "recover_sweep"
					: recoverFrom == CryptWardenEntity.ANIM_CHARGE ? "recover_charge" : "recover";
			default -> null;
		};
	}

	/** These clips run in real time and loop instead of being stretched over the state's length. */
	private static boolean looping(int anim) {
		// Every other clip with a positive length is stretched so that it ends exactly when its
		// state does.
		return anim == CryptWardenEntity.ANIM_STUCK || anim == CryptWardenEntity.ANIM_CHARGE || anim == CryptWardenEntity.ANIM_STUNNED;
	}

	/** Smoothstep, so fades accelerate and settle instead of cutting on a straight line. */
	private static float smooth(float t) {
		// The ends stay at 0 and 1. For example, 0.25 gives 0.15625, 0.5 gives 0.5 and 0.75 gives
		// 0.84375.
		return t * t * (3F - 2F * t);
	}

	/** Adds one state clip to the pose. One-shot clips are stretched over the state's length;
	 *  windups skip the hitstop lag correction. Clip events go to {@code events} when it is given. */
	private void play(BoneAnimations anims, CryptWardenEntity w, String clip, int anim, int start, int length,
			float ageInTicks, float weight, BoneAnimations.Pose pose, List<Object[]> events) {
		// Windups take elapsed time as is. Other states subtract CombatFx.lag, so a clip pauses
		// with the hitstop instead of running past it.
		boolean windup = anim == CryptWardenEntity.ANIM_SLAM_WINDUP || anim == CryptWardenEntity.ANIM_SWEEP_WINDUP || anim == CryptWardenEntity.ANIM_CHARGE_WINDUP;
		float elapsed = ageInTicks - start - (windup ? 0F : CombatFx.lag(w, start, ageInTicks));
		// For example, a 20-tick state 5 ticks in, playing a 1.2 s clip, samples 0.25 times 1.2,
		// which is 0.3 s. Looping clips, and any state with length 0 or less, use elapsed / 20
		// instead.
		float seconds = !looping(anim) && length > 0
				? class_3532.method_15363(elapsed / length, 0F, 1F) * anims.length(clip) : elapsed / 20F;
		anims.add(clip, seconds, weight, pose);
		// Only the current clip passes a list. The same clip's events, sampled at the same
		// seconds, land in the shared events list.
		if (events != null) {
			CombatFx.clipEvents(w, "move", anims, clip, seconds,
					(id, v) -> events.add(new Object[] { id, v }));
		}
	}

	/** How strongly the head may follow its target in this state. */
	private static float lookWeight(int anim) {
		// Every state not listed, such as awaken, stuck, stagger and stunned, gets 0. The head
		// then keeps the clip's pose.
		return switch (anim) {
			case CryptWardenEntity.ANIM_NONE, CryptWardenEntity.ANIM_SLAM_WINDUP, CryptWardenEntity.ANIM_SLAM, CryptWardenEntity.ANIM_SWEEP_WINDUP, CryptWardenEntity.ANIM_SWEEP, CryptWardenEntity.ANIM_CHARGE_WINDUP,
					CryptWardenEntity.ANIM_CHARGE, CryptWardenEntity.ANIM_RECOVER -> 1F;
			default -> 0F;
		};
	}

	/** True when the last damage came from the front half, or had no position. */
	private static boolean hitFromFront(CryptWardenEntity w) {
		// With no damage source, or a source without a position, this counts as a front hit.
		// Angles up to 90 from the facing count as front.
		class_1282 src = w.method_6081();
		class_243 at = src == null ? null : src.method_5510();
		return at == null || w.angleTo(at) <= 90F;
	}

	/** Plays the particles for one clip event. */
	private void fire(CryptWardenEntity w, float partial, String id, float v) {
		class_1937 lvl = w.method_37908();
		// Ids not listed here are ignored. Clip data can carry events for other consumers without
		// harm.
		switch (id) {
			case "glint_visor" -> CombatFx.glint(
					ModelPoints.world(w, partial, 0F, -5.5F, -5.8F, root, body, torso, head), v);
			case "glint_blade" -> CombatFx.glint(ModelPoints.world(w, partial, 0F, 0F, -22F,
					root, body, torso, armRight, forearmRight, sword), v);
			case "impact_blade" -> {
				class_243 tip = ModelPoints.world(w, partial, 0F, 0F, -30F,
						root, body, torso, armRight, forearmRight, sword);
				// For example, v 0.5 gives 4 + 3 = 7 sparks and v 1 gives 10. Each gets a random
				// push in x and z and an upward push.
				for (int s = 0; s < 4 + Math.round(6F * v); s++) {
					lvl.method_8406(ModParticles.BONE_SPARK, tip.field_1352, tip.field_1351, tip.field_1350,
							(w.method_59922().method_43058() - 0.5) * 0.6,
							w.method_59922().method_43058() * 0.4,
							(w.method_59922().method_43058() - 0.5) * 0.6);
				}
			}
			case "step" -> {
				// The planted foot is the one swung further back.
				boolean right = legRight.field_3654 >= legLeft.field_3654;
				class_243 foot = right
						? ModelPoints.world(w, partial, 0F, 12F, -1F, root, legRight, shinRight)
						: ModelPoints.world(w, partial, 0F, 12F, -1F, root, legLeft, shinLeft);
				// For example, v 1 gives 6 block-dust particles at speed 0.08 and 3 grave dust
				// particles. At v 0 it is 2 and 1, with no outward speed.
				dust(lvl, foot, 2 + Math.round(4F * v), 0.08 * v);
				for (int d = 0; d < 1 + Math.round(2F * v); d++) {
					MobFx.spawn(w, ModParticles.GRAVE_DUST, foot, 0.3, 0.0, 0.02, 0.0, 0.06);
				}
			}
			// Both impacts use the entity's feet position, not a part. For example, v 1 gives 16
			// particles at speed 0.15.
			case "impact_knees", "impact_body" ->
					dust(lvl, w.method_19538(), 6 + Math.round(10F * v), 0.15 * v);
			default -> {
			}
		}
	}

	/** Block-dust ring from the block under {@code at}; nothing over air. */
	private static void dust(class_1937 lvl, class_243 at, int n, double speed) {
		// Samples 0.2 below the point, so a point resting exactly on a block's top face still
		// finds that block.
		class_2680 below = lvl.method_8320(class_2338.method_49637(at.field_1352, at.field_1351 - 0.2, at.field_1350));
		if (below.method_26215()) {
			return;
		}
		// One particle effect is built from the found block state and reused for all n particles.
		class_2388 p = new class_2388(class_2398.field_11217, below);
		for (int i = 0; i < n; i++) {
			// A random angle per particle spreads them in a ring of radius speed. Each rises at
			// 0.05 plus up to 0.1.
			double a = lvl.field_9229.method_43058() * Math.PI * 2.0;
			lvl.method_8406(p, at.field_1352, at.field_1351 + 0.05, at.field_1350, Math.cos(a) * speed,
					0.05 + lvl.field_9229.method_43058() * 0.1, Math.sin(a) * speed);
		}
	}

	/**
	 * Draws from root. Since root is the only child of the top part, this covers every box built
	 * in createLayer.
	 */
	@Override
	public void method_2828(class_4587 poseStack, class_4588 buffer, int packedLight, int packedOverlay, int color) {
		root.method_22699(poseStack, buffer, packedLight, packedOverlay, color);
	}
}
