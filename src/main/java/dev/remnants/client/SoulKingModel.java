/*
 * Defines the Soul King's model: createLayer bakes the part tree and its texture layout, and
 * method_2819 poses it every frame. That method resets all parts and blends idle, move, action,
 * head-cast, intro, death and hurt clips into one pose. It then adds head look for the three heads
 * and the bow arm, and runs two SecondaryMotion sets, one for the cape and wing strips and one for
 * the robe pieces, before it fires clip events, ground effects and ambient particles. The
 * constructor caches part chains from root downward, which weaponPose, fire and the particle code
 * all walk. The parts map is rebuilt whenever the clip set's version changes.
 */
package dev.remnants.client;

import dev.remnants.RemnantsMod;
import dev.remnants.client.anim.BoneAnimations;
import dev.remnants.client.anim.HeadLook;
import dev.remnants.client.anim.SecondaryMotion;
import dev.remnants.client.fx.CombatFx;
import dev.remnants.client.fx.MeshFx;
import dev.remnants.client.fx.MobFx;
import dev.remnants.client.fx.ModelPoints;
import dev.remnants.entity.SoulKingEntity;
import dev.remnants.registry.ModParticles;

import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1282;
import net.minecraft.class_1921;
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
import net.minecraft.class_5819;
import net.minecraft.class_583;
import net.minecraft.class_630;

/**
 * The Soul King: three heads, four carried weapons, and cape, robe and wing cloth
 * driven by secondary motion on top of the baked clips.
 */
@Environment(EnvType.CLIENT)
public class SoulKingModel extends class_583<SoulKingEntity> {

    /**
     * Layer location made from the soul_king id with the name main; ANIMS uses the same id to
     * fetch this model's clip set.
     */
    public static final class_5601 LAYER = new class_5601(RemnantsMod.id("soul_king"), "main");
    /**
     * Key for BoneAnimations.get, which is called on every frame. method_2819 asks this set for
     * idle, move, death, intro, hurt_front, hurt_back, the three cast clips, and one clip per
     * Action named by that Action in lower case.
     */
    private static final class_2960 ANIMS = RemnantsMod.id("soul_king");
    /**
     * Crossfade length in ticks between two actions. Two ticks after a change, the outgoing clip
     * weighs 1 - 2/5 = 0.6 and the incoming one 0.4. From five ticks on, the old clip is no longer
     * added at all.
     */
    private static final float FADE_TICKS = 5f;

    /**
     * The part handed to the constructor. BoneAnimations.resolve maps part names against it, while
     * root, its only child in createLayer, is the part that gets reset and drawn.
     */
    private final class_630 mesh;
    /**
     * Start of every cached part chain and of the per-frame reset. Its pivot is at 24 on the
     * model's y axis, and the robe and torso both hang from it at -42.
     */
    private final class_630 root;
    /**
     * Parent of the heads, arms, pauldrons, wings and cape pieces, which is why the cape motion is
     * fed root's angles plus the torso's.
     */
    private final class_630 torso;
    /**
     * Public for use outside this class. method_2819 rewrites their field_3665 on every frame from
     * hasHead, and the crown and eye effects in ambient are skipped for a head the entity no
     * longer has.
     */
    public final class_630 headCenter, headLeft, headRight;
    /**
     * Upper left arm, the bow's parent. During BOW_VOLLEY it takes extra pitch and yaw from the
     * centre head's look on top of the clip pose.
     */
    private final class_630 armBow;
    /**
     * One look rig per head, each built over root, torso and its own head; ambient places the side
     * heads' eye trails through lookLeft.chain() and lookRight.chain().
     */
    private final HeadLook.Rig look, lookLeft, lookRight;
    /**
     * Part chains from root to the centre head and to each pauldron. MobFx.at carries head-space
     * or pauldron-space offsets through them to spawn points, so the flames follow the posed body.
     */
    private final class_630[] crown, pauldronLeft, pauldronRight;
    /** Part chains down to each hem piece; the robe wisps spawn along them. */
    private final class_630[][] hems;

    /** Crown spike tips in head space, where the crown flames spawn. */
    private static final float[][] CROWN_TIPS = {
            {6f, -22.5f, -7.2f}, {3f, -25.5f, -7.4f}, {0f, -29.5f, -7.6f}, {-3f, -25.5f, -7.4f}, {-6f, -22.5f, -7.2f},
            {8.2f, -24.5f, 2f}, {8f, -22.5f, -2f}, {7.8f, -21.5f, 6f},
            {-8.2f, -24.5f, 2f}, {-8f, -22.5f, -2f}, {-7.8f, -21.5f, 6f},
            {4f, -22.5f, 8.2f}, {0f, -24.5f, 8.4f}, {-4f, -22.5f, 8.2f}};
    /**
     * Chains from root to each weapon part. The index is the form number used by weaponPose and
     * fire, and the last entry of each chain is the weapon part that the constructor hides.
     */
    private final class_630[][] weapons; // sword, bow, trident, mace
    /**
     * Part map from BoneAnimations.resolve, shared by pose.applyTo, both SecondaryMotion sets and
     * the robe lookup in method_2819. It stays the empty Map.of() until the first frame resolves
     * it.
     */
    private Map<String, class_630> parts = Map.of();
    /**
     * Version of the clip set that parts was resolved for. method_2819 resolves again only when
     * BoneAnimations reports a different version.
     */
    private int partsVersion = Integer.MIN_VALUE;

    /**
     * Cape and wing cloth: wings adds sixteen membrane-strip links first, then three cape links
     * follow, and wind is set for the whole set. The middle link, cape1, differs slightly from its
     * two identical neighbours; its piece is also the longest, 59 tall against 56 and 55.
     */
    private final SecondaryMotion cloth = wings(new SecondaryMotion()
            // The cape, three lengths.
            .link("cape0", null, 0.15f, 0.24f, 2.4f, 1.6f, 0.018f, 0.90f, 0.0f, -0.12f, 1.2f, 0.45f)
            .link("cape1", null, 0.14f, 0.23f, 2.6f, 1.6f, 0.018f, 0.95f, 0.0f, -0.12f, 1.25f, 0.45f)
            .link("cape2", null, 0.15f, 0.24f, 2.4f, 1.6f, 0.018f, 0.90f, 0.0f, -0.12f, 1.2f, 0.45f))
            .wind(0.05f, 0.07f);

    /**
     * Robe pieces, posed with root's angles plus the robe's instead of the torso's. Back pieces b0
     * and b2 are identical and b1 differs slightly. f0 and f1 differ only in their first value,
     * and the tabard has a set of its own. s0 and s1 differ in two values, and each _m side panel
     * copies its partner exactly.
     */
    private final SecondaryMotion skirts = new SecondaryMotion()
            .link("skirt_b0", null, 0.19f, 0.27f, 1.8f, 1.4f, 0.015f, 0.60f, 0.0f, -0.15f, 0.9f, 0.35f)
            .link("skirt_b1", null, 0.18f, 0.27f, 1.9f, 1.4f, 0.015f, 0.60f, 0.0f, -0.15f, 0.9f, 0.35f)
            .link("skirt_b2", null, 0.19f, 0.27f, 1.8f, 1.4f, 0.015f, 0.60f, 0.0f, -0.15f, 0.9f, 0.35f)
            .link("skirt_f0", null, 0.22f, 0.30f, 1.0f, 1.1f, 0.012f, 0.55f, 0.0f, -0.45f, 0.3f, 0.30f)
            .link("skirt_f1", null, 0.21f, 0.30f, 1.0f, 1.1f, 0.012f, 0.55f, 0.0f, -0.45f, 0.3f, 0.30f)
            .link("tabard", null, 0.24f, 0.30f, 0.9f, 1.1f, 0.012f, 0.55f, 0.0f, -0.55f, 0.25f, 0.30f)
            // The side panels hang beside the hips.
            .link("skirt_s0", null, 0.22f, 0.30f, 0.6f, 0.8f, 0.020f, 0.40f, 0.0f, -0.30f, 0.3f, 0.45f)
            .link("skirt_s1", null, 0.21f, 0.30f, 0.8f, 0.8f, 0.020f, 0.40f, 0.0f, -0.30f, 0.3f, 0.45f)
            .link("skirt_s0_m", null, 0.22f, 0.30f, 0.6f, 0.8f, 0.020f, 0.40f, 0.0f, -0.30f, 0.3f, 0.45f)
            .link("skirt_s1_m", null, 0.21f, 0.30f, 0.8f, 0.8f, 0.020f, 0.40f, 0.0f, -0.30f, 0.3f, 0.45f)
            .wind(0.035f, 0.06f);

    /**
     * Adds the wing membrane strips: four per wing segment, each anchored on the
     * segment it hangs from, mirrored between the two sides.
     */
    private static SecondaryMotion wings(SecondaryMotion m) {
        // Left strips take sign 1 and right strips -1, so the anchor's last argument is 0.35 on
        // one side and -0.35 on the other, just as the strips' x positions in createLayer are
        // mirrored.
        for (String side : new String[]{"left", "right"}) {
            final float sign = side.equals("left") ? 1f : -1f;
            // Each side has a base segment and its tip, so the loops add 2 sides × 2 segments × 4
            // strips = 16 links; seg also names the part each strip is anchored on.
            for (String seg : new String[]{"wing_" + side, "wing_" + side + "_tip"}) {
                final boolean tip = seg.endsWith("_tip");
                for (int i = 0; i < 4; i++) {
                    // Tip strips start higher, and each strip outward adds a little more.
                    final float rigidity = (tip ? 0.26f : 0.20f) + 0.015f * i;
                    // The link name, such as wing_left_tip_s2, must equal a strip part made in
                    // createLayer. Worked values: base strip 0 gets 0.20, and tip strip 3 gets
                    // 0.26 + 0.045 = 0.305. The anchor's middle argument is 0.9 for tip strips and
                    // 0.75 for base ones.
                    m.link(seg + "_s" + i, null, rigidity, 0.22f, 1.3f, 1.0f, 0.010f,
                                    0.45f, 0.0f, -0.7f, 0.9f, 0.50f)
                            .anchor(seg, tip ? 0.9f : 0.75f, 0.35f * sign);
                }
            }
        }
        // Returns the instance it was given, so the field initialiser can keep chaining cape links
        // and wind onto it.
        return m;
    }

    /**
     * Looks up named parts of the baked tree, so every name used here must exist in createLayer.
     * It then builds the three look rigs and the crown, pauldron, hem and weapon chains, and hides
     * the four weapon parts.
     */
    public SoulKingModel(class_630 model) {
        super(class_1921::method_23578);
        this.mesh = model;
        this.root = model.method_32086("root");
        this.torso = root.method_32086("torso");
        this.headCenter = torso.method_32086("head_center");
        this.headLeft = torso.method_32086("head_right");
        this.headRight = torso.method_32086("head_left");
        this.armBow = torso.method_32086("arm_upper_left");
        // The centre head shares its turn with the torso.
        this.look = new HeadLook.Rig(root, torso, headCenter)
                .shares(new float[]{0f, 0.25f, 0.75f}, new float[]{0f, 0.1f, 0.9f})
                .eye(0f, -10f, -6f)
                .limits(70f, 40f, 50f).speed(6f).glance(14f);
        // Unlike the centre rig, whose share arrays give root, torso and head 0, 0.25, 0.75 and 0,
        // 0.1, 0.9 (each summing to 1), this side rig has no shares call. It also has a narrower
        // first limit, 55 against 70, and speed 8 against 6. lookRight repeats these values with
        // its eye at x -1 and slot 2.
        this.lookLeft = new HeadLook.Rig(root, torso, headLeft)
                .eye(1f, -8f, -5f)
                .limits(55f, 40f, 45f).speed(8f).glance(14f).slot(1);
        // Same three parts as the centre look rig; CROWN_TIPS and the centre eye-trail offsets in
        // ambient are given in this head's space.
        this.crown = new class_630[]{root, torso, headCenter};
        // pauldron_left holds no boxes of its own. It is a pivot at -13, -19, 0 on the torso that
        // its lames hang from, so phase III flame offsets are measured from it.
        this.pauldronLeft = new class_630[]{root, torso, torso.method_32086("pauldron_left")};
        this.pauldronRight = new class_630[]{root, torso, torso.method_32086("pauldron_right")};
        // The robe is a child of root, beside the torso rather than under it, so the hem chains
        // run root, robe, piece and do not carry the torso's turn.
        class_630 robe = root.method_32086("robe");
        // Inside the constructor this local array shadows the skirts field. Hem chains exist only
        // for these four pieces, so wisps never come from skirt_b2, the tabard or the side panels.
        String[] skirts = {"skirt_f0", "skirt_f1", "skirt_b0", "skirt_b1"};
        this.hems = new class_630[skirts.length][];
        for (int i = 0; i < skirts.length; i++) {
            // Each chain ends in the piece's _r1 child, which carries the baked tilt, so the hem
            // offsets in ambient are measured in the tilted cloth's own frame.
            class_630 s = robe.method_32086(skirts[i]);
            // The whole chain down to the cloth piece, so its swing carries the point.
            this.hems[i] = new class_630[]{root, robe, s, s.method_32086(skirts[i] + "_r1")};
        }
        // Configured like lookLeft but with its eye mirrored to x -1 and slot 2; ambient reads its
        // chain for this head's eye trails.
        this.lookRight = new HeadLook.Rig(root, torso, headRight)
                .eye(-1f, -8f, -5f)
                .limits(55f, 40f, 45f).speed(8f).glance(14f).slot(2);
        // Each weapon's part chain from the root down, for posing and for glint points.
        class_630 rr = torso.method_32086("arm_lower_right").method_32086("arm_lower_right_fore");
        // The trident and mace chains pass through both the lower arm and its fore part, so they
        // are five parts long while the sword and bow chains are four.
        class_630 lr = torso.method_32086("arm_lower_left").method_32086("arm_lower_left_fore");
        class_630 ur = torso.method_32086("arm_upper_right");
        // Order 0 sword, 1 bow, 2 trident, 3 mace. The sword and bow hang from the upper arms, the
        // trident and mace from the lower fore parts.
        this.weapons = new class_630[][]{
                {root, torso, ur, ur.method_32086("sword")},
                {root, torso, armBow, armBow.method_32086("bow")},
                {root, torso, torso.method_32086("arm_lower_left"), lr, lr.method_32086("trident")},
                {root, torso, torso.method_32086("arm_lower_right"), rr, rr.method_32086("mace")}};
        // The weapons are hidden on the body; see weaponPose.
        for (class_630[] chain : weapons) chain[chain.length - 1].field_3665 = false;
    }

    /**
     * Applies the transforms of every part down to the given weapon
     * (0 sword, 1 bow, 2 trident, 3 mace) onto the pose stack.
     */
    public void weaponPose(int form, class_4587 pose) {
        // Applies each part's transform from root down to the weapon, parent before child, so the
        // stack ends in the weapon's own frame. A form outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        for (class_630 part : weapons[form]) part.method_22703(pose);
    }

    /**
     * Builds the full part tree for a 512 by 256 texture. The constructor, the SecondaryMotion
     * links and the hem chains all look parts up by these names, so a rename must be made in all
     * of them. Many pieces are an empty named part with a rotated child (_r1, _r2 and so on)
     * holding the box, so the named part rests at zero rotation while the child keeps the tilt.
     */
    public static class_5607 createLayer() {
        // mesh and root here are local builder data, distinct from the instance fields of the same
        // names.
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        // The only child of the top-level part, pivoted at 24 on y; every other part hangs from
        // it, so resetting and rendering root covers the whole model.
        class_5610 chroot = root.method_32117("root",
                class_5606.method_32108(),
                class_5603.method_32090(0f, 24f, 0f));
        // An 18 × 35 × 14 body with a 16 × 3 × 12 band below it from y 35 to 38; the skirt pieces,
        // pleats and tassets all hang from this pivot.
        class_5610 robe = chroot.method_32117("robe", class_5606.method_32108()
                .method_32101(154, 0).method_32098(-9f, 0f, -7f, 18f, 35f, 14f, new class_5605(0f))
                .method_32101(306, 108).method_32098(-8f, 35f, -6f, 16f, 3f, 12f, new class_5605(0f)),
                class_5603.method_32090(0f, -42f, 0f));
        // Four corner pleats at x ±9.6 and z ±7.2, each turned 0.7854 about y and tilted 0.1571 on
        // x and z, with the signs flipped to suit its corner.
        robe.method_32117("pleat_rb_r1", class_5606.method_32108()
                .method_32101(378, 0).method_32098(-2f, 1f, -0.5f, 4f, 34f, 1f, new class_5605(0f)),
                class_5603.method_32091(-9.6f, 1f, 7.2f, 0.1571f, -0.7854f, 0.1571f));
        robe.method_32117("pleat_rf_r1", class_5606.method_32108()
                .method_32101(388, 0).method_32098(-2f, 1f, -0.5f, 4f, 34f, 1f, new class_5605(0f)),
                class_5603.method_32091(-9.6f, 1f, -7.2f, -0.1571f, 0.7854f, 0.1571f));
        robe.method_32117("pleat_lb_r1", class_5606.method_32108()
                .method_32101(398, 0).method_32098(-2f, 1f, -0.5f, 4f, 34f, 1f, new class_5605(0f)),
                class_5603.method_32091(9.6f, 1f, 7.2f, 0.1571f, 0.7854f, -0.1571f));
        robe.method_32117("pleat_lf_r1", class_5606.method_32108()
                .method_32101(408, 0).method_32098(-2f, 1f, -0.5f, 4f, 34f, 1f, new class_5605(0f)),
                class_5603.method_32091(9.6f, 1f, -7.2f, -0.1571f, -0.7854f, -0.1571f));

        // Tassets come in pairs: tasset0 and tasset1 at x -10.5 and their _m copies at 10.5 with
        // the z roll negated. The second of each pair hangs lower, at y 2, and rolls further,
        // 0.384 against 0.2793.
        robe.method_32117("tasset0_r1", class_5606.method_32108()
                .method_32101(482, 60).method_32098(-0.5f, 0f, -6f, 1f, 12f, 9f, new class_5605(0f)),
                class_5603.method_32091(-10.5f, 0f, 0f, 0f, 0f, 0.2793f));
        robe.method_32117("tasset1_r1", class_5606.method_32108()
                .method_32101(62, 108).method_32098(-0.5f, 4f, -5f, 1f, 10f, 7f, new class_5605(0f)),
                class_5603.method_32091(-10.5f, 2f, 0f, 0f, 0f, 0.384f));
        robe.method_32117("tasset0_m_r1", class_5606.method_32108()
                .method_32101(0, 87).method_32098(-0.5f, 0f, -6f, 1f, 12f, 9f, new class_5605(0f)),
                class_5603.method_32091(10.5f, 0f, 0f, 0f, 0f, -0.2793f));
        robe.method_32117("tasset1_m_r1", class_5606.method_32108()
                .method_32101(78, 108).method_32098(-0.5f, 4f, -5f, 1f, 10f, 7f, new class_5605(0f)),
                class_5603.method_32091(10.5f, 2f, 0f, 0f, 0f, -0.384f));

        // Twelve boxes form the chest and back; the first two are the only torso boxes with a
        // nonzero class_5605 value, 0.3 and 0.2. The last box, 18 × 21 × 1 at z 6.5, reaches y
        // -37, above every other torso box.
        class_5610 torso = chroot.method_32117("torso", class_5606.method_32108()
                .method_32101(368, 60).method_32098(-10f, -3f, -8f, 20f, 5f, 16f, new class_5605(0.3f))
                .method_32101(288, 140).method_32098(-3f, -4f, -9f, 6f, 7f, 1f, new class_5605(0.2f))
                .method_32101(284, 157).method_32098(-1f, -2f, -10f, 2f, 3f, 1f, new class_5605(0f))
                .method_32101(158, 60).method_32098(-9f, -20f, 1f, 18f, 17f, 6f, new class_5605(0f))
                .method_32101(206, 60).method_32098(-9f, -20f, -5f, 3f, 17f, 6f, new class_5605(0f))
                .method_32101(224, 60).method_32098(6f, -20f, -5f, 3f, 17f, 6f, new class_5605(0f))
                .method_32101(188, 87).method_32098(-5f, -19f, -4f, 10f, 15f, 5f, new class_5605(0f))
                .method_32101(302, 140).method_32098(-2f, -13f, -5f, 4f, 5f, 3f, new class_5605(0f))
                .method_32101(454, 140).method_32098(-1f, -8f, -2f, 2f, 5f, 2f, new class_5605(0f))
                .method_32101(298, 108).method_32098(-1f, -19f, -7f, 2f, 14f, 2f, new class_5605(0f))
                .method_32101(102, 108).method_32098(-13f, -21f, -3f, 26f, 6f, 10f, new class_5605(0f))
                .method_32101(242, 60).method_32098(-9f, -37f, 6.5f, 18f, 21f, 1f, new class_5605(0f)),
                class_5603.method_32090(0f, -42f, 0f));

        // A lapel at x -4.5 and its mirror at 4.5, turned 0.1396 about y in opposite directions;
        // the mirror's box starts at x -0.5 instead of -4.5, so it grows the other way.
        torso.method_32117("lapel_r1", class_5606.method_32108()
                .method_32101(38, 108).method_32098(-4.5f, -9f, -0.5f, 5f, 17f, 1f, new class_5605(0f)),
                class_5603.method_32091(-4.5f, -11f, -5.5f, 0f, 0.1396f, 0f));
        torso.method_32117("lapel_m_r1", class_5606.method_32108()
                .method_32101(50, 108).method_32098(-0.5f, -9f, -0.5f, 5f, 17f, 1f, new class_5605(0f)),
                class_5603.method_32091(4.5f, -11f, -5.5f, 0f, -0.1396f, 0f));

        // ribs & collar
        torso.method_32117("rib0_r1", class_5606.method_32108()
                .method_32101(44, 157).method_32098(-6f, -1f, -1f, 6f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32091(-1f, -17f, -6f, 0f, 0f, -0.1571f));
        // Ribs run in pairs from y -17 down to -8 in steps of 3, with lengths 6, 6, 5 and 4. The
        // _m copies pivot at x 1 instead of -1, grow toward +x and roll 0.1571 the other way.
        torso.method_32117("rib1_r1", class_5606.method_32108()
                .method_32101(60, 157).method_32098(-6f, -1f, -1f, 6f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32091(-1f, -14f, -6f, 0f, 0f, -0.1571f));
        torso.method_32117("rib2_r1", class_5606.method_32108()
                .method_32101(108, 157).method_32098(-5f, -1f, -1f, 5f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32091(-1f, -11f, -6f, 0f, 0f, -0.1571f));
        torso.method_32117("rib3_r1", class_5606.method_32108()
                .method_32101(136, 157).method_32098(-4f, -1f, -1f, 4f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32091(-1f, -8f, -6f, 0f, 0f, -0.1571f));
        torso.method_32117("rib0_m_r1", class_5606.method_32108()
                .method_32101(76, 157).method_32098(0f, -1f, -1f, 6f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32091(1f, -17f, -6f, 0f, 0f, 0.1571f));
        torso.method_32117("rib1_m_r1", class_5606.method_32108()
                .method_32101(92, 157).method_32098(0f, -1f, -1f, 6f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32091(1f, -14f, -6f, 0f, 0f, 0.1571f));
        torso.method_32117("rib2_m_r1", class_5606.method_32108()
                .method_32101(122, 157).method_32098(0f, -1f, -1f, 5f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32091(1f, -11f, -6f, 0f, 0f, 0.1571f));
        torso.method_32117("rib3_m_r1", class_5606.method_32108()
                .method_32101(148, 157).method_32098(0f, -1f, -1f, 4f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32091(1f, -8f, -6f, 0f, 0f, 0.1571f));

        // The clavicles meet near the centre at y -20 and roll 0.1396 in opposite directions out
        // toward the shoulders.
        torso.method_32117("clavicle_r1", class_5606.method_32108()
                .method_32101(0, 157).method_32098(-9f, -1f, -1f, 9f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32091(-1f, -20f, -5f, 0f, 0f, 0.1396f));
        torso.method_32117("clavicle_m_r1", class_5606.method_32108()
                .method_32101(22, 157).method_32098(0f, -1f, -1f, 9f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32091(1f, -20f, -5f, 0f, 0f, -0.1396f));

        // Five collar plates fan out at x 12, 6, 0, -6, -12, all tilted 0.1745 on x. Their rolls
        // of ±0.4189, ±0.2094 and 0 and their lengths of 20, 27, 31, 27, 20 give a symmetric fan,
        // tallest in the middle.
        torso.method_32117("collar0_r1", class_5606.method_32108()
                .method_32101(20, 87).method_32098(-3f, -20f, -0.5f, 6f, 20f, 1f, new class_5605(0f)),
                class_5603.method_32091(12f, -17f, 7.5f, 0.1745f, 0f, 0.4189f));
        torso.method_32117("collar1_r1", class_5606.method_32108()
                .method_32101(456, 0).method_32098(-3f, -27f, -0.5f, 6f, 27f, 1f, new class_5605(0f)),
                class_5603.method_32091(6f, -17f, 7.5f, 0.1745f, 0f, 0.2094f));
        torso.method_32117("collar2_r1", class_5606.method_32108()
                .method_32101(418, 0).method_32098(-3f, -31f, -0.5f, 6f, 31f, 1f, new class_5605(0f)),
                class_5603.method_32091(0f, -17f, 7.5f, 0.1745f, 0f, 0f));
        torso.method_32117("collar3_r1", class_5606.method_32108()
                .method_32101(470, 0).method_32098(-3f, -27f, -0.5f, 6f, 27f, 1f, new class_5605(0f)),
                class_5603.method_32091(-6f, -17f, 7.5f, 0.1745f, 0f, -0.2094f));
        torso.method_32117("collar4_r1", class_5606.method_32108()
                .method_32101(34, 87).method_32098(-3f, -20f, -0.5f, 6f, 20f, 1f, new class_5605(0f)),
                class_5603.method_32091(-12f, -17f, 7.5f, 0.1745f, 0f, -0.4189f));

        // A box-less pivot for the lames, gem and spikes; the constructor's pauldron chain ends
        // here.
        class_5610 pauldron_left = torso.method_32117("pauldron_left",
                class_5606.method_32108(),
                class_5603.method_32090(-13f, -19f, 0f));
        // The three lames step out and down, at 0,0 then -3,2 then -6,6. Each rolls further,
        // -0.2443, -0.4189, -0.5585, and each is narrower, 11, 8, then 6 wide.
        pauldron_left.method_32117("lame0_r1", class_5606.method_32108()
                .method_32101(344, 87).method_32098(-9f, -2f, -7f, 11f, 4f, 14f, new class_5605(0f)),
                class_5603.method_32091(0f, 0f, 0f, 0f, 0f, -0.2443f));
        pauldron_left.method_32117("lame1_r1", class_5606.method_32108()
                .method_32101(174, 108).method_32098(-7f, 0f, -6f, 8f, 4f, 12f, new class_5605(0f)),
                class_5603.method_32091(-3f, 2f, 0f, 0f, 0f, -0.4189f));
        pauldron_left.method_32117("lame2_r1", class_5606.method_32108()
                .method_32101(48, 126).method_32098(-5f, 0f, -5f, 6f, 4f, 10f, new class_5605(0f)),
                class_5603.method_32091(-6f, 6f, 0f, 0f, 0f, -0.5585f));
        pauldron_left.method_32117("gem_r1", class_5606.method_32108()
                .method_32101(220, 157).method_32098(-5f, -1f, -8f, 3f, 3f, 1f, new class_5605(0f)),
                class_5603.method_32091(0f, 0f, 0f, 0f, 0f, -0.2443f));

        // left shoulder spikes
        pauldron_left.method_32117("spike_a0_r1", class_5606.method_32108()
                .method_32101(462, 140).method_32098(-1f, -2.5f, -1f, 2f, 5f, 2f, new class_5605(0f)),
                class_5603.method_32091(-10f, 1.5f, -3f, 0f, 0f, -0.9273f));
        // Spike pairs a and b sit at z -3 and 3; in each pair the outer spike, further along -x,
        // rolls less steeply than the inner one, -0.6435 against -0.9273 here.
        pauldron_left.method_32117("spike_a1_r1", class_5606.method_32108()
                .method_32101(470, 140).method_32098(-1f, -2.5f, -1f, 2f, 5f, 2f, new class_5605(0f)),
                class_5603.method_32091(-13.5f, -2f, -3f, 0f, 0f, -0.6435f));
        pauldron_left.method_32117("spike_b0_r1", class_5606.method_32108()
                .method_32101(142, 150).method_32098(-1f, -2f, -1f, 2f, 4f, 2f, new class_5605(0f)),
                class_5603.method_32091(-9.5f, 3f, 3f, 0f, 0f, -0.9828f));
        pauldron_left.method_32117("spike_b1_r1", class_5606.method_32108()
                .method_32101(150, 150).method_32098(-1f, -2f, -1f, 2f, 4f, 2f, new class_5605(0f)),
                class_5603.method_32091(-12.5f, 0.5f, 3f, 0f, 0f, -0.7854f));

        // Mirror of pauldron_left. Its pivot is at x 13, its boxes are shifted to grow toward +x,
        // and every z roll changes sign, so an edit to one side needs the mirrored edit on the
        // other.
        class_5610 pauldron_right = torso.method_32117("pauldron_right",
                class_5606.method_32108(),
                class_5603.method_32090(13f, -19f, 0f));
        pauldron_right.method_32117("lame0_r2", class_5606.method_32108()
                .method_32101(394, 87).method_32098(-2f, -2f, -7f, 11f, 4f, 14f, new class_5605(0f)),
                class_5603.method_32091(0f, 0f, 0f, 0f, 0f, 0.2443f));
        pauldron_right.method_32117("lame1_r2", class_5606.method_32108()
                .method_32101(214, 108).method_32098(-1f, 0f, -6f, 8f, 4f, 12f, new class_5605(0f)),
                class_5603.method_32091(3f, 2f, 0f, 0f, 0f, 0.4189f));
        pauldron_right.method_32117("lame2_r2", class_5606.method_32108()
                .method_32101(80, 126).method_32098(-1f, 0f, -5f, 6f, 4f, 10f, new class_5605(0f)),
                class_5603.method_32091(6f, 6f, 0f, 0f, 0f, 0.5585f));
        pauldron_right.method_32117("gem_r2", class_5606.method_32108()
                .method_32101(228, 157).method_32098(2f, -1f, -8f, 3f, 3f, 1f, new class_5605(0f)),
                class_5603.method_32091(0f, 0f, 0f, 0f, 0f, 0.2443f));

        // right shoulder spikes (mirrored)
        pauldron_right.method_32117("spike_a0_r2", class_5606.method_32108()
                .method_32101(478, 140).method_32098(-1f, -2.5f, -1f, 2f, 5f, 2f, new class_5605(0f)),
                class_5603.method_32091(10f, 1.5f, -3f, 0f, 0f, 0.9273f));
        pauldron_right.method_32117("spike_a1_r2", class_5606.method_32108()
                .method_32101(486, 140).method_32098(-1f, -2.5f, -1f, 2f, 5f, 2f, new class_5605(0f)),
                class_5603.method_32091(13.5f, -2f, -3f, 0f, 0f, 0.6435f));
        pauldron_right.method_32117("spike_b0_r2", class_5606.method_32108()
                .method_32101(158, 150).method_32098(-1f, -2f, -1f, 2f, 4f, 2f, new class_5605(0f)),
                class_5603.method_32091(9.5f, 3f, 3f, 0f, 0f, 0.9828f));
        pauldron_right.method_32117("spike_b1_r2", class_5606.method_32108()
                .method_32101(166, 150).method_32098(-1f, -2f, -1f, 2f, 4f, 2f, new class_5605(0f)),
                class_5603.method_32091(12.5f, 0.5f, 3f, 0f, 0f, 0.7854f));

        // center head
        class_5610 head_center = torso.method_32117("head_center", class_5606.method_32108()
                .method_32101(128, 140) // neck
                .method_32098(-2.0F, -2.0F, 0.0F, 4.0F, 5.0F, 4.0F, new class_5605(0f))
                .method_32101(48, 60) // skull
                .method_32098(-7.0F, -16.0F, -6.0F, 14.0F, 12.0F, 13.0F, new class_5605(0f))
                .method_32101(238, 126)
                .method_32098(-5.0F, -4.0F, -6.5F, 10.0F, 3.0F, 8.0F, new class_5605(0f))
                .method_32101(238, 87) // crown base
                .method_32098(-8.0F, -17.0F, -7.0F, 16.0F, 4.0F, 15.0F, new class_5605(0f))
                .method_32101(236, 157) // crown front (-Z)
                .method_32098(-1.5F, -16.5F, -8.0F, 3.0F, 3.0F, 1.0F, new class_5605(0f))
                .method_32101(302, 157)
                .method_32098(-9.0F, -16.0F, 0.0F, 1.0F, 2.0F, 2.0F, new class_5605(0f))
                .method_32101(308, 157)
                .method_32098(8.0F, -16.0F, 0.0F, 1.0F, 2.0F, 2.0F, new class_5605(0f)),
                class_5603.method_32090(0f, -20f, -1f));

        // crown: front horns with tips, side horns with tips, back arch
        head_center.method_32117("crown_f0_r1", class_5606.method_32108() // front horn (x=+6)
                .method_32101(290, 157).method_32098(-1f, -3f, -0.5f, 2f, 3f, 1f, new class_5605(0f)),
                class_5603.method_32091(6f, -17f, -6.5f, -0.1222f, 0f, 0.1257f));
        // Each horn and its tip share a pivot and rotation, and the tip's 2-tall box sits just
        // past the horn's end: this horn spans y -3 to 0 and its tip -5 to -3.
        head_center.method_32117("crown_ft0_r1", class_5606.method_32108() // front horn tip
                .method_32101(382, 157).method_32098(-0.5f, -5f, -0.5f, 1f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(6f, -17f, -6.5f, -0.1222f, 0f, 0.1257f));

        // Front horns rise toward the middle: heights 3, 6, 10, 6, 3 for x 6, 3, 0, -3, -6, with
        // rolls 0.1257, 0.0628, 0 and their negatives mirrored across x 0.
        head_center.method_32117("crown_f1_r1", class_5606.method_32108() // front horn (x=+3)
                .method_32101(0, 150).method_32098(-1f, -6f, -0.5f, 2f, 6f, 1f, new class_5605(0f)),
                class_5603.method_32091(3f, -17f, -6.5f, -0.1222f, 0f, 0.0628f));
        head_center.method_32117("crown_ft1_r1", class_5606.method_32108() // front horn tip
                .method_32101(386, 157).method_32098(-0.5f, -8f, -0.5f, 1f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(3f, -17f, -6.5f, -0.1222f, 0f, 0.0628f));

        head_center.method_32117("crown_f2_r1", class_5606.method_32108() // front horn center (x=0)
                .method_32101(318, 126).method_32098(-1f, -10f, -0.5f, 2f, 10f, 1f, new class_5605(0f)),
                class_5603.method_32091(0f, -17f, -6.5f, -0.1222f, 0f, 0.0000f));
        head_center.method_32117("crown_ft2_r1", class_5606.method_32108() // front horn tip center
                .method_32101(390, 157).method_32098(-0.5f, -12f, -0.5f, 1f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(0f, -17f, -6.5f, -0.1222f, 0f, 0.0000f));

        head_center.method_32117("crown_f3_r1", class_5606.method_32108() // front horn (x=-3)
                .method_32101(6, 150).method_32098(-1f, -6f, -0.5f, 2f, 6f, 1f, new class_5605(0f)),
                class_5603.method_32091(-3f, -17f, -6.5f, -0.1222f, 0f, -0.0628f));
        head_center.method_32117("crown_ft3_r1", class_5606.method_32108() // front horn tip
                .method_32101(394, 157).method_32098(-0.5f, -8f, -0.5f, 1f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(-3f, -17f, -6.5f, -0.1222f, 0f, -0.0628f));

        head_center.method_32117("crown_f4_r1", class_5606.method_32108() // front horn (x=-6)
                .method_32101(296, 157).method_32098(-1f, -3f, -0.5f, 2f, 3f, 1f, new class_5605(0f)),
                class_5603.method_32091(-6f, -17f, -6.5f, -0.1222f, 0f, -0.1257f));
        head_center.method_32117("crown_ft4_r1", class_5606.method_32108() // front horn tip
                .method_32101(398, 157).method_32098(-0.5f, -5f, -0.5f, 1f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(-6f, -17f, -6.5f, -0.1222f, 0f, -0.1257f));

        // side horns at x=-7.5
        head_center.method_32117("crown_s0_r1", class_5606.method_32108() // forward (z=-2)
                .method_32101(206, 150).method_32098(-0.5f, -4f, -1f, 1f, 4f, 2f, new class_5605(0f)),
                class_5603.method_32091(-7.5f, -17f, -2f, 0f, 0f, -0.1571f));
        // Side horns stand at z -2, 2 and 6 with heights 4, 6 and 3, rolled -0.1571 on this side
        // and 0.1571 on the mirrored side at x 7.5.
        head_center.method_32117("crown_st0_r1", class_5606.method_32108() // forward tip
                .method_32101(402, 157).method_32098(-0.5f, -6f, -0.5f, 1f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(-7.5f, -17f, -2f, 0f, 0f, -0.1571f));

        head_center.method_32117("crown_s1_r1", class_5606.method_32108() // center (z=2)
                .method_32101(370, 140).method_32098(-0.5f, -6f, -1f, 1f, 6f, 2f, new class_5605(0f)),
                class_5603.method_32091(-7.5f, -17f, 2f, 0f, 0f, -0.1571f));
        head_center.method_32117("crown_st1_r1", class_5606.method_32108() // center tip
                .method_32101(406, 157).method_32098(-0.5f, -8f, -0.5f, 1f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(-7.5f, -17f, 2f, 0f, 0f, -0.1571f));

        head_center.method_32117("crown_s2_r1", class_5606.method_32108() // rear (z=6)
                .method_32101(384, 150).method_32098(-0.5f, -3f, -1f, 1f, 3f, 2f, new class_5605(0f)),
                class_5603.method_32091(-7.5f, -17f, 6f, 0f, 0f, -0.1571f));
        head_center.method_32117("crown_st2_r1", class_5606.method_32108() // rear tip
                .method_32101(410, 157).method_32098(-0.5f, -5f, -0.5f, 1f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(-7.5f, -17f, 6f, 0f, 0f, -0.1571f));

        // side horns mirrored at x=+7.5
        head_center.method_32117("crown_s0_m_r1", class_5606.method_32108() // forward (z=-2)
                .method_32101(212, 150).method_32098(-0.5f, -4f, -1f, 1f, 4f, 2f, new class_5605(0f)),
                class_5603.method_32091(7.5f, -17f, -2f, 0f, 0f, 0.1571f));
        head_center.method_32117("crown_st0_m_r1", class_5606.method_32108() // forward tip
                .method_32101(414, 157).method_32098(-0.5f, -6f, -0.5f, 1f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(7.5f, -17f, -2f, 0f, 0f, 0.1571f));

        head_center.method_32117("crown_s1_m_r1", class_5606.method_32108() // center (z=2)
                .method_32101(376, 140).method_32098(-0.5f, -6f, -1f, 1f, 6f, 2f, new class_5605(0f)),
                class_5603.method_32091(7.5f, -17f, 2f, 0f, 0f, 0.1571f));
        head_center.method_32117("crown_st1_m_r1", class_5606.method_32108() // center tip
                .method_32101(418, 157).method_32098(-0.5f, -8f, -0.5f, 1f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(7.5f, -17f, 2f, 0f, 0f, 0.1571f));

        head_center.method_32117("crown_s2_m_r1", class_5606.method_32108() // rear (z=6)
                .method_32101(390, 150).method_32098(-0.5f, -3f, -1f, 1f, 3f, 2f, new class_5605(0f)),
                class_5603.method_32091(7.5f, -17f, 6f, 0f, 0f, 0.1571f));
        head_center.method_32117("crown_st2_m_r1", class_5606.method_32108() // rear tip
                .method_32101(422, 157).method_32098(-0.5f, -5f, -0.5f, 1f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(7.5f, -17f, 6f, 0f, 0f, 0.1571f));

        // The three back-arch pieces at x 4, 0, -4 and z 7.5 tilt 0.1222 on x, the opposite sign
        // from the front horns' -0.1222; the centre one is 7 tall and the outer two 5.
        head_center.method_32117("crown_b0_r1", class_5606.method_32108() // back arch (x=4)
                .method_32101(218, 150).method_32098(-1f, -5f, -0.5f, 2f, 5f, 1f, new class_5605(0f)),
                class_5603.method_32091(4f, -17f, 7.5f, 0.1222f, 0f, 0f));

        head_center.method_32117("crown_b1_r1", class_5606.method_32108() // back arch center (x=0)
                .method_32101(382, 140).method_32098(-1f, -7f, -0.5f, 2f, 7f, 1f, new class_5605(0f)),
                class_5603.method_32091(0f, -17f, 7.5f, 0.1222f, 0f, 0f));

        head_center.method_32117("crown_b2_r1", class_5606.method_32108() // back arch (x=-4)
                .method_32101(224, 150).method_32098(-1f, -5f, -0.5f, 2f, 5f, 1f, new class_5605(0f)),
                class_5603.method_32091(-4f, -17f, 7.5f, 0.1222f, 0f, 0f));

        // jaw
        head_center.method_32117("jaw_center", class_5606.method_32108()
                .method_32101(332, 126).method_32098(-5f, 0f, -7f, 10f, 3f, 7f, new class_5605(0f)),
                class_5603.method_32090(0f, -1f, 0.5f));

        // left head
        class_5610 head_left = torso.method_32117("head_left", class_5606.method_32108()
                .method_32101(330, 140) // neck
                .method_32098(-2f, -2f, -1f, 3f, 5f, 3f, new class_5605(0f))
                .method_32101(444, 87) // skull
                .method_32098(-6f, -12f, -5f, 10f, 9f, 9f, new class_5605(0f))
                .method_32101(72, 140)
                .method_32098(-5f, -3f, -5.5f, 8f, 3f, 6f, new class_5605(0f))
                .method_32101(458, 108) // top panel
                .method_32098(-7f, -14f, -6f, 12f, 2f, 12f, new class_5605(0f))
                .method_32101(392, 108) // back panel
                .method_32098(-7f, -12f, 4f, 12f, 13f, 2f, new class_5605(0f))
                .method_32101(280, 60) // side panel
                .method_32098(-7f, -12f, -6f, 1f, 12f, 10f, new class_5605(0f))
                .method_32101(302, 60) // side panel
                .method_32098(4f, -12f, -6f, 1f, 12f, 10f, new class_5605(0f))
                .method_32101(330, 157) // front accent
                .method_32098(-2.5f, -14.5f, -7f, 3f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(-15f, -21f, 1f, 0f, 0.2443f, -0.2269f));

        // hood point
        head_left.method_32117("hood_peak_r1", class_5606.method_32108()
                .method_32101(366, 126).method_32098(-4f, -2f, -3f, 8f, 3f, 7f, new class_5605(0f)),
                class_5603.method_32091(-1f, -14f, 3f, 0.384f, 0f, 0f));

        // This jaw pivots at x -1 under its head; jaw_right mirrors it at x 1.
        head_left.method_32117("jaw_left", class_5606.method_32108()
                .method_32101(388, 140).method_32098(-4f, 0f, -5f, 8f, 2f, 5f, new class_5605(0f)),
                class_5603.method_32090(-1f, 0f, -0.5f));

        // right head
        class_5610 head_right = torso.method_32117("head_right", class_5606.method_32108()
                .method_32101(342, 140) // neck
                .method_32098(-1f, -2f, -1f, 3f, 5f, 3f, new class_5605(0f))
                .method_32101(0, 108) // skull
                .method_32098(-4f, -12f, -5f, 10f, 9f, 9f, new class_5605(0f))
                .method_32101(100, 140)
                .method_32098(-3f, -3f, -5.5f, 8f, 3f, 6f, new class_5605(0f))
                .method_32101(0, 126) // top panel
                .method_32098(-5f, -14f, -6f, 12f, 2f, 12f, new class_5605(0f))
                .method_32101(420, 108) // back panel
                .method_32098(-5f, -12f, 4f, 12f, 13f, 2f, new class_5605(0f))
                .method_32101(324, 60) // side panel
                .method_32098(6f, -12f, -6f, 1f, 12f, 10f, new class_5605(0f))
                .method_32101(346, 60) // side panel
                .method_32098(-5f, -12f, -6f, 1f, 12f, 10f, new class_5605(0f))
                .method_32101(338, 157) // front accent
                .method_32098(-0.5f, -14.5f, -7f, 3f, 2f, 1f, new class_5605(0f)),
                class_5603.method_32091(15f, -21f, 1f, 0f, -0.2443f, 0.2269f));

        // hood point (mirrored)
        head_right.method_32117("hood_peak_r2", class_5606.method_32108()
                .method_32101(396, 126).method_32098(-4f, -2f, -3f, 8f, 3f, 7f, new class_5605(0f)),
                class_5603.method_32091(1f, -14f, 3f, 0.384f, 0f, 0.0f));

        // The head_right part mirrors head_left as a whole: its pivot is at x 15 instead of -15,
        // its y and z rotations are negated, and its boxes are shifted so that each one grows the
        // other way.
        head_right.method_32117("jaw_right", class_5606.method_32108()
                .method_32101(414, 140).method_32098(-4f, 0f, -5f, 8f, 2f, 5f, new class_5605(0f)),
                class_5603.method_32090(1f, 0f, -0.5f));

        // arms
        class_5610 arm_upper_left = torso.method_32117("arm_upper_left", class_5606.method_32108()
                .method_32101(124, 87) // shoulder
                .method_32098(-4f, -1f, -4f, 8f, 12f, 8f, new class_5605(0f))
                .method_32101(48, 87) // arm
                .method_32098(-5f, 10f, -5f, 10f, 11f, 9f, new class_5605(0f))
                .method_32101(254, 108) // forearm
                .method_32098(-1f, 18f, -2f, 3f, 13f, 3f, new class_5605(0f))
                .method_32101(198, 126) // wristband
                .method_32098(-2f, 23f, -3f, 5f, 7f, 5f, new class_5605(0f))
                .method_32101(426, 126) // hand
                .method_32098(-2f, 32f, -3f, 5f, 5f, 5f, new class_5605(0f))
                .method_32101(160, 157) // finger
                .method_32098(-2f, 34f, -4f, 5f, 3f, 1f, new class_5605(0f))
                .method_32101(494, 140) // thumb
                .method_32098(3f, 32f, -3f, 1f, 4f, 3f, new class_5605(0f)),
                class_5603.method_32091(-12f, -16.0f, 0.0f, 0f, 0f, 0.2618f));

        // Mirror of arm_upper_left, pivoted at 12, -17 against -12, -16 and rolled -0.2618. The
        // hand box spans x -3 to 2, y 32 to 37 and z -3 to 2, and the sword's pivot at -1.5, 34.5,
        // -0.5 falls inside it.
        class_5610 arm_upper_right = torso.method_32117("arm_upper_right", class_5606.method_32108()
                .method_32101(156, 87) // shoulder
                .method_32098(-4f, -1f, -4f, 8f, 12f, 8f, new class_5605(0f))
                .method_32101(86, 87) // arm
                .method_32098(-5f, 10f, -5f, 10f, 11f, 9f, new class_5605(0f))
                .method_32101(266, 108) // forearm
                .method_32098(-2f, 18f, -2f, 3f, 13f, 3f, new class_5605(0f))
                .method_32101(218, 126) // wristband
                .method_32098(-3f, 23f, -3f, 5f, 7f, 5f, new class_5605(0f))
                .method_32101(446, 126) // hand
                .method_32098(-3f, 32f, -3f, 5f, 5f, 5f, new class_5605(0f))
                .method_32101(172, 157) // finger
                .method_32098(-3f, 34f, -4f, 5f, 3f, 1f, new class_5605(0f))
                .method_32101(502, 140) // thumb (mirrored)
                .method_32098(-4f, 32f, -3f, 1f, 4f, 3f, new class_5605(0f)),
                class_5603.method_32091(12f, -17f, 0f, 0f, 0f, -0.2618f));

        // Holds only a 4-unit joint box at -9.5, -6, 5; the humerus, band and rag are rotated
        // children, and the fore part sits 20.5 out along -x.
        class_5610 arm_lower_left = torso.method_32117("arm_lower_left", class_5606.method_32108()
                .method_32101(160, 140) // shoulder joint
                .method_32098(-2f, -2f, -2f, 4f, 4f, 4f, new class_5605(0f)),
                class_5603.method_32090(-9.5f, -6f, 5f));

        // Rolled -1.4735, close to a right angle, so the 21-long box centred at x -10.25 lies
        // roughly along x between the joint and the fore part's pivot at -20.5.
        arm_lower_left.method_32117("humerus_r1", class_5606.method_32108()
                .method_32101(102, 60)
                .method_32098(-1.5f, -10.5f, -1.5f, 3f, 21f, 3f, new class_5605(0f)),
                class_5603.method_32091(-10.25f, -1.0f, 1.5f, -0.1446f, 0f, -1.4735f));

        arm_lower_left.method_32117("armband_r1", class_5606.method_32108()
                .method_32101(176, 140)
                .method_32098(-2f, -2f, -2f, 4f, 4f, 4f, new class_5605(0f)),
                class_5603.method_32091(-11.275f, -1.1f, 1.65f, -0.1446f, 0f, -1.4735f));

        arm_lower_left.method_32117("rag_r1", class_5606.method_32108()
                .method_32101(140, 126)
                .method_32098(-3f, 0f, -0.5f, 6f, 12f, 1f, new class_5605(0f)),
                class_5603.method_32091(-10.5f, -1.0f, 2.5f, 0.1047f, 0.1745f, 0.0698f));

        // The trident's pivot at -3.5, 15.5, -11.5 falls inside the holder glove box here, which
        // spans x -6 to -1, y 12 to 17 and z -14 to -9.
        class_5610 arm_lower_left_fore = arm_lower_left.method_32117("arm_lower_left_fore", class_5606.method_32108()
                .method_32101(192, 140) // elbow
                .method_32098(-2f, -2f, -2f, 4f, 4f, 4f, new class_5605(0f))
                .method_32101(466, 126) // holder glove
                .method_32098(-6f, 12f, -14f, 5f, 5f, 5f, new class_5605(0f))
                .method_32101(184, 157) // holder palm
                .method_32098(-6f, 13.5f, -15f, 5f, 3f, 1f, new class_5605(0f))
                .method_32101(182, 150) // holder small finger
                .method_32098(-1f, 12.5f, -14f, 1f, 3f, 3f, new class_5605(0f)),
                class_5603.method_32090(-20.5f, -2f, 3f));
        arm_lower_left_fore.method_32117("elbow_spike0_r1", class_5606.method_32108()
                .method_32101(174, 150)
                .method_32098(-1f, -2f, -1f, 2f, 4f, 2f, new class_5605(0f)),
                class_5603.method_32091(-2f, -2f, 2.75f, -0.7238f, 0f, -0.7854f));

        arm_lower_left_fore.method_32117("elbow_spike1_r1", class_5606.method_32108()
                .method_32101(368, 150)
                .method_32098(-1f, -1.5f, -1f, 2f, 3f, 2f, new class_5605(0f)),
                class_5603.method_32091(-3.5f, -4.5f, 4.5f, -0.3063f, 0f, -0.3218f));

        // Forearm and bracer share the rotation 0.6799, 0, -2.8966, so the bracer stays on the
        // same slanted bone with its own pivot offset.
        arm_lower_left_fore.method_32117("forearm_r1", class_5606.method_32108()
                .method_32101(300, 87)
                .method_32098(-1.5f, -8f, -1.5f, 3f, 16f, 3f, new class_5605(0f)),
                class_5603.method_32091(-1.5f, 6f, -5f, 0.6799f, 0f, -2.8966f));

        arm_lower_left_fore.method_32117("bracer_r1", class_5606.method_32108()
                .method_32101(20, 140)
                .method_32098(-2f, -3f, -2f, 4f, 6f, 4f, new class_5605(0f)),
                class_5603.method_32091(-1.83f, 7.32f, -6.1f, 0.6799f, 0f, -2.8966f));

        // Mirror of arm_lower_left. The pivot is at x 9.5, the children's x and z-roll signs are
        // flipped, and the fore part sits at x 20.5.
        class_5610 arm_lower_right = torso.method_32117("arm_lower_right", class_5606.method_32108()
                .method_32101(208, 140) // shoulder joint (right)
                .method_32098(-2f, -2f, -2f, 4f, 4f, 4f, new class_5605(0f)),
                class_5603.method_32090(9.5f, -6f, 5f));

        arm_lower_right.method_32117("humerus_r2", class_5606.method_32108()
                .method_32101(114, 60)
                .method_32098(-1.5f, -10.5f, -1.5f, 3f, 21f, 3f, new class_5605(0f)),
                class_5603.method_32091(10.25f, -1.0f, 1.5f, -0.1446f, 0f, 1.4735f));

        arm_lower_right.method_32117("armband_r2", class_5606.method_32108()
                .method_32101(224, 140)
                .method_32098(-2f, -2f, -2f, 4f, 4f, 4f, new class_5605(0f)),
                class_5603.method_32091(11.275f, -1.1f, 1.65f, -0.1446f, 0f, 1.4735f));

        arm_lower_right.method_32117("rag_r2", class_5606.method_32108()
                .method_32101(154, 126)
                .method_32098(-3f, 0f, -0.5f, 6f, 12f, 1f, new class_5605(0f)),
                class_5603.method_32091(10.5f, -1.0f, 2.5f, 0.1047f, -0.1745f, -0.0698f));

        // The mace's pivot at 3.25, 15.5, -11.5 lies inside this glove box, which spans x 1 to 6,
        // y 12 to 17 and z -14 to -9.
        class_5610 arm_lower_right_fore = arm_lower_right.method_32117("arm_lower_right_fore", class_5606.method_32108()
                .method_32101(240, 140) // elbow (right)
                .method_32098(-2f, -2f, -2f, 4f, 4f, 4f, new class_5605(0f))
                .method_32101(486, 126) // holder glove
                .method_32098(1f, 12f, -14f, 5f, 5f, 5f, new class_5605(0f))
                .method_32101(196, 157) // holder palm
                .method_32098(1f, 13.5f, -15f, 5f, 3f, 1f, new class_5605(0f))
                .method_32101(198, 150) // holder small finger
                .method_32098(0f, 12.5f, -14f, 1f, 3f, 3f, new class_5605(0f)),
                class_5603.method_32090(20.5f, -2f, 3f));

        arm_lower_right_fore.method_32117("elbow_spike0_r2", class_5606.method_32108()
                .method_32101(190, 150)
                .method_32098(-1f, -2f, -1f, 2f, 4f, 2f, new class_5605(0f)),
                class_5603.method_32091(2f, -2f, 2.75f, -0.7238f, 0f, 0.7854f));

        arm_lower_right_fore.method_32117("elbow_spike1_r2", class_5606.method_32108()
                .method_32101(376, 150)
                .method_32098(-1f, -1.5f, -1f, 2f, 3f, 2f, new class_5605(0f)),
                class_5603.method_32091(3.5f, -4.5f, 4.5f, -0.3063f, 0f, 0.3218f));

        arm_lower_right_fore.method_32117("forearm_r2", class_5606.method_32108()
                .method_32101(312, 87)
                .method_32098(-1.5f, -8f, -1.5f, 3f, 16f, 3f, new class_5605(0f)),
                class_5603.method_32091(1.5f, 6f, -5f, 0.6799f, 0f, 2.8966f));

        arm_lower_right_fore.method_32117("bracer_r2", class_5606.method_32108()
                .method_32101(36, 140)
                .method_32098(-2f, -3f, -2f, 4f, 6f, 4f, new class_5605(0f)),
                class_5603.method_32091(1.83f, 7.32f, -6.1f, 0.6799f, 0f, 2.8966f));

        // wings
        class_5610 wing_left = torso.method_32117("wing_left", class_5606.method_32108()
                .method_32101(12, 150)
                .method_32098(-20f, -2f, 0f, 20f, 3f, 3f, new class_5605(0f))
                .method_32101(256, 140)
                .method_32098(-23f, -2f, -0.5f, 4f, 4f, 4f, new class_5605(0f)),
                class_5603.method_32091(-6f, -15f, 7f, 0f, 0.4363f, 0.3491f));

        // Both fingers on this bone roll close to π, at 3.0981 and -3.0792, which turns their
        // boxes nearly upside down about their pivots.
        wing_left.method_32117("finger0_r1", class_5606.method_32108()
                .method_32101(150, 60)
                .method_32098(-0.5f, -11.5f, -0.5f, 1f, 23f, 1f, new class_5605(0f)),
                class_5603.method_32091(-5.5f, 12.5f, 2.5f, 0f, 0f, 3.0981f));

        wing_left.method_32117("finger1_r1", class_5606.method_32108()
                .method_32101(94, 108)
                .method_32098(-0.5f, -8f, -0.5f, 1f, 16f, 1f, new class_5605(0f)),
                class_5603.method_32091(-16.5f, 9.0f, 2.5f, 0f, 0f, -3.0792f));

        // The tip segment pivots at x -21, just past the 20-long bone, and is 17 long itself; its
        // four strips take the tip values in wings().
        class_5610 wing_left_tip = wing_left.method_32117("wing_left_tip", class_5606.method_32108()
                .method_32101(428, 150)
                .method_32098(-17f, -1f, -1f, 17f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32091(-21f, 0f, 1.5f, 0f, 0.2443f, 0.3142f));

        wing_left_tip.method_32117("claw0_r1", class_5606.method_32108()
                .method_32101(396, 150)
                .method_32098(-0.5f, -2f, -0.5f, 1f, 4f, 1f, new class_5605(0f)),
                class_5603.method_32091(-18.5f, -1f, 0f, 0f, 0f, -0.9828f));

        wing_left_tip.method_32117("claw1_r1", class_5606.method_32108()
                .method_32101(314, 157)
                .method_32098(-0.5f, -1.5f, -0.5f, 1f, 3f, 1f, new class_5605(0f)),
                class_5603.method_32091(-20.5f, -3.5f, 0f, 0f, 0f, -0.3218f));

        wing_left_tip.method_32117("finger0_r2", class_5606.method_32108()
                .method_32101(324, 126)
                .method_32098(-0.5f, -5f, -0.5f, 1f, 10f, 1f, new class_5605(0f)),
                class_5603.method_32091(-8.75f, 6f, 1f, 0f, 0f, -2.9927f));

        // Mirror of wing_left. The bone grows toward +x from 0, the pivot is at x 6, and the y and
        // z rotations are negated; its strips are anchored with sign -1 in wings().
        class_5610 wing_right = torso.method_32117("wing_right", class_5606.method_32108()
                .method_32101(58, 150)
                .method_32098(0f, -2f, 0f, 20f, 3f, 3f, new class_5605(0f))
                .method_32101(272, 140)
                .method_32098(19f, -2f, -0.5f, 4f, 4f, 4f, new class_5605(0f)),
                class_5603.method_32091(6f, -15f, 7f, 0f, -0.4363f, -0.3491f));

        wing_right.method_32117("finger0_r3", class_5606.method_32108()
                .method_32101(154, 60)
                .method_32098(-0.5f, -11.5f, -0.5f, 1f, 23f, 1f, new class_5605(0f)),
                class_5603.method_32091(5.5f, 12.5f, 2.5f, 0f, 0f, -3.0981f));

        wing_right.method_32117("finger1_r2", class_5606.method_32108()
                .method_32101(98, 108)
                .method_32098(-0.5f, -8f, -0.5f, 1f, 16f, 1f, new class_5605(0f)),
                class_5603.method_32091(16.5f, 9f, 2.5f, 0f, 0f, 3.0792f));

        class_5610 wing_right_tip = wing_right.method_32117("wing_right_tip", class_5606.method_32108()
                .method_32101(466, 150)
                .method_32098(0f, -1f, -1f, 17f, 2f, 2f, new class_5605(0f)),
                class_5603.method_32091(21f, 0f, 1.5f, 0f, -0.2443f, -0.3142f));

        wing_right_tip.method_32117("claw0_r2", class_5606.method_32108()
                .method_32101(400, 150)
                .method_32098(-0.5f, -2f, -0.5f, 1f, 4f, 1f, new class_5605(0f)),
                class_5603.method_32091(18.5f, -1f, 0f, 0f, 0f, 0.9828f));

        wing_right_tip.method_32117("claw1_r2", class_5606.method_32108()
                .method_32101(318, 157)
                .method_32098(-0.5f, -1.5f, -0.5f, 1f, 3f, 1f, new class_5605(0f)),
                class_5603.method_32091(20.5f, -3.5f, 0f, 0f, 0f, 0.3218f));

        wing_right_tip.method_32117("finger0_r4", class_5606.method_32108()
                .method_32101(328, 126)
                .method_32098(-0.5f, -5f, -0.5f, 1f, 10f, 1f, new class_5605(0f)),
                class_5603.method_32091(8.75f, 6f, 1f, 0f, 0f, 2.9927f));

        // sword
        arm_upper_right.method_32117("sword", class_5606.method_32108()
                .method_32101(308, 150)
                .method_32098(-1.5f, -1.5f, 4f, 3f, 3f, 2f, new class_5605(0f)) // pommel
                .method_32101(442, 157)
                .method_32098(-0.5f, -0.5f, 6f, 1f, 1f, 1f, new class_5605(0f))
                .method_32101(0, 140)
                .method_32098(-1f, -1f, -4f, 2f, 2f, 8f, new class_5605(0f)) // handle
                .method_32101(188, 126)
                .method_32098(-1.5f, -5.5f, -6f, 3f, 11f, 2f, new class_5605(0f)) // guard
                .method_32101(318, 150)
                .method_32098(-1f, -7.5f, -7f, 2f, 2f, 3f, new class_5605(0f))
                .method_32101(328, 150)
                .method_32098(-1f, 5.5f, -7f, 2f, 2f, 3f, new class_5605(0f))
                .method_32101(208, 157)
                .method_32098(-2f, -1f, -6f, 4f, 2f, 2f, new class_5605(0.1f))
                .method_32101(0, 60)
                .method_32098(-1f, -2.5f, -28f, 2f, 5f, 22f, new class_5605(0f)) // blade
                .method_32101(132, 150)
                .method_32098(-1f, -1.5f, -31f, 2f, 3f, 3f, new class_5605(0f))
                .method_32101(346, 157)
                .method_32098(-0.5f, -0.5f, -33f, 1f, 1f, 2f, new class_5605(0f)), // blade tip
                class_5603.method_32091(-1.5f, 34.5f, -0.5f, 0f, -0.384f, 0f));

        // bow
        class_5610 bow = arm_upper_left.method_32117("bow",
                class_5606.method_32108()
                        .method_32101(448, 108)
                        .method_32098(-1.0F, -6.0F, -1.5F, 2.0F, 12.0F, 3.0F, new class_5605(0f)) // grip
                        .method_32101(316, 140)
                        .method_32098(-1.5F, -2.0F, -2.0F, 3.0F, 4.0F, 4.0F, new class_5605(0f))
                        .method_32101(104, 150)
                        .method_32098(-1.5F, -7.0F, -2.0F, 3.0F, 2.0F, 4.0F, new class_5605(0f))
                        .method_32101(354, 140)
                        .method_32098(-1.0F, -19.0F, -5.0F, 2.0F, 6.0F, 2.0F, new class_5605(0f))
                        .method_32101(284, 150)
                        .method_32098(-1.5F, -14.0F, -5.5F, 3.0F, 2.0F, 3.0F, new class_5605(0f))
                        .method_32101(118, 150)
                        .method_32098(-1.5F, 5.0F, -2.0F, 3.0F, 2.0F, 4.0F, new class_5605(0f))
                        .method_32101(296, 150)
                        .method_32098(-1.5F, 12.0F, -5.5F, 3.0F, 2.0F, 3.0F, new class_5605(0f))
                        .method_32101(352, 157)
                        .method_32098(-1.0F, -1.0F, -2.5F, 2.0F, 2.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.5f, 37.5f, -1.5f, 1.504F, 0.0019F, 0.0561F));
        // Upper limb at y -10 with tips at -20.5 and -23; the lower limb pieces repeat these at +y
        // with an extra roll of -3.1416.
        bow.method_32117("limb_u0_r1", class_5606.method_32108()
                        .method_32101(144, 140)
                        .method_32098(-1.0F, -3.5F, -1.0F, 2.0F, 7.0F, 2.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, -10.0F, -2.5f, 0.4636F, 0.0f, 0.0f));
        bow.method_32117("tip_u0_r1", class_5606.method_32108()
                        .method_32101(230, 150)
                        .method_32098(-0.5F, -2.0F, -1.0F, 1.0F, 4.0F, 2.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, -20.5f, -3.0f, -0.588F, 0.0f, 0.0f));
        bow.method_32117("tip_u1_r1", class_5606.method_32108()
                        .method_32101(236, 150)
                        .method_32098(-0.5F, -2.0F, -1.0F, 1.0F, 4.0F, 2.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, -23.0f, -0.5f, -0.9828F, 0.0f, 0.0f));
        bow.method_32117("limb_d0_r1", class_5606.method_32108()
                        .method_32101(152, 140)
                        .method_32098(-1.0F, -3.5F, -1.0F, 2.0F, 7.0F, 2.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 10.0F, -2.5f, 0.4636F, 0.0f, -3.1416F));
        bow.method_32117("limb_d1_r1", class_5606.method_32108()
                        .method_32101(362, 140)
                        .method_32098(-1.0F, -3.0F, -1.0F, 2.0F, 6.0F, 2.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 16.0F, -4.0f, 0.0f, 0.0f, -3.1416F));
        bow.method_32117("tip_d0_r1", class_5606.method_32108()
                        .method_32101(242, 150)
                        .method_32098(-0.5F, -2.0F, -1.0F, 1.0F, 4.0F, 2.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 20.5f, -3.0f, -0.588F, 0.0f, -3.1416F));
        bow.method_32117("tip_d1_r1", class_5606.method_32108()
                        .method_32101(248, 150)
                        .method_32098(-0.5F, -2.0F, -1.0F, 1.0F, 4.0F, 2.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 23.0f, -0.5f, -0.9828F, 0.0f, -3.1416F));
        // The string is 47 long, running from y -23.5 to 23.5, which spans the outer tips at ±23.
        bow.method_32117("string_r1", class_5606.method_32108()
                        .method_32101(218, 0)
                        .method_32098(-0.5F, -23.5F, -0.5F, 1.0F, 47.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0.0f, 1.0F, 0.0f, 0.0f, -3.1416F));

        // mace
        class_5610 mace = arm_lower_right_fore.method_32117("mace",
                class_5606.method_32108()
                        .method_32101(338, 150)
                        .method_32098(-1.5f, -1.5f, 4f, 3f, 3f, 2f, new class_5605(0f)) // pommel
                        .method_32101(440, 60)
                        .method_32098(-1f, -1f, -15f, 2f, 2f, 19f, new class_5605(0f)) // handle
                        .method_32101(348, 150)
                        .method_32098(-1.5f, -1.5f, -16f, 3f, 3f, 2f, new class_5605(0f))
                        .method_32101(112, 126) // head
                        .method_32098(-3.5f, -3.5f, -23.5f, 7f, 7f, 7f, new class_5605(0f))
                        .method_32101(260, 157)
                        .method_32098(-1f, -5.75f, -21f, 2f, 2f, 2f, new class_5605(0f))
                        .method_32101(434, 157)
                        .method_32098(-0.5f, -7.75f, -20.5f, 1f, 2f, 1f, new class_5605(0f))
                        .method_32101(358, 150)
                        .method_32098(-1f, -1f, -26.5f, 2f, 2f, 3f, new class_5605(0f))
                        .method_32101(446, 157)
                        .method_32098(-0.5f, -0.5f, -27.5f, 1f, 1f, 1f, new class_5605(0f)),
                class_5603.method_32091(3.25f, 15.5f, -11.5f, -0.2084F, -0.1009F, -0.0471F));
        // Straight spikes sit 4.75 from the head's axis, each with a 1 × 2 × 1 tip two units
        // further out at 6.75 and the same roll.
        mace.method_32117("spike0_r1", class_5606.method_32108() // -X side
                        .method_32101(244, 157)
                        .method_32098(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0f)),
                class_5603.method_32091(-4.75f, 0.0f, -20.0f, 0.0f, 0.0f, -1.5708F));
        mace.method_32117("spike0t_r1", class_5606.method_32108()
                        .method_32101(426, 157)
                        .method_32098(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(-6.75f, 0.0f, -20.0f, 0.0f, 0.0f, -1.5708F));
        mace.method_32117("spike1_r1", class_5606.method_32108() // +X side
                        .method_32101(252, 157)
                        .method_32098(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0f)),
                class_5603.method_32091(4.75f, 0.0f, -20.0f, 0.0f, 0.0f, 1.5708F));
        mace.method_32117("spike1t_r1", class_5606.method_32108()
                        .method_32101(430, 157)
                        .method_32098(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(6.75f, 0.0f, -20.0f, 0.0f, 0.0f, 1.5708F));
        mace.method_32117("spike3_r1", class_5606.method_32108() // +Y side
                        .method_32101(268, 157)
                        .method_32098(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 4.75f, -20.0f, 0.0f, 0.0f, -3.1416F));
        mace.method_32117("spike3t_r1", class_5606.method_32108()
                        .method_32101(438, 157)
                        .method_32098(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 6.75f, -20.0f, 0.0f, 0.0f, -3.1416F));
        // Diagonal spikes sit at ±3.85 on x and y, rolled ±0.7854 or ±2.3562 by quadrant. Every
        // spike is at z -20, the same distance fire uses for the mace glint.
        mace.method_32117("spike_d0_r1", class_5606.method_32108()
                        .method_32101(404, 150)
                        .method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(-3.85f, -3.85f, -20f, 0, 0, -0.7854F));
        mace.method_32117("spike_d1_r1", class_5606.method_32108()
                        .method_32101(408, 150)
                        .method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(-3.85f, 3.85f, -20f, 0, 0, -2.3562F));
        mace.method_32117("spike_d2_r1", class_5606.method_32108()
                        .method_32101(412, 150)
                        .method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(3.85f, -3.85f, -20f, 0, 0, 0.7854F));
        mace.method_32117("spike_d3_r1", class_5606.method_32108()
                        .method_32101(416, 150)
                        .method_32098(-0.5F, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(3.85f, 3.85f, -20f, 0, 0, 2.3562F));

        // trident
        class_5610 trident = arm_lower_left_fore.method_32117("trident",
                class_5606.method_32108()
                        .method_32101(54, 0)
                        .method_32098(-1f, -1f, -30f, 2f, 2f, 48f, new class_5605(0f)) // shaft
                        .method_32101(358, 157) // rings
                        .method_32098(-1f, -1f, 16.5f, 2f, 2f, 1f, new class_5605(0.4f))
                        .method_32101(364, 157)
                        .method_32098(-1f, -1f, -4.5f, 2f, 2f, 1f, new class_5605(0.4f))
                        .method_32101(370, 157)
                        .method_32098(-1f, -1f, 3.5f, 2f, 2f, 1f, new class_5605(0.4f))
                        .method_32101(376, 157)
                        .method_32098(-1f, -1f, -29.5f, 2f, 2f, 1f, new class_5605(0.4f))
                        .method_32101(254, 150) // crossbar
                        .method_32098(-6f, -1f, -33f, 12f, 2f, 3f, new class_5605(0f))
                        .method_32101(440, 140)
                        .method_32098(-1.5f, -1.5f, -34f, 3f, 3f, 4f, new class_5605(0.1f))
                        .method_32101(362, 108) // centre prong
                        .method_32098(-1f, -1f, -47f, 2f, 2f, 13f, new class_5605(0f))
                        .method_32101(276, 157)
                        .method_32098(-0.5f, -0.5f, -50f, 1f, 1f, 3f, new class_5605(0f))
                        .method_32101(274, 126) // side prongs
                        .method_32098(-6f, -1f, -42f, 2f, 2f, 9f, new class_5605(0f))
                        .method_32101(296, 126)
                        .method_32098(4f, -1f, -42f, 2f, 2f, 9f, new class_5605(0f)),
                class_5603.method_32091(-3.5f, 15.5f, -11.5f, 0.2112F, 0.1723F, 1.782F));

        // Prong tips sit at x ±4.25 and barbs at ±6.25 and z -38.5, mirrored by flipping the z
        // roll; the trident glint in fire sits at z -38 on the shaft's axis.
        trident.method_32117("prong_at_r1", class_5606.method_32108()
                        .method_32101(420, 150)
                        .method_32098(-0.5f, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(-4.25f, 0.0f, -44.0f, 1.212F, 0.0f, 1.5708F));
        trident.method_32117("barb_a_r1", class_5606.method_32108()
                        .method_32101(322, 157)
                        .method_32098(-0.5f, -1.5f, -0.5F, 1.0F, 3.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(-6.25f, 0.0f, -38.5f, -1.1071F, 0.0f, -1.5708F));
        trident.method_32117("prong_bt_r1", class_5606.method_32108()
                        .method_32101(424, 150)
                        .method_32098(-0.5f, -2.0F, -0.5F, 1.0F, 4.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(4.25f, 0.0f, -44.0f, 1.212F, 0.0f, -1.5708F));
        trident.method_32117("barb_b_r1", class_5606.method_32108()
                        .method_32101(326, 157)
                        .method_32098(-0.5f, -1.5f, -0.5F, 1.0F, 3.0F, 1.0F, new class_5605(0f)),
                class_5603.method_32091(6.25f, 0.0f, -38.5f, -1.1071F, 0.0f, 1.5708F));

        // cloak
        class_5610 cloak = torso.method_32117(
                "cape0", class_5606.method_32108(), class_5603.method_32090(8.0f, -19.0f, 8.5f));
        // Each cape piece is an empty pivot on the torso at y -19, z 8.5 with a tilted child
        // holding the cloth. The cloth links address the empty pivot, so the child's 0.1222 tilt
        // sits under whatever rotation they give it.
        cloak.method_32117("cape0_r1",
                        class_5606.method_32108().method_32101(18, 0).method_32098(-4f, 0f, -0.5f, 8f, 56f, 1f, new class_5605(0f)),
                        class_5603.method_32091(0, 0.0f, 0.0f, 0.1222f, 0.0f, 0.0f));
        class_5610 cloak1 = torso.method_32117(
                "cape1", class_5606.method_32108(), class_5603.method_32090(0f, -19f, 8.5f));
        // The middle piece tilts more, 0.1571 against 0.1222, and is the longest at 59.
        cloak1.method_32117("cape1_r1",
                        class_5606.method_32108().method_32101(0, 0).method_32098(-4f, 0f, -0.5f, 8f, 59f, 1f, new class_5605(0f)),
                        class_5603.method_32091(0, 0.0f, 0.0f, 0.1571f, 0.0f, 0.0f));
        class_5610 cloak2 = torso.method_32117(
                "cape2", class_5606.method_32108(), class_5603.method_32090(-8.0f, -19.0f, 8.5f));
        cloak2.method_32117("cape2_r1",
                        class_5606.method_32108().method_32101(36, 0).method_32098(-4f, 0f, -0.5f, 8f, 55f, 1f, new class_5605(0f)),
                        class_5603.method_32091(0, 0.0f, 0.0f, 0.1222f, 0.0f, 0.0f));

        // skirts (whole pieces, not segments). f=front(-Z), b=back(+Z), s=sides
        class_5610 skirt_f0 =
                robe.method_32117("skirt_f0", class_5606.method_32108(), class_5603.method_32090(7.0f, 0.0f, -7.5f));
        // Front pieces pivot at z -7.5 and tilt -0.1571, back pieces at z 7.5 tilt 0.1571; the two
        // sets lean in opposite senses.
        skirt_f0.method_32117("skirt_f0_r1",
                        class_5606.method_32108().method_32101(318, 0).method_32098(-3.0F, 0f, -0.5f, 6.0F, 38f, 1.0F, new class_5605(0f)),
                        class_5603.method_32091(0f, 0f, 0.0f, -0.1571f, 0.0f, 0.0f));
        class_5610 skirt_f1 =
                robe.method_32117("skirt_f1", class_5606.method_32108(), class_5603.method_32090(-7.0f, 0.0f, -7.5f));
        skirt_f1.method_32117("skirt_f1_r1",
                        class_5606.method_32108().method_32101(348, 0).method_32098(-3.0F, 0f, -0.5f, 6.0F, 37f, 1.0F, new class_5605(0f)),
                        class_5603.method_32091(0f, 0f, 0f, -0.1571f, 0.0f, 0.0f));
        class_5610 skirt_b0 =
                robe.method_32117("skirt_b0", class_5606.method_32108(), class_5603.method_32090(6.5f, 0.0f, 7.5f));
        skirt_b0.method_32117("skirt_b0_r1",
                        class_5606.method_32108().method_32101(362, 0).method_32098(-3.5F, 0f, -0.5f, 7.0F, 36f, 1.0F, new class_5605(0f)),
                        class_5603.method_32091(0f, 0f, 0f, 0.1571f, 0.0f, 0.0f));
        class_5610 skirt_b1 =
                robe.method_32117("skirt_b1", class_5606.method_32108(), class_5603.method_32090(0f, 0f, 7.5f));
        skirt_b1.method_32117("skirt_b1_r1",
                        class_5606.method_32108().method_32101(304, 0).method_32098(-3.0F, 0f, -0.5f, 6.0F, 39f, 1.0F, new class_5605(0f)),
                        class_5603.method_32091(0, 0f, 0.0f, 0.1571f, 0.0f, 0.0f));
        class_5610 skirt_b2 =
                robe.method_32117("skirt_b2", class_5606.method_32108(), class_5603.method_32090(-6.5f, 0, 7.5f));
        skirt_b2.method_32117("skirt_b2_r1",
                        class_5606.method_32108().method_32101(332, 0).method_32098(-3.5F, 0f, -0.5f, 7.0F, 37f, 1.0F, new class_5605(0f)),
                        class_5603.method_32091(0f, 0f, 0f, 0.1571f, 0.0f, 0.0f));

        // The tabard hangs at z -8.5, ahead of the front skirts at -7.5, with a smaller -0.1047
        // tilt; at 40 it is the longest robe piece.
        class_5610 tabard = robe.method_32117("tabard", class_5606.method_32108(), class_5603.method_32090(0f, 1f, -8.5f));
        tabard.method_32117("tabard_r1",
                class_5606.method_32108().method_32101(286, 0).method_32098(-4.0f, 0f, -0.5f, 8.0F, 40f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0f, 0.0f, -0.1047f, 0.0f, 0.0f));

        // Side panels stand at x ±9.5 and z ±3.5 with boxes 1 wide and 7 deep. They roll 0.1571 on
        // the -x side and -0.1571 on the +x side.
        class_5610 skirt_s0 =
                robe.method_32117("skirt_s0", class_5606.method_32108(), class_5603.method_32090(-9.5f, 0f, -3.5f));
        skirt_s0.method_32117("skirt_s0_r1",
                class_5606.method_32108().method_32101(222, 0).method_32098(-0.5f, 0f, -3.5f, 1.0F, 38f, 7.0F, new class_5605(0f)),
                class_5603.method_32091(0, 0f, 0f, 0f, 0f, 0.1571f));
        class_5610 skirt_s1 = robe.method_32117("skirt_s1", class_5606.method_32108(), class_5603.method_32090(-9.5f, 0f, 3.5f));
        skirt_s1.method_32117("skirt_s1_r1",
                class_5606.method_32108().method_32101(254, 0).method_32098(-0.5f, 0f, -3.5f, 1.0F, 36f, 7.0F, new class_5605(0f)),
                class_5603.method_32091(0f, 0f, 0f, 0f, 0f, 0.1571f));
        class_5610 skirt_s0_m =
                robe.method_32117("skirt_s0_m", class_5606.method_32108(), class_5603.method_32090(9.5f, 0f, -3.5f));
        skirt_s0_m.method_32117("skirt_s0_m_r1",
                class_5606.method_32108().method_32101(238, 0).method_32098(-0.5f, 0f, -3.5f, 1.0F, 38f, 7.0F, new class_5605(0f)),
                class_5603.method_32091(0, 0f, 0.0f, 0.0f, 0.0f, -0.1571f));
        class_5610 skirt_s1_m =
                robe.method_32117("skirt_s1_m", class_5606.method_32108(), class_5603.method_32090(9.5f, 0f, 3.5f));
        skirt_s1_m.method_32117("skirt_s1_m_r1",
                class_5606.method_32108().method_32101(270, 0).method_32098(-0.5f, 0f, -3.5f, 1.0F, 36f, 7.0F, new class_5605(0f)),
                class_5603.method_32091(0f, 0f, 0.0f, 0.0f, 0.0f, -0.1571f));

        // wing membrane strips, four per wing segment
        class_5610 wl0 = wing_left.method_32117("wing_left_s0", class_5606.method_32108(), class_5603.method_32090(-3.5f, 0.0f, 1.5f));
        // Base strips sit at x -3.5, -8.5, -13.5 and -18 along the wing bone and shorten from 30
        // to 27, 23 and 19; each child's small rotations set its own rest angle.
        wl0.method_32117("strip0_r1",
                class_5606.method_32108().method_32101(432, 0).method_32098(-2.5f, 0f, -0.5f, 5.0F, 30f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0f, 0.0f, 0.0184f, 0.0f, -0.0366f));
        class_5610 wl1 = wing_left.method_32117("wing_left_s1", class_5606.method_32108(), class_5603.method_32090(-8.5f, 0.0f, 1.5f));
        wl1.method_32117("strip1_r1",
                class_5606.method_32108().method_32101(484, 0).method_32098(-2.5f, 0f, -0.5f, 5.0F, 27f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0f, 0.0f, -0.0158f, 0.0f, -0.0448f));
        class_5610 wl2 = wing_left.method_32117("wing_left_s2", class_5606.method_32108(), class_5603.method_32090(-13.5f, 0.0f, 1.5f));
        wl2.method_32117("strip2_r1",
                class_5606.method_32108().method_32101(126, 60).method_32098(-2.5f, 0f, -0.5f, 5.0F, 23f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0f, 0f, 0.0f, -0.0038f, 0.0f, -0.0141f));
        class_5610 wl3 = wing_left.method_32117("wing_left_s3", class_5606.method_32108(), class_5603.method_32090(-18.0f, 0.0f, 1.5f));
        wl3.method_32117("strip3_r1",
                class_5606.method_32108().method_32101(218, 87).method_32098(-2.0F, 0f, -0.5f, 4.0F, 19f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0f, 0.0f, 0.0463f, 0.0f, 0.0008f));

        // Tip strips sit at -2, -6, -10 and -14 along the tip bone and shorten from 18 to 15, 12
        // and 9.
        class_5610 wlt0 = wing_left_tip.method_32117("wing_left_tip_s0", class_5606.method_32108(), class_5603.method_32090(-2.0f, 0.0f, 0.0f));
        wlt0.method_32117("strip0_r2",
                class_5606.method_32108().method_32101(324, 87).method_32098(-2.0F, 0f, -0.5f, 4.0F, 18f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0f, 0.0f, 0.0484f, 0.0f, -0.0069f));
        class_5610 wlt1 = wing_left_tip.method_32117("wing_left_tip_s1", class_5606.method_32108(), class_5603.method_32090(-6.0f, 0.0f, 0.0f));
        wlt1.method_32117("strip1_r2",
                class_5606.method_32108().method_32101(278, 108).method_32098(-2.0F, 0f, -0.5f, 4.0F, 15f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0f, 0.0f, 0.0450f, 0.0f, -0.0429f));
        class_5610 wlt2 = wing_left_tip.method_32117("wing_left_tip_s2", class_5606.method_32108(), class_5603.method_32090(-10.0f, 0.0f, 0.0f));
        wlt2.method_32117("strip2_r2",
                class_5606.method_32108().method_32101(168, 126).method_32098(-2.0F, 0f, -0.5f, 4.0F, 12f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0f, 0.0f, 0.0079f, 0.0f, 0.0342f));
        class_5610 wlt3 = wing_left_tip.method_32117("wing_left_tip_s3", class_5606.method_32108(), class_5603.method_32090(-14.0f, 0.0f, 0.0f));
        wlt3.method_32117("strip3_r2",
                class_5606.method_32108().method_32101(52, 140).method_32098(-2.0F, 0f, -0.5f, 4.0F, 9f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0f, 0.0f, 0.0394f, 0.0f, -0.0290f));

        // Right strips mirror the left ones: positive x, the same x tilts, and negated z rolls.
        class_5610 wrl0 = wing_right.method_32117("wing_right_s0", class_5606.method_32108(), class_5603.method_32090(3.5f, 0.0f, 1.5f));
        wrl0.method_32117("strip0_r3",
                class_5606.method_32108().method_32101(444, 0).method_32098(-2.5f, 0f, -0.5f, 5.0F, 30f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0f, 0.0f,  0.0184f, 0.0f, 0.0366f));
        class_5610 wrl1 = wing_right.method_32117("wing_right_s1", class_5606.method_32108(), class_5603.method_32090(8.5f, 0.0f, 1.5f));
        wrl1.method_32117("strip1_r3",
                class_5606.method_32108().method_32101(496, 0).method_32098(-2.5f, 0f, -0.5f, 5.0F, 27f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0f, 0.0f, -0.0158f, 0.0f, 0.0448f));
        class_5610 wrl2 = wing_right.method_32117("wing_right_s2", class_5606.method_32108(), class_5603.method_32090(13.5f, 0.0f, 1.5f));
        wrl2.method_32117("strip2_r3",
                class_5606.method_32108().method_32101(138, 60).method_32098(-2.5f, 0f, -0.5f, 5.0F, 23f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0f, 0f, 0.0f, -0.0038f, 0.0f, 0.0141f));
        class_5610 wrl3 = wing_right.method_32117("wing_right_s3", class_5606.method_32108(), class_5603.method_32090(18f, 0f, 1.5f));
        wrl3.method_32117("strip3_r3",
                class_5606.method_32108().method_32101(228, 87).method_32098(-2.0F, 0f, -0.5f, 4.0F, 19f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0, 0f, 0f, 0.0463f, 0.0f, -0.0008f));

        class_5610 wrt0 = wing_right_tip.method_32117("wing_right_tip_s0", class_5606.method_32108(), class_5603.method_32090(2.0f, 0.0f, 0.0f));
        wrt0.method_32117("strip0_r4",
                class_5606.method_32108().method_32101(334, 87).method_32098(-2.0F, 0f, -0.5f, 4.0F, 18f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0f, 0.0f,  0.0484f, 0.0f, 0.0069f));
        class_5610 wrt1 = wing_right_tip.method_32117("wing_right_tip_s1", class_5606.method_32108(), class_5603.method_32090(6.0f, 0.0f, 0.0f));
        wrt1.method_32117("strip1_r4",
                class_5606.method_32108().method_32101(288, 108).method_32098(-2.0F, 0f, -0.5f, 4.0F, 15f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0.0f, 0f, 0.0f,  0.0450f, 0.0f, 0.0429f));
        class_5610 wrt2 = wing_right_tip.method_32117("wing_right_tip_s2", class_5606.method_32108(), class_5603.method_32090(10f, 0f, 0f));
        wrt2.method_32117("strip2_r4",
                class_5606.method_32108().method_32101(178, 126).method_32098(-2.0F, 0f, -0.5f, 4.0F, 12f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0, 0f, 0f,  0.0079f, 0.0f, -0.0342f));
        class_5610 wrt3 = wing_right_tip.method_32117("wing_right_tip_s3", class_5606.method_32108(), class_5603.method_32090(14f, 0f, 0f));
        wrt3.method_32117("strip3_r4",
                class_5606.method_32108().method_32101(62, 140).method_32098(-2.0F, 0f, -0.5f, 4.0F, 9f, 1.0F, new class_5605(0f)),
                class_5603.method_32091(0f, 0f, 0.0f, 0.0394f, 0.0f, 0.0290f));

        // Texture size 512 × 256; every texture offset and box above must fit within it.
        return class_5607.method_32110(mesh, 512, 256);
    }

    /**
     * Clip name for an Action, so BOW_VOLLEY becomes bow_volley; Locale.ROOT keeps the
     * lower-casing the same whatever the user's locale.
     */
    private static String clip(SoulKingEntity.Action action) {
        return action.name().toLowerCase(Locale.ROOT);
    }

    /** The clip for the head cast in progress, or none. */
    private static String castClip(int cast) {
        // Maps the entity's cast code to its clip name; method_2819 calls it only while
        // getHeadCast is not CAST_NONE.
        return cast == SoulKingEntity.CAST_WAIL ? "cast_wail" : cast == SoulKingEntity.CAST_CALL ? "cast_call" : cast == SoulKingEntity.CAST_BEAM ? "cast_beam" : "";
    }

    /**
     * Poses the model for one frame. The order matters: clips are blended and applied first, then
     * look and cloth add to that pose and read angles it set, and effects come last so they see
     * the final pose.
     */
    @Override
    public void method_2819(SoulKingEntity e, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch) {
        // Calls method_41923 on every part under root before anything else, so the clips, look and
        // cloth below start from the same state each frame instead of stacking on the last one.
        root.method_32088().forEach(class_630::method_41923);

        BoneAnimations anims = BoneAnimations.get(ANIMS);
        // Resolves again only when the clip set's version changes; pose.applyTo, both
        // SecondaryMotion sets and the robe lookup all depend on this map.
        if (anims.version != partsVersion) { parts = anims.resolve(mesh); partsVersion = anims.version; }
        // partial is age minus field_6012; it feeds the death and hurt clip times, the cloth, and
        // every spawn point below.
        final float partial = age - e.field_6012;

        // ===== the clips ======================================================
        BoneAnimations.Pose pose = new BoneAnimations.Pose();
        // dying is true whenever field_6213 is positive. intro counts down, since the intro clip's
        // time is INTRO_TICKS minus it.
        final boolean dying = e.field_6213 > 0;
        final int intro = e.getIntro();
        // Idle and move are damped during the intro and off while dying.
        final float base = dying ? 0f : intro > 0 ? 0.25f : 1f;
        // Clip times are in seconds, ticks over 20. base is 0 while dying, 0.25 during the intro
        // and 1 otherwise.
        anims.add("idle", age / 20f, base, pose);
        // The move weight is limbSwingAmount × 2.5 kept within 0 and 1, then scaled by base: 0.2
        // gives 0.5, while 0.5 gives 1.25, held at 1.
        anims.add("move", age / 20f, class_3532.method_15363(limbSwingAmount * 2.5f, 0f, 1f) * base, pose);

        // The previous action, its start and the time of the change come from the entity's
        // clientPrevAction, clientPrevActionStart and clientActionChanged fields.
        SoulKingEntity.Action action = e.getAction();
        // How much of the look survives this action: none during stagger and whirlwind,
        // part of it during the roar, all of it otherwise.
        float lookWeight = 0f, actionWeight = 0f;
        // lookWeight and actionWeight keep their 0 unless set below, so death and intro frames get
        // no head look and no bow-arm offset.
        if (dying) {
            // Death clip time counts from field_6213: 10 plus a partial of 0.5 gives 10.5 / 20 =
            // 0.525 seconds.
            anims.add("death", (e.field_6213 + partial) / 20f, 1f, pose);
        } else if (intro > 0) {
            // Elapsed intro ticks are INTRO_TICKS minus the remaining count, so the clip plays
            // forward while the count falls.
            anims.add("intro", (SoulKingEntity.INTRO_TICKS - intro + partial) / 20f, 1f, pose);
        } else {
            // The outgoing clip fades out while the new one fades in.
            float since = age - e.clientActionChanged;
            // The outgoing clip keeps its own start time. An outgoing IDLE adds no clip, so
            // nothing fades after it. Three ticks after a change, the old clip weighs 1 - 3/5 =
            // 0.4.
            if (since < FADE_TICKS && e.clientPrevAction != SoulKingEntity.Action.IDLE)
                anims.add(clip(e.clientPrevAction), (age - e.clientPrevActionStart) / 20f, 1f - since / FADE_TICKS, pose);
            if (action != SoulKingEntity.Action.IDLE) {
                // since / 5 kept within 0 and 1, so the new clip reaches full weight five ticks
                // after the change; the same value later scales the bow arm's offset.
                actionWeight = class_3532.method_15363(since / FADE_TICKS, 0f, 1f);
                anims.add(clip(action), (age - e.clientActionStart) / 20f, actionWeight, pose);
            }
            int cast = e.getHeadCast();
            // A head cast clip plays at full weight on top of any action, timed from
            // clientCastStart.
            if (cast != SoulKingEntity.CAST_NONE)
                anims.add(castClip(cast), (age - e.clientCastStart) / 20f, 1f, pose);
        }

        // Hurt: front or back flinch depending on where the blow came from.
        if (!dying && intro <= 0) {
            // Called on every frame that is neither dying nor intro, before the flinch test below.
            CombatFx.watchHurt(e, 1);
            // Flinch time counts up as field_6235 falls from field_6254: with 10 and 7 and a
            // partial of 0.5 it is 3.5 ticks, or 0.175 seconds.
            if (e.field_6235 > 0) anims.add(hitFromFront(e) ? "hurt_front" : "hurt_back",
                    (e.field_6254 - e.field_6235 + partial) / 20f, 1f, pose);
        }
        // Every clip is summed into pose and applied at once, so the look and cloth that follow
        // start from the blended result.
        pose.applyTo(parts);

        // ===== head look ======================================================
        final String fired = !dying && intro <= 0 && action != SoulKingEntity.Action.IDLE ? clip(action) : null;
        // The look is also off while dying or during the intro, since lookWeight then keeps its 0.
        if (!dying && intro <= 0 && action != SoulKingEntity.Action.STAGGER && action != SoulKingEntity.Action.WHIRLWIND) {
            lookWeight = action == SoulKingEntity.Action.ROAR ? 0.4f : 1f;
        }
        // The centre rig is applied on every frame, at weight 0 when the look is off; the yaw and
        // pitch it returns drive the bow arm below.
        HeadLook.Look look = HeadLook.apply(e, age, lookWeight, this.look, headYaw, headPitch);
        // volley is true on any frame that is neither dying nor intro, and it gates both side
        // heads and the bow arm.
        boolean volley = !dying && intro <= 0;

        if (volley) {
            int cast = e.getHeadCast();
            // A casting side head may turn further.
            lookRight.limits(cast == SoulKingEntity.CAST_BEAM ? 85f : 55f, 40f, 45f);
            // Limits are set again on every such frame, so a widened limit falls back to 55 once
            // the cast ends; a CAST_CALL cast widens neither side head.
            lookLeft.limits(cast == SoulKingEntity.CAST_WAIL ? 85f : 55f, 40f, 45f);
            // The side heads share the centre's lookWeight, so they also stop during stagger and
            // whirlwind and turn at 0.4 during the roar.
            HeadLook.apply(e, age, lookWeight, lookRight, headYaw, headPitch);
            HeadLook.apply(e, age, lookWeight, lookLeft, headYaw, headPitch);
            // The bow arm follows the centre head's look during the volley.
            if (action == SoulKingEntity.Action.BOW_VOLLEY) {
                // Look angles are multiplied by π/180 to radians, pitch in full and yaw at half,
                // both scaled by actionWeight. A pitch of 20 at full weight adds about 0.349.
                armBow.field_3654 += look.pitch() * 0.0174532925f * actionWeight;
                armBow.field_3675 += look.yaw()   * 0.0174532925f * 0.5f * actionWeight;
            }
        }

        // Lost heads are hidden.
        headLeft.field_3665 = e.hasHead(SoulKingEntity.HEAD_LEFT);
        // Set on every frame, so a head that hasHead reports again is shown again.
        headCenter.field_3665 = e.hasHead(SoulKingEntity.HEAD_CENTER);
        headRight.field_3665 = e.hasHead(SoulKingEntity.HEAD_RIGHT);

        // ===== secondary motion ===============================================
        // Eased down through the intro and the death.
        float calm = dying ? class_3532.method_15363(1f - e.field_6213 / 40f, 0f, 1f) : intro > 0 ? 0.4f : 1f;
        // Once the whirlwind has been going for a second, it drives the cloth.
        if (action == SoulKingEntity.Action.WHIRLWIND && age - e.clientActionStart > 20f) {
            // Called again on each frame past the one-second mark for as long as the whirlwind
            // lasts, with the same arguments for both sets.
            cloth.drive(0.5f, 36f);  skirts.drive(0.5f, 36f);
        }
        // calm example: field_6213 of 10 gives 1 - 10/40 = 0.75, and 40 or more gives 0. The cape
        // gets root plus torso angles because its pieces hang from the torso.
        cloth.apply(e, age, partial, root.field_3654 + torso.field_3654, root.field_3675 + torso.field_3675, calm, parts);
        // The robe comes from the resolved map, which may lack it; a missing robe adds 0, leaving
        // the skirts with root's angles alone.
        class_630 robe = parts.get("robe");
        skirts.apply(e, age, partial, root.field_3654 + (robe == null ? 0f : robe.field_3654),
                root.field_3675 + (robe == null ? 0f : robe.field_3675), calm, parts);

        // ===== clip events ====================================================
        if (fired != null) CombatFx.clipEvents(e, "action", anims, fired, (age - e.clientActionStart) / 20f,
                (name, strength) -> fire(e, partial, name, strength));

        // ===== ambience ======================================================
        if (!dying) {
            // Skipped while dying but still run during the intro.
            ambient(e, age, partial);
            // Uses the action read at the top of the frame, after the ambient particles for the
            // same frame.
            castFx(e, action);
        }
    }

    /**
     * Ground effects at the start of an action or a head cast, once each: a rune
     * circle, the whirlwind's vortex or the roar's shockwave.
     */
    private void castFx(SoulKingEntity e, SoulKingEntity.Action action) {
        // && evaluates left to right, so MeshFx.once is consulted only for non-idle actions, and
        // the effect also needs the action to be under 4 ticks old by field_6012.
        if (action != SoulKingEntity.Action.IDLE && MeshFx.once(e, 0, e.clientActionStart) && e.field_6012 - e.clientActionStart < 4) {
            // Effect length in seconds: a duration of 60 ticks gives 3.0.
            float secs = action.duration / 20f;
            // Only the listed actions have a ground effect; the rest fall to the empty default.
            switch (action) {
                case STORM_GRID, ARROW_RAIN, SOUL_HARVEST, CATACLYSM ->
                        MeshFx.runeCircle(e, 4.5f, secs);
                case WHIRLWIND -> MeshFx.vortex(e, 2.4f, 5.5f, secs);
                // The shockwave is centred on e.method_19538() with size 7 and does not use secs.
                case ROAR -> MeshFx.shockwave(e.method_19538(), 7f);
                default -> {}
            }
        }
        // Each head cast raises its own smaller circle.
        if (e.getHeadCast() != SoulKingEntity.CAST_NONE && MeshFx.once(e, 1, e.clientCastStart) && e.field_6012 - e.clientCastStart < 4)
            MeshFx.runeCircle(e, 2.6f, 1.6f);
    }

    /** Crown flames, eye trails, hem wisps, body embers, and pauldron flames from phase III on. */
    private void ambient(SoulKingEntity e, float age, float partial) {
        // One random source feeds every pick below, so adding or reordering a draw changes the
        // values that later effects receive.
        class_5819 r = e.method_59922();
        // Phase raises the crown flame rate and, from 3, adds the pauldron flames.
        int phase = e.getPhase();
        if (e.hasHead(SoulKingEntity.HEAD_CENTER)) {
            // MobFx.due slot 0 with rate 12 + 4 × phase, giving 24 in phase 3; each slot from 0 to
            // 6 belongs to one effect.
            for (int i = MobFx.due(e, 0, age, 12f + 4f * phase); i > 0; i--) {
                // CROWN_TIPS holds 14 points and the crown has 14 horns: five front, six side and
                // three back. The first five points share the front horns' x values 6, 3, 0, -3,
                // -6.
                float[] t = CROWN_TIPS[r.method_43048(CROWN_TIPS.length)];
                MobFx.spawn(e, ModParticles.SOUL_FLAME, MobFx.at(e, partial, t[0], t[1], t[2], crown),
                        0.05, 0, 0.03, 0, 0.01);
            }
            for (int i = MobFx.due(e, 1, age, 22f); i > 0; i--) {
                // A random pick between the two eyes, at x -3 and 3 on the centre head.
                float side = r.method_43056() ? 3f : -3f;
                // z -6.6 puts the trail just ahead of the centre rig's eye point at 0, -10, -6.
                MobFx.spawn(e, ModParticles.EYE_TRAIL, MobFx.at(e, partial, side, -10f, -6.6f, crown), 0, 0, 0);
            }
        }
        if (e.hasHead(SoulKingEntity.HEAD_RIGHT)) {
            for (int i = MobFx.due(e, 2, age, 14f); i > 0; i--) {
                // Trail x is -3 or 1, two either side of this rig's eye x of -1; the left head
                // below uses 3 or -1 around its eye x of 1.
                MobFx.spawn(e, ModParticles.EYE_TRAIL, MobFx.at(e, partial, r.method_43056() ? -3f : 1f, -8f, -5.3f,
                        lookRight.chain()), 0, 0, 0);
            }
        }
        if (e.hasHead(SoulKingEntity.HEAD_LEFT)) {
            for (int i = MobFx.due(e, 3, age, 14f); i > 0; i--) {
                MobFx.spawn(e, ModParticles.EYE_TRAIL, MobFx.at(e, partial, r.method_43056() ? 3f : -1f, -8f, -5.3f,
                        lookLeft.chain()), 0, 0, 0);
            }
        }
        // Wisps spill from a random hem piece.
        for (int i = MobFx.due(e, 4, age, 6f); i > 0; i--) {
            // x from -3 to 3 and y from 33 to 37 in the chosen piece's _r1 frame, near the lower
            // end of these 36 to 39 tall pieces.
            class_243 p = MobFx.at(e, partial, (r.method_43057() - 0.5f) * 6f, 33f + r.method_43057() * 4f, 0f,
                    hems[r.method_43048(hems.length)]);
            MobFx.spawn(e, ModParticles.SOUL_WISP, p, 0.1, 0, 0.015, 0, 0.02);
        }
        // body atmosphere: faint embers drifting off the whole form
        for (int i = MobFx.due(e, 5, age, 4f); i > 0; i--) {
            // Embers are placed around e.method_19538() and not on a part: x and z within ±0.8, y
            // from 0.5 to 4.0.
            class_243 p = e.method_19538().method_1031((r.method_43058() - 0.5) * 1.6, 0.5 + r.method_43058() * 3.5,
                    (r.method_43058() - 0.5) * 1.6);
            MobFx.spawn(e, ModParticles.SOUL_EMBER, p, 0, 0.03, 0);
        }
        // Phase III: flames off the pauldrons.
        if (phase >= 3) {
            // Slot 6 at rate 20; the side is picked again for each particle.
            for (int i = MobFx.due(e, 6, age, 20f); i > 0; i--) {
                // Within ±4 by ±3 around a point 3 up in the pauldron's frame, on a random side.
                class_243 p = MobFx.at(e, partial, (r.method_43057() - 0.5f) * 8f, -3f, (r.method_43057() - 0.5f) * 6f,
                        r.method_43056() ? pauldronLeft : pauldronRight);
                MobFx.spawn(e, ModParticles.SOUL_FLAME, p, 0.1, 0, 0.04, 0, 0.02);
            }
        }
    }

    /** Whether the last blow came from ahead; true when its source position is unknown. */
    private static boolean hitFromFront(SoulKingEntity e) {
        // A null source leaves at null, and that counts as a front hit.
        class_1282 src = e.method_6081();
        class_243 at = src == null ? null : src.method_5510();
        // Builds a direction from class_243.method_1030 with 0 and field_6283, and compares it
        // through method_1026 with the offset from e.method_19538() to the source, its y scaled to
        // 0. A result of 0 or more counts as the front, so a blow from directly beside plays
        // hurt_front.
        return at == null || class_243.method_1030(0f, e.field_6283)
                .method_1026(at.method_1020(e.method_19538()).method_18805(1.0, 0.0, 1.0)) >= 0.0;
    }

    /**
     * Puts a glint at the tip of the weapon named by the clip event, in the pose it is
     * currently held in, scaled by the event's strength.
     */
    private void fire(SoulKingEntity e, float partial, String name, float strength) {
        // Event names other than the four glints give -1, so other clip events produce nothing
        // here.
        int form = switch (name) {
            case "glint_sword" -> 0;
            case "glint_bow" -> 1;
            case "glint_trident" -> 2;
            case "glint_mace" -> 3;
            default -> -1;
        };
        if (form < 0) return;
        // Distance along each weapon's axis to its tip.
        float along = form == 0 ? -22f : form == 1 ? 0f : form == 2 ? -38f : -20f;
        // The point 0, 0, along in the weapon's frame is carried through its chain to world space,
        // and strength is scaled by 1.6, so 0.5 gives 0.8. The mace's -20 is the z of its head
        // spikes, and the bow's 0 is its grip origin.
        CombatFx.glint(ModelPoints.world(e, partial, 0f, 0f, along, weapons[form]), strength * 1.6f);
    }

    @Override
    public void method_2828(class_4587 pose, class_4588 buffer, int light, int overlay, int color) {
        // root is the only child added to the top-level part in createLayer, so this draws the
        // whole model; parts whose field_3665 is false, the weapons and lost heads, stay hidden.
        root.method_22699(pose, buffer, light, overlay, color);
    }
}
