/*
 * Client-side model for the Archivist that builds its part tree, poses it each frame from
 * data-driven bone clips, and emits its particle effects. The renderer calls method_2819 with the
 * entity and frame time, which layers the death, dormant or idle/move/spell/hurt clips into one
 * pose and writes it onto the parts. Head tracking and cloth motion then adjust the posed parts,
 * and clip events and ambient effects are spawned at points read from those parts. method_2828
 * draws the tree from root. The resolved part map is cached per instance and rebuilt only when the
 * clip data's version changes.
 */
package dev.remnants.client.archive;

import dev.remnants.RemnantsMod;
import dev.remnants.client.anim.BoneAnimations;
import dev.remnants.client.anim.HeadLook;
import dev.remnants.client.anim.SecondaryMotion;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.client.fx.MeshFx;
import dev.remnants.client.fx.MobFx;
import dev.remnants.client.fx.ModelPoints;
import dev.remnants.entity.ArchivistEntity;
import dev.remnants.registry.ModParticles;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2398;
import net.minecraft.class_243;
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
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * The Archivist. Bone animation clips are resolved from data; this class
 * decides when a buffered spell clip is still fitted to the cast, handles
 * head tracking and cloth motion, which clip events carry effects, and the
 * particles themselves.
 */
@Environment(EnvType.CLIENT)
public class ArchivistModel extends class_583<ArchivistEntity> {

    /**
     * Layer key for registering createLayer; it pairs the mod id "archivist" with the layer name
     * "main".
     */
    public static final class_5601 LAYER = new class_5601(RemnantsMod.id("archivist"), "main");

    /**
     * Key under which BoneAnimations.get looks up this model's clip set; it names the same
     * "archivist" id as LAYER.
     */
    private static final class_2960 ANIMS = RemnantsMod.id("archivist");
    /**
     * Cross-fade length in ticks between the previous and current spell clip; after 4 ticks the
     * old clip has zero weight.
     */
    private static final float FADE_TICKS = 4f;

    /**
     * Top part of the baked tree; it is kept so anims.resolve can map clip bone names onto every
     * part under it.
     */
    private final class_630 mesh;
    private final class_630 root;
    private final class_630 body;
    private final class_630 head;
    private final class_630 armRight;
    private final class_630 armLeft;
    private final class_630 tome;
    /**
     * Head-tracking rig built once in the constructor and reused each frame by HeadLook.apply.
     */
    private final HeadLook.Rig look;
    private final class_630 quill;
    /**
     * Map from clip bone names to parts, filled from anims.resolve(mesh) in method_2819. It starts
     * empty, so any pose or cloth write made before the first resolve reaches no parts.
     */
    private java.util.Map<String, class_630> parts = java.util.Map.of();
    /**
     * Version of the clip data that the parts map was built from. Starting at Integer.MIN_VALUE
     * makes the first frame rebuild the map for any other version value.
     */
    private int partsVersion = Integer.MIN_VALUE;
    /**
     * Cloth chain state, applied after the pose each frame. A link whose second argument is a name
     * hangs from that link, matching the tree in createLayer, where cape0_low is a child of cape0
     * and so on. Top-level links pass null. Every link name here must exist as a part in
     * createLayer for the motion to land on anything.
     */
    private final SecondaryMotion cloth = new SecondaryMotion()

            .link("cape0", null, 0.18f, 0.26f, 2.6f, 1.8f, 0.020f, 0.90f, 0f, -0.15f, 1.30f, 0.5f)
            .link("cape1", null, 0.16f, 0.25f, 2.8f, 1.8f, 0.020f, 0.95f, 0f, -0.15f, 1.35f, 0.5f)
            .link("cape2", null, 0.18f, 0.26f, 2.6f, 1.8f, 0.020f, 0.90f, 0f, -0.15f, 1.30f, 0.5f)
            .link("cape0_low", "cape0", 0.13f, 0.22f, 1.4f, 1.2f, 0.015f, 0.35f, 0.5f, -0.4f, 1.0f, 0.55f)
            .link("cape1_low", "cape1", 0.12f, 0.21f, 1.5f, 1.2f, 0.015f, 0.35f, 0.5f, -0.4f, 1.0f, 0.55f)
            .link("cape2_low", "cape2", 0.13f, 0.22f, 1.4f, 1.2f, 0.015f, 0.35f, 0.5f, -0.4f, 1.0f, 0.55f)

            .link("skirt_b0", null, 0.20f, 0.28f, 1.8f, 1.5f, 0.015f, 0.60f, 0f, -0.2f, 0.9f, 0.35f)
            .link("skirt_b1", null, 0.21f, 0.28f, 1.8f, 1.5f, 0.015f, 0.60f, 0f, -0.2f, 0.9f, 0.35f)
            .link("skirt_f0", null, 0.22f, 0.30f, 1.0f, 1.2f, 0.012f, 0.55f, 0f, -0.5f, 0.35f, 0.30f)
            .link("skirt_f1", null, 0.20f, 0.30f, 1.1f, 1.2f, 0.012f, 0.55f, 0f, -0.5f, 0.35f, 0.30f)
            .link("skirt_f2", null, 0.22f, 0.30f, 1.0f, 1.2f, 0.012f, 0.55f, 0f, -0.5f, 0.35f, 0.30f)

            .link("tabard", null, 0.24f, 0.30f, 0.9f, 1.2f, 0.012f, 0.55f, 0f, -0.6f, 0.25f, 0.30f)
            .link("hood_point", null, 0.30f, 0.30f, 0.8f, 1.0f, 0.020f, 0.5f, 0f, -0.3f, 0.5f, 0.3f);

    /**
     * Looks up the parts that later code rotates or reads positions from. Each name and its
     * nesting must match createLayer: head, arm_right and arm_left under body, tome under
     * arm_left, quill under arm_right. Renaming a part in one place means renaming it in the
     * other.
     */
    public ArchivistModel(class_630 model) {
        super(class_1921::method_23578);
        this.mesh = model;
        this.root = model.method_32086("root");
        this.body = root.method_32086("body");
        this.head = body.method_32086("head");
        this.armRight = body.method_32086("arm_right");
        this.armLeft = body.method_32086("arm_left");
        this.tome = armLeft.method_32086("tome");
        this.quill = armRight.method_32086("quill");

        // The three shares arrays have three entries each, matching the three parts passed to the
        // Rig, and each sums to 1 (0 + .10 + .90 and 0 + .05 + .95).
        this.look = new HeadLook.Rig(root, body, head)
                .shares(new float[]{0f, .10f, .90f}, new float[]{0f, .05f, .95f})
                .eye(0f, -5.5f, -3.5f)
                .limits(70f, 35f, 45f)
                .speed(8f)
                .glance(10f);
    }
    
    /**
     * Builds the part tree and texture layout baked into LAYER. root is the single child of the
     * mesh part and holds everything else, so rendering root draws the whole model. Texture
     * offsets address a 256 by 128 sheet, which is passed at the end.
     */
    public static class_5607 createLayer() {
        class_5609 meshdefinition = new class_5609();
		class_5610 partdefinition = meshdefinition.method_32111();

		// root sits at y = 24 and body is placed at y = -30 inside it. The other parts are
		// positioned relative to body or to their own parents.
		class_5610 root = partdefinition.method_32117("root", class_5606.method_32108(), class_5603.method_32090(0.0F, 24.0F, 0.0F));

		class_5610 body = root.method_32117("body", class_5606.method_32108().method_32101(0, 0).method_32098(-6.5F, -2.0F, -4.5F, 13.0F, 26.0F, 9.0F, new class_5605(0.0F))
		.method_32101(180, 55).method_32098(-5.5F, 24.0F, -3.5F, 11.0F, 5.0F, 7.0F, new class_5605(0.0F))
		.method_32101(78, 55).method_32098(-7.0F, 4.0F, -5.0F, 14.0F, 3.0F, 10.0F, new class_5605(0.25F))
		.method_32101(224, 82).method_32098(-2.0F, 3.5F, -6.0F, 4.0F, 4.0F, 1.0F, new class_5605(0.1F))
		.method_32101(16, 96).method_32098(-1.0F, 4.5F, -6.5F, 2.0F, 2.0F, 1.0F, new class_5605(0.0F))
		.method_32101(40, 91).method_32098(-6.0F, 7.0F, -5.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F))
		.method_32101(192, 82).method_32098(-7.5F, 11.0F, -6.5F, 4.0F, 4.0F, 2.0F, new class_5605(0.0F))
		.method_32101(118, 91).method_32098(-7.0F, 11.5F, -7.0F, 3.0F, 3.0F, 1.0F, new class_5605(0.0F))
		.method_32101(40, 96).method_32098(-6.0F, 12.0F, -7.5F, 1.0F, 2.0F, 1.0F, new class_5605(0.0F))
		.method_32101(44, 91).method_32098(5.0F, 7.0F, -5.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F))
		.method_32101(204, 82).method_32098(3.5F, 11.0F, -6.5F, 4.0F, 4.0F, 2.0F, new class_5605(0.0F))
		.method_32101(126, 91).method_32098(4.0F, 11.5F, -7.0F, 3.0F, 3.0F, 1.0F, new class_5605(0.0F))
		.method_32101(44, 96).method_32098(5.0F, 12.0F, -7.5F, 1.0F, 2.0F, 1.0F, new class_5605(0.0F))
		.method_32101(194, 0).method_32098(-7.0F, -12.0F, -5.0F, 14.0F, 11.0F, 10.0F, new class_5605(-0.25F))
		.method_32101(104, 35).method_32098(-10.0F, -12.0F, -5.5F, 20.0F, 5.0F, 12.0F, new class_5605(0.0F))
		.method_32101(108, 91).method_32098(-2.0F, -11.0F, -6.5F, 4.0F, 3.0F, 1.0F, new class_5605(0.1F))
		.method_32101(22, 96).method_32098(-1.0F, -10.5F, -7.0F, 2.0F, 2.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, -30.0F, 0.0F));

		body.method_32117("collar_rim_r1", class_5606.method_32108().method_32101(60, 96).method_32098(-6.5F, -10.0F, 1.0F, 13.0F, 1.0F, 1.0F, new class_5605(0.0F))
		.method_32101(216, 55).method_32098(-6.0F, -10.0F, -0.5F, 12.0F, 11.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, -11.0F, 3.5F, 0.2094F, 0.0F, 0.0F));

		body.method_32117("collar_wing_m_r1", class_5606.method_32108().method_32101(66, 55).method_32098(-0.5F, -8.0F, -2.5F, 1.0F, 9.0F, 5.0F, new class_5605(0.0F)), class_5603.method_32091(5.5F, -11.0F, 1.5F, 0.0F, -0.1745F, -0.2443F));

		body.method_32117("collar_wing_r1", class_5606.method_32108().method_32101(54, 55).method_32098(-0.5F, -8.0F, -2.5F, 1.0F, 9.0F, 5.0F, new class_5605(0.0F)), class_5603.method_32091(-5.5F, -11.0F, 1.5F, 0.0F, 0.1745F, 0.2443F));

		body.method_32117("lapel_m_r1", class_5606.method_32108().method_32101(234, 70).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 10.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(3.0F, -11.0F, -5.0F, 0.0F, 0.0F, -0.1047F));

		body.method_32117("lapel_r1", class_5606.method_32108().method_32101(222, 70).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 10.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-3.0F, -11.0F, -5.0F, 0.0F, 0.0F, 0.1047F));

		body.method_32117("scroll_cap_r1", class_5606.method_32108().method_32101(134, 91).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0.25F))
		.method_32101(126, 55).method_32098(-1.0F, 0.0F, -1.0F, 2.0F, 11.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(7.5F, 7.0F, -1.0F, 0.0F, 0.0F, -0.1396F));

		body.method_32117("pleat_lf_r1", class_5606.method_32108().method_32101(172, 0).method_32098(-1.5F, 0.0F, -0.5F, 3.0F, 22.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(6.5F, 6.0F, -5.0F, -0.1571F, -0.7854F, -0.1571F));

		body.method_32117("pleat_lb_r1", class_5606.method_32108().method_32101(164, 0).method_32098(-1.5F, 0.0F, -0.5F, 3.0F, 22.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(6.5F, 6.0F, 5.0F, 0.1571F, 0.7854F, -0.1571F));

		body.method_32117("pleat_rf_r1", class_5606.method_32108().method_32101(156, 0).method_32098(-1.5F, 0.0F, -0.5F, 3.0F, 22.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-6.5F, 6.0F, -5.0F, -0.1571F, 0.7854F, 0.1571F));

		body.method_32117("pleat_rb_r1", class_5606.method_32108().method_32101(148, 0).method_32098(-1.5F, 0.0F, -0.5F, 3.0F, 22.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-6.5F, 6.0F, 5.0F, 0.1571F, -0.7854F, 0.1571F));

		body.method_32117("skirt_s_m_r1", class_5606.method_32108().method_32101(62, 0).method_32098(-0.5F, 0.0F, -4.0F, 1.0F, 24.0F, 8.0F, new class_5605(0.0F)), class_5603.method_32091(7.0F, 4.0F, 0.0F, 0.0F, 0.0F, -0.1571F));

		body.method_32117("skirt_s_r1", class_5606.method_32108().method_32101(44, 0).method_32098(-0.5F, 0.0F, -4.0F, 1.0F, 24.0F, 8.0F, new class_5605(0.0F)), class_5603.method_32091(-7.0F, 4.0F, 0.0F, 0.0F, 0.0F, 0.1571F));

		// The skirt, tabard, cape and hood_point part names below are the ones the cloth links
		// refer to, so they must keep these exact names.
		body.method_32117("skirt_f0", class_5606.method_32108().method_32101(136, 0).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 22.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(4.5F, 6.0F, -5.5F, -0.1571F, 0.0F, 0.0F));

		body.method_32117("skirt_f1", class_5606.method_32108().method_32101(184, 0).method_32098(-2.0F, 0.0F, -0.5F, 4.0F, 21.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 6.0F, -5.5F, -0.1571F, 0.0F, 0.0F));

		body.method_32117("skirt_f2", class_5606.method_32108().method_32101(124, 0).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 23.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-4.5F, 6.0F, -5.5F, -0.1571F, 0.0F, 0.0F));

		body.method_32117("skirt_b0", class_5606.method_32108().method_32101(80, 0).method_32098(-3.0F, 0.0F, -0.5F, 6.0F, 25.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(4.0F, 4.0F, 5.5F, 0.1571F, 0.0F, 0.0F));

		body.method_32117("skirt_b1", class_5606.method_32108().method_32101(94, 0).method_32098(-4.0F, 0.0F, -0.5F, 8.0F, 24.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-3.0F, 4.0F, 5.5F, 0.1571F, 0.0F, 0.0F));

		body.method_32117("tabard", class_5606.method_32108().method_32101(112, 0).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 24.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 1.0F, -6.25F));

		// Each cape part is kept in a variable so its lower section can hang from it. Each lower
		// section is pivoted at y = 19 on its parent, which is the length of the upper box.
		class_5610 cape0 = body.method_32117("cape0", class_5606.method_32108().method_32101(68, 35).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 19.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(5.5F, -11.0F, 6.5F, 0.0873F, 0.0F, 0.0F));

		cape0.method_32117("cape0_low", class_5606.method_32108().method_32101(92, 35).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 17.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 19.0F, 0.0F));

		class_5610 cape1 = body.method_32117("cape1", class_5606.method_32108().method_32101(40, 35).method_32098(-3.0F, 0.0F, -0.5F, 6.0F, 19.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, -11.0F, 6.5F, 0.1222F, 0.0F, 0.0F));

		cape1.method_32117("cape1_low", class_5606.method_32108().method_32101(54, 35).method_32098(-3.0F, 0.0F, -0.5F, 6.0F, 19.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 19.0F, 0.0F));

		class_5610 cape2 = body.method_32117("cape2", class_5606.method_32108().method_32101(80, 35).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 19.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-5.5F, -11.0F, 6.5F, 0.0873F, 0.0F, 0.0F));

		cape2.method_32117("cape2_low", class_5606.method_32108().method_32101(168, 35).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 16.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 19.0F, 0.0F));

		class_5610 head = body.method_32117("head", class_5606.method_32108().method_32101(26, 55).method_32098(-3.5F, -9.0F, -3.5F, 7.0F, 7.0F, 7.0F, new class_5605(0.0F))
		.method_32101(120, 82).method_32098(-2.5F, -2.0F, -4.0F, 5.0F, 2.0F, 5.0F, new class_5605(0.0F))
		.method_32101(142, 91).method_32098(-3.0F, -6.0F, -4.25F, 3.0F, 3.0F, 1.0F, new class_5605(0.0F))
		.method_32101(28, 96).method_32098(-2.5F, -5.5F, -4.5F, 2.0F, 2.0F, 1.0F, new class_5605(0.0F))
		.method_32101(150, 91).method_32098(0.0F, -6.0F, -4.25F, 3.0F, 3.0F, 1.0F, new class_5605(0.0F))
		.method_32101(34, 96).method_32098(0.5F, -5.5F, -4.5F, 2.0F, 2.0F, 1.0F, new class_5605(0.0F))
		.method_32101(88, 96).method_32098(-0.5F, -5.5F, -4.5F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F))
		.method_32101(140, 55).method_32098(-5.0F, -11.0F, -5.0F, 10.0F, 2.0F, 10.0F, new class_5605(0.0F))
		.method_32101(0, 70).method_32098(-5.0F, -9.0F, 4.0F, 10.0F, 11.0F, 1.0F, new class_5605(0.0F))
		.method_32101(0, 35).method_32098(-5.0F, -9.0F, -5.0F, 1.0F, 11.0F, 9.0F, new class_5605(0.0F))
		.method_32101(20, 35).method_32098(4.0F, -9.0F, -5.0F, 1.0F, 11.0F, 9.0F, new class_5605(0.0F))
		.method_32101(210, 91).method_32098(-5.5F, -10.0F, -6.0F, 11.0F, 2.0F, 1.0F, new class_5605(0.0F))
		.method_32101(22, 70).method_32098(-5.0F, -10.5F, -5.0F, 10.0F, 1.0F, 10.0F, new class_5605(0.3F))
		.method_32101(234, 82).method_32098(2.0F, -14.0F, -3.0F, 2.0F, 3.0F, 2.0F, new class_5605(0.0F))
		.method_32101(48, 96).method_32098(2.0F, -17.0F, -2.0F, 2.0F, 3.0F, 0.0F, new class_5605(0.0F))
		.method_32101(48, 91).method_32098(3.0F, -17.0F, -3.0F, 0.0F, 3.0F, 2.0F, new class_5605(0.0F))
		.method_32101(92, 96).method_32098(3.5F, -13.0F, -3.5F, 1.0F, 1.0F, 1.0F, new class_5605(0.1F))
		.method_32101(184, 82).method_32098(-1.0F, -16.0F, -4.0F, 2.0F, 5.0F, 2.0F, new class_5605(0.0F))
		.method_32101(52, 96).method_32098(-1.0F, -19.0F, -3.0F, 2.0F, 3.0F, 0.0F, new class_5605(0.0F))
		.method_32101(52, 91).method_32098(0.0F, -19.0F, -4.0F, 0.0F, 3.0F, 2.0F, new class_5605(0.0F))
		.method_32101(96, 96).method_32098(0.5F, -15.0F, -4.5F, 1.0F, 1.0F, 1.0F, new class_5605(0.1F))
		.method_32101(216, 82).method_32098(-4.0F, -15.0F, -3.0F, 2.0F, 4.0F, 2.0F, new class_5605(0.0F))
		.method_32101(56, 96).method_32098(-4.0F, -18.0F, -2.0F, 2.0F, 3.0F, 0.0F, new class_5605(0.0F))
		.method_32101(56, 91).method_32098(-3.0F, -18.0F, -3.0F, 0.0F, 3.0F, 2.0F, new class_5605(0.0F))
		.method_32101(100, 96).method_32098(-2.5F, -14.0F, -3.5F, 1.0F, 1.0F, 1.0F, new class_5605(0.1F)), class_5603.method_32090(0.0F, -13.0F, 0.0F));

		head.method_32117("jaw", class_5606.method_32108().method_32101(140, 82).method_32098(-2.5F, 0.5F, -4.5F, 5.0F, 2.0F, 5.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, -0.5F, 0.5F));

		head.method_32117("hood_point", class_5606.method_32108().method_32101(52, 82).method_32098(-3.0F, 0.0F, -0.5F, 6.0F, 6.0F, 2.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, -10.0F, 4.0F, 0.6632F, 0.0F, 0.0F));

		class_5610 arm_right = body.method_32117("arm_right", class_5606.method_32108().method_32101(186, 35).method_32098(-2.0F, -1.0F, -2.5F, 4.0F, 11.0F, 5.0F, new class_5605(0.0F))
		.method_32101(222, 35).method_32098(-3.0F, 9.0F, -3.5F, 6.0F, 8.0F, 7.0F, new class_5605(0.0F))
		.method_32101(0, 82).method_32098(-3.0F, 9.0F, -3.5F, 6.0F, 2.0F, 7.0F, new class_5605(0.3F))
		.method_32101(160, 82).method_32098(-1.5F, 17.0F, -1.5F, 3.0F, 4.0F, 3.0F, new class_5605(0.0F)), class_5603.method_32090(-8.5F, -10.0F, 0.0F));

		arm_right.method_32117("finger3_r1", class_5606.method_32108().method_32101(72, 91).method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-1.5F, 22.5F, -1.4F, 0.1937F, 0.0F, -2.9442F));

		arm_right.method_32117("finger2_r1", class_5606.method_32108().method_32101(68, 91).method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-0.45F, 22.5F, -1.8F, 0.3795F, 0.0F, -3.0667F));

		arm_right.method_32117("finger1_r1", class_5606.method_32108().method_32101(64, 91).method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.6F, 22.5F, -1.9F, 0.4224F, 0.0F, 3.0916F));

		arm_right.method_32117("finger0_r1", class_5606.method_32108().method_32101(60, 91).method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(1.6F, 22.5F, -1.7F, 0.3332F, 0.0F, 2.9927F));

		class_5610 quill = arm_right.method_32117("quill", class_5606.method_32108().method_32101(206, 91).method_32098(-0.5F, 2.0F, -0.5F, 1.0F, 3.0F, 1.0F, new class_5605(0.0F))
		.method_32101(104, 96).method_32098(-0.5F, 5.0F, -0.5F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F))
		.method_32101(180, 0).method_32098(-0.5F, -20.0F, -0.5F, 1.0F, 22.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 20.0F, -1.5F));

		quill.method_32117("tuft_r1", class_5606.method_32108().method_32101(92, 91).method_32098(-0.5F, -4.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, -20.0F, 0.0F, 0.0F, 0.0F, -0.2443F));

		quill.method_32117("vane_in_r1", class_5606.method_32108().method_32101(134, 55).method_32098(0.0F, -12.0F, -0.5F, 2.0F, 12.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.5F, -7.0F, 0.0F, 0.0F, 0.0F, 0.1396F));

		quill.method_32117("vane_out_r1", class_5606.method_32108().method_32101(180, 35).method_32098(-2.0F, -16.0F, -0.5F, 2.0F, 16.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-0.5F, -5.0F, 0.0F, 0.0F, 0.0F, -0.1047F));

		class_5610 arm_left = body.method_32117("arm_left", class_5606.method_32108().method_32101(204, 35).method_32098(-2.0F, -1.0F, -2.5F, 4.0F, 11.0F, 5.0F, new class_5605(0.0F))
		.method_32101(0, 55).method_32098(-3.0F, 9.0F, -3.5F, 6.0F, 8.0F, 7.0F, new class_5605(0.0F))
		.method_32101(26, 82).method_32098(-3.0F, 9.0F, -3.5F, 6.0F, 2.0F, 7.0F, new class_5605(0.3F))
		.method_32101(172, 82).method_32098(-1.5F, 17.0F, -1.5F, 3.0F, 4.0F, 3.0F, new class_5605(0.0F)), class_5603.method_32090(8.5F, -10.0F, 0.0F));

		arm_left.method_32117("finger3_r2", class_5606.method_32108().method_32101(88, 91).method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(1.5F, 22.5F, -1.4F, 0.1937F, 0.0F, 2.9442F));

		arm_left.method_32117("finger2_r2", class_5606.method_32108().method_32101(84, 91).method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(0.45F, 22.5F, -1.8F, 0.3795F, 0.0F, 3.0667F));

		arm_left.method_32117("finger1_r2", class_5606.method_32108().method_32101(80, 91).method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-0.6F, 22.5F, -1.9F, 0.4224F, 0.0F, -3.0916F));

		arm_left.method_32117("finger0_r2", class_5606.method_32108().method_32101(76, 91).method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-1.6F, 22.5F, -1.7F, 0.3332F, 0.0F, -2.9927F));

		// tome is where book particles and the tome glint are placed, so moving its pivot moves
		// those effects too.
		class_5610 tome = arm_left.method_32117("tome", class_5606.method_32108().method_32101(198, 70).method_32098(-1.0F, 0.0F, -9.0F, 2.0F, 1.0F, 10.0F, new class_5605(0.0F))
		.method_32101(68, 82).method_32098(-0.5F, 1.0F, -2.0F, 1.0F, 7.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32090(0.0F, 16.5F, 2.0F));

		tome.method_32117("corner3_r1", class_5606.method_32108().method_32101(8, 96).method_32098(-8.5F, -0.5F, 3.5F, 2.0F, 1.0F, 2.0F, new class_5605(0.25F))
		.method_32101(0, 96).method_32098(-8.5F, -0.5F, -5.5F, 2.0F, 1.0F, 2.0F, new class_5605(0.25F))
		.method_32101(96, 82).method_32098(-6.0F, -2.55F, -3.5F, 5.0F, 0.0F, 7.0F, new class_5605(0.0F))
		.method_32101(166, 70).method_32098(-7.0F, -2.5F, -4.5F, 7.0F, 2.0F, 9.0F, new class_5605(0.0F))
		.method_32101(98, 70).method_32098(-8.0F, -0.5F, -5.0F, 8.0F, 1.0F, 10.0F, new class_5605(0.0F)), class_5603.method_32091(-1.0F, 0.5F, -4.0F, 0.0F, 0.0F, 0.2443F));

		tome.method_32117("corner1_r1", class_5606.method_32108().method_32101(242, 91).method_32098(6.5F, -0.5F, 3.5F, 2.0F, 1.0F, 2.0F, new class_5605(0.25F))
		.method_32101(234, 91).method_32098(6.5F, -0.5F, -5.5F, 2.0F, 1.0F, 2.0F, new class_5605(0.25F))
		.method_32101(72, 82).method_32098(1.0F, -2.55F, -3.5F, 5.0F, 0.0F, 7.0F, new class_5605(0.0F))
		.method_32101(134, 70).method_32098(0.0F, -2.5F, -4.5F, 7.0F, 2.0F, 9.0F, new class_5605(0.0F))
		.method_32101(62, 70).method_32098(0.0F, -0.5F, -5.0F, 8.0F, 1.0F, 10.0F, new class_5605(0.0F)), class_5603.method_32091(1.0F, 0.5F, -4.0F, 0.0F, 0.0F, -0.2443F));

		// orbit is an empty pivot at y = -14 on body. The three orbs hang from it at fixed offsets
		// and turns, so a clip that rotates orbit carries all three together.
		class_5610 orbit = body.method_32117("orbit", class_5606.method_32108(), class_5603.method_32090(0.0F, -14.0F, 0.0F));

		class_5610 orb0 = orbit.method_32117("orb0", class_5606.method_32108().method_32101(96, 91).method_32098(-0.5F, -2.0F, 0.0F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(-12.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

		orb0.method_32117("orb0_r", class_5606.method_32108().method_32101(242, 82).method_32098(-3.5F, -2.0F, -0.5F, 3.0F, 4.0F, 1.0F, new class_5605(0.0F))
		.method_32101(158, 91).method_32098(-3.5F, -1.5F, -1.5F, 3.0F, 3.0F, 1.0F, new class_5605(0.0F))
		.method_32101(108, 96).method_32098(-3.0F, -1.0F, -1.55F, 2.0F, 2.0F, 0.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.5F, 0.0F, -0.4887F, 0.0F));

		orb0.method_32117("orb0_l", class_5606.method_32108().method_32101(0, 91).method_32098(0.5F, -2.0F, -0.5F, 3.0F, 4.0F, 1.0F, new class_5605(0.0F))
		.method_32101(166, 91).method_32098(0.5F, -1.5F, -1.5F, 3.0F, 3.0F, 1.0F, new class_5605(0.0F))
		.method_32101(112, 96).method_32098(1.0F, -1.0F, -1.55F, 2.0F, 2.0F, 0.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.5F, 0.0F, 0.4887F, 0.0F));

		class_5610 orb1 = orbit.method_32117("orb1", class_5606.method_32108().method_32101(100, 91).method_32098(-0.5F, -2.0F, 0.0F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(6.0F, -3.0F, 10.5F, 0.0F, -2.6225F, 0.0F));

		orb1.method_32117("orb1_r", class_5606.method_32108().method_32101(8, 91).method_32098(-3.5F, -2.0F, -0.5F, 3.0F, 4.0F, 1.0F, new class_5605(0.0F))
		.method_32101(174, 91).method_32098(-3.5F, -1.5F, -1.5F, 3.0F, 3.0F, 1.0F, new class_5605(0.0F))
		.method_32101(116, 96).method_32098(-3.0F, -1.0F, -1.55F, 2.0F, 2.0F, 0.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.5F, 0.0F, -0.4887F, 0.0F));

		orb1.method_32117("orb1_l", class_5606.method_32108().method_32101(16, 91).method_32098(0.5F, -2.0F, -0.5F, 3.0F, 4.0F, 1.0F, new class_5605(0.0F))
		.method_32101(182, 91).method_32098(0.5F, -1.5F, -1.5F, 3.0F, 3.0F, 1.0F, new class_5605(0.0F))
		.method_32101(120, 96).method_32098(1.0F, -1.0F, -1.55F, 2.0F, 2.0F, 0.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.5F, 0.0F, 0.4887F, 0.0F));

		class_5610 orb2 = orbit.method_32117("orb2", class_5606.method_32108().method_32101(104, 91).method_32098(-0.5F, -2.0F, 0.0F, 1.0F, 4.0F, 1.0F, new class_5605(0.0F)), class_5603.method_32091(6.0F, 3.0F, -10.5F, 0.0F, -0.5191F, 0.0F));

		orb2.method_32117("orb2_r", class_5606.method_32108().method_32101(24, 91).method_32098(-3.5F, -2.0F, -0.5F, 3.0F, 4.0F, 1.0F, new class_5605(0.0F))
		.method_32101(190, 91).method_32098(-3.5F, -1.5F, -1.5F, 3.0F, 3.0F, 1.0F, new class_5605(0.0F))
		.method_32101(124, 96).method_32098(-3.0F, -1.0F, -1.55F, 2.0F, 2.0F, 0.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.5F, 0.0F, -0.4887F, 0.0F));

		orb2.method_32117("orb2_l", class_5606.method_32108().method_32101(32, 91).method_32098(0.5F, -2.0F, -0.5F, 3.0F, 4.0F, 1.0F, new class_5605(0.0F))
		.method_32101(198, 91).method_32098(0.5F, -1.5F, -1.5F, 3.0F, 3.0F, 1.0F, new class_5605(0.0F))
		.method_32101(128, 96).method_32098(1.0F, -1.0F, -1.55F, 2.0F, 2.0F, 0.0F, new class_5605(0.0F)), class_5603.method_32091(0.0F, 0.0F, 0.5F, 0.0F, 0.4887F, 0.0F));
		// The 256 and 128 here must match the real texture size, or every texture offset above
		// maps to the wrong pixels.
		return class_5607.method_32110(meshdefinition, 256, 128);
    }

    /**
     * Converts an entity animation id to its clip name in the data set. Any id not listed returns
     * null, and method_2819 then plays nothing for that slot.
     */
    static String clip(int anim) {
        return switch (anim) {
            case ArchivistEntity.ANIM_AWAKEN -> "awaken";
            case ArchivistEntity.ANIM_THROW -> "throw";
            case ArchivistEntity.ANIM_SUMMON -> "summon";
            case ArchivistEntity.ANIM_BURST -> "burst";
            case ArchivistEntity.ANIM_BLINK -> "blink";
            case ArchivistEntity.ANIM_RISE -> "rise";
            case ArchivistEntity.ANIM_STUNNED -> "stunned";
            case ArchivistEntity.ANIM_SHATTER -> "shatter";
            case ArchivistEntity.ANIM_SPIRAL -> "spiral";
            case ArchivistEntity.ANIM_STARS -> "stars";
            default -> null;
        };
    }

    // Clips stretched to the cast length; the others play at their own speed.
    private static boolean fitted(int anim) {
        // For ids outside these three, play stretches the clip over the cast length. These three
        // run by elapsed time instead.
        return anim != ArchivistEntity.ANIM_STUNNED
                && anim != ArchivistEntity.ANIM_SPIRAL
                && anim != ArchivistEntity.ANIM_SHATTER;
    }

    /**
     * Smoothstep, meant for x in 0..1, which the caller clamps to. It eases both ends: x = 0.25
     * gives 0.0625 × 2.5 = 0.15625, and x = 0.5 gives 0.5.
     */
    private static float smooth(float x) {
        return x * x * (3f - 2f * x);
    }

    /**
     * Adds one spell clip to the pose at the time it has reached. Elapsed ticks count from the
     * cast start, minus the hit-stop lag CombatFx.lag reports. A fitted clip with a positive
     * length maps elapsed/length, clamped to 0..1, onto the clip's own duration. For example, 20
     * of 40 ticks on a 1.5 s clip gives 0.75 s, and the clip holds its last frame once the cast is
     * over. Other clips, or a length of zero or less, use elapsed/20 seconds, which also avoids
     * dividing by zero.
     */
    private void play(BoneAnimations anims, ArchivistEntity e, String clip, int anim, int start, int length,
                      float age, float weight, BoneAnimations.Pose pose, java.util.List<Object[]> events) {
        float elapsed = age - start - CombatFx.lag(e, start, age);
        float seconds = (fitted(anim) && length > 0)
                ? class_3532.method_15363(elapsed / length, 0f, 1f) * anims.length(clip)
                : elapsed / 20f;
        anims.add(clip, seconds, weight, pose);
        // Events are collected only when a list is passed. The fading-out previous clip gets null,
        // so its events do not fire again during the cross-fade.
        if (events != null) {
            CombatFx.clipEvents(e, "move", anims, clip, seconds,
                    (name, strength) -> events.add(new Object[]{name, strength}));
        }
    }

    /**
     * Poses the model each frame. The order matters: parts are reset, clips are blended into one
     * pose, and the pose is written to the parts. Only after that do head look, cloth, events and
     * effects read or adjust the posed parts.
     */
    @Override
    public void method_2819(ArchivistEntity e, float limbSwing, float limbSwingAmount,
                          float age, float headYaw, float headPitch) {
        // Calls method_41923 on every part in the tree before any clip is added, so nothing set on
        // the previous frame carries into this one.
        root.method_32088().forEach(class_630::method_41923);

        BoneAnimations anims = BoneAnimations.get(ANIMS);
        // Re-resolves the bone map only when the clip data's version has changed, so the map is
        // not rebuilt every frame.
        if (anims.version != partsVersion) { parts = anims.resolve(mesh); partsVersion = anims.version; }
        // Fractional tick of this frame: age includes the partial tick, and e.field_6012 is the
        // whole tick count.
        float partial = age - e.field_6012;
        BoneAnimations.Pose pose = new BoneAnimations.Pose();

        java.util.List<Object[]> events = new java.util.ArrayList<>();
        // Cloth strength factor handed to cloth.apply. It is 1 normally and 0.4 while dormant.
        float calm = 1f;
        // The three branches are exclusive, with the death clip first. While field_6213 is
        // positive, neither the reading pose nor the combat clips are layered.
        if (e.field_6213 > 0) {
            anims.add("death", (e.field_6213 + partial) / 20f, 1f, pose);
        } else if (e.isDormant()) {
            anims.add("read", age / 20f, 1f, pose);
            calm = 0.4f;
        } else {
            // Only in the active branch does CombatFx.watchHurt run and the idle, move, spell and
            // hurt clips get layered.
            CombatFx.watchHurt(e, 1);
            anims.add("idle", age / 20f, 1f, pose);

            // Move weight is the velocity length times 6, clamped to 0..1. For example, 0.05 per
            // tick gives 0.3, and anything from about 0.167 up gives full weight.
            float moving = class_3532.method_15363((float) e.method_18798().method_37267() * 6f, 0f, 1f);
            anims.add("move", age / 20f, moving, pose);

            // Cross-fade weight from the moment the entity last changed animation. Two ticks after
            // a change, (2/4) smoothed is 0.5, so old and new clips each weigh 0.5. Their weights
            // always add up to 1.
            float fade = smooth(class_3532.method_15363((age - e.clientAnimChanged) / FADE_TICKS, 0f, 1f));
            String prev = clip(e.clientPrevAnim);
            String cur = clip(e.getAnim());
            // The previous clip plays with its own stored start and length, so it keeps advancing
            // while it fades out instead of freezing.
            if (prev != null) {
                play(anims, e, prev, e.clientPrevAnim, e.clientPrevAnimStart, e.clientPrevAnimLength, age, 1f - fade, pose, null);
            }
            if (cur != null) {
                play(anims, e, cur, e.getAnim(), e.clientAnimStart, e.clientAnimLength, age, fade, pose, events);
            }

            // The hurt flinch is skipped while shielded. The side is chosen from where the damage
            // source stands relative to the body's facing.
            if (e.field_6235 > 0 && !e.isShielded()) {
                var src = e.method_6081();
                var at = src == null ? null : src.method_5510();
                // front is true when the horizontal offset to the source has a non-negative dot
                // product with the body's facing vector. A missing source or source position also
                // counts as front. Source directly ahead gives a positive dot and plays
                // hurt_front, and directly behind gives a negative dot and plays hurt_back.
                boolean front = at == null
                        || class_243.method_1030(0, e.field_6283).method_1026(at.method_1020(e.method_19538()).method_18805(1, 0, 1)) >= 0;
                // Hurt clip time is (field_6254 - field_6235 + partial)/20. It counts up from 0 as
                // field_6235 counts down.
                anims.add(front ? "hurt_front" : "hurt_back",
                        (e.field_6254 - e.field_6235 + partial) / 20f, 1f, pose);
            }
        }
        // All weighted clips are combined in pose, and only this call writes them onto the parts.
        pose.applyTo(parts);

        // Head tracking gets weight 1 only when alive, not dormant and not stunned. Otherwise it
        // gets 0, which leaves the clip's head pose as it is.
        boolean watching = e.field_6213 <= 0 && !e.isDormant() && !e.isStunned();
        HeadLook.apply(e, age, watching ? 1f : 0f, look, headYaw, headPitch);
        // Cloth runs after the pose is applied, because it reads body's rotations as set by the
        // clips. Running it earlier would feed it the reset values.
        cloth.apply(e, age, partial, body.field_3654, body.field_3675, calm, parts);

        // Events fire after the pose, head and cloth are final, so model-space effect points are
        // converted with this frame's part transforms.
        for (Object[] ev : events) fire(e, partial, (String) ev[0], (float) ev[1]);
        ambient(e, age, partial);

        // Start-of-cast effects: MeshFx.once is keyed on the cast's start tick. The 4-tick window
        // keeps a cast first seen well after it began from spawning them late.
        if (MeshFx.once(e, 0, e.clientAnimStart) && e.field_6012 - e.clientAnimStart < 4) {
            switch (e.getAnim()) {
                // The rune circle lasts the cast length in seconds, but at least 1: a 30-tick cast
                // gives 1.5, and a 10-tick cast gives 1.
                case ArchivistEntity.ANIM_SUMMON, ArchivistEntity.ANIM_SPIRAL, ArchivistEntity.ANIM_STARS ->
                        MeshFx.runeCircle(e, 3.2f, Math.max(1f, e.clientAnimLength / 20f));
                case ArchivistEntity.ANIM_BURST -> MeshFx.shockwave(e.method_19538(), 5f);
                case ArchivistEntity.ANIM_BLINK -> MeshFx.pillar(e.method_19538(), 0.7f, 3.5f, 0.8f);
                default -> {}
            }
        }
    }

    /**
     * Spawns looping particles each frame. MobFx.due gives how many of each stream are due now,
     * and each stream uses its own first index, 0 through 5. Nothing spawns while dying.
     */
    private void ambient(ArchivistEntity e, float age, float partial) {
        if (e.field_6213 > 0) return;
        var r = e.method_59922();
        // Point on the tome, computed once, that both the dormant and active rune streams spawn
        // from.
        var book = MobFx.at(e, partial, 0, -1, -4, root, body, armLeft, tome);

        // While dormant, only the slow rune stream runs. The early return skips the eye, quill,
        // page and curse streams.
        if (e.isDormant()) {
            for (int i = MobFx.due(e, 0, age, 0.6f); i > 0; i--) {
                MobFx.spawn(e, ModParticles.RUNE, book, .2, 0, .03, 0, .01);
            }
            return;
        }

        // Eye trails use the highest rate here, 20, and alternate at random between the two eye
        // points.
        for (int i = MobFx.due(e, 1, age, 20f); i > 0; i--) {
            // Each trail picks x = +1.5 or -1.5 at random, the two eye positions.
            float side = r.method_43058() < .5 ? 1.5f : -1.5f;
            MobFx.spawn(e, ModParticles.EYE_TRAIL,
                    MobFx.at(e, partial, side, -4.5f, -4.7f, root, body, head), 0, 0, 0);
        }

        for (int i = MobFx.due(e, 2, age, 5f); i > 0; i--) {
            MobFx.spawn(e, ModParticles.SOUL_EMBER,
                    MobFx.at(e, partial, 0, 5, 0, root, body, armRight, quill), .05, 0, .02, 0, .03);
        }

        for (int i = MobFx.due(e, 3, age, 1.6f); i > 0; i--) {
            MobFx.spawn(e, ModParticles.RUNE, book, .3, 0, .035, 0, .015);
        }

        // Page scraps spawn more often from phase 2 on (3.5 against 1.2). Each is placed at a
        // random angle, at a radius of 0.5 to 1.4 and a height of 2.2 to 3.0 above the entity,
        // then drifts down at 0.02.
        for (int i = MobFx.due(e, 4, age, e.phase() >= 2 ? 3.5f : 1.2f); i > 0; i--) {
            var a = r.method_43058() * Math.PI * 2;
            var d = .5 + r.method_43058() * .9;
            var p = e.method_19538().method_1031(Math.cos(a) * d, 2.2 + r.method_43058() * .8, Math.sin(a) * d);
            MobFx.spawn(e, ModParticles.PAGE_SCRAP, p, 0, -.02, 0);
        }

        // Curse embers appear only while health is below max health times FRENZY_AT. They scatter
        // up to 0.6 to each side and from 0.3 to 2.7 up.
        if (e.method_6032() < e.method_6063() * ArchivistEntity.FRENZY_AT) {
            for (int i = MobFx.due(e, 5, age, 12f); i > 0; i--) {
                var p = e.method_19538().method_1031((r.method_43058() - .5) * 1.2, .3 + r.method_43058() * 2.4, (r.method_43058() - .5) * 1.2);
                MobFx.spawn(e, ModParticles.CURSE_EMBER, p, 0, .03, 0);
            }
        }
    }

    /**
     * Runs one clip event by name. Glint events place a glint at a model point, scaled by
     * strength. Names not listed do nothing, so an event in the clip data with a misspelled name
     * is silently ignored.
     */
    private void fire(ArchivistEntity e, float partial, String name, float strength) {
        var level = e.method_37908();
        switch (name) {
            case "glint_eyes" -> CombatFx.glint(
                    ModelPoints.world(e, partial, 0, -4.5f, -5f, root, body, head), strength);
            case "glint_tome" -> CombatFx.glint(
                    ModelPoints.world(e, partial, 0, -2f, -7f, root, body, armLeft, tome), strength);
            case "glint_hand" -> CombatFx.glint(
                    ModelPoints.world(e, partial, 0, 19f, -1f, root, body, armRight), strength);
            // Ring of particles 1.4 above the feet. The count grows with strength: 10 + round(14 ×
            // strength) gives 17 at 0.5 and 24 at 1. They start evenly spaced on a 0.8 radius and
            // fly outward at 1.2 with a slight upward push.
            case "burst" -> {
                var c = e.method_19538().method_1031(0, 1.4, 0);
                int n = 10 + Math.round(14 * strength);
                for (int i = 0; i < n; i++) {
                    double a = i * Math.PI * 2 / n;
                    level.method_8406(class_2398.field_11215,
                            c.field_1352 + Math.cos(a) * .8, c.field_1351, c.field_1350 + Math.sin(a) * .8,
                            Math.cos(a) * 1.2, .1, Math.sin(a) * 1.2);
                }
            }
            default -> {}
        }
    }

    /**
     * Draws from root, which contains every part built in createLayer, including the orbit and
     * cloth parts.
     */
    @Override
    public void method_2828(class_4587 pose, class_4588 buffer, int light, int overlay, int color) {
        root.method_22699(pose, buffer, light, overlay, color);
    }
}
