/*
 * Client-side model for the keener. It builds the keener's part tree and texture layout, then on
 * every frame weighs keyframe clips into a single pose. The clips are death, idle, move, a
 * cross-faded pair of wail, scream or stunned moves, and a hurt clip chosen by direction. It
 * applies that pose, then adds head look and cloth sway on top. Clip events and ambient particles
 * run last and take their positions from the posed parts. The resolved name-to-part map is cached
 * against the animation set's version, and the veil and hem part chains fixed in the constructor
 * are reused as anchors for particle spawns.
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
import dev.remnants.entity.KeenerEntity;
import dev.remnants.registry.ModParticles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1282;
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
import net.minecraft.class_5819;
import net.minecraft.class_583;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class KeenerModel extends class_583<KeenerEntity> {
    public static final class_5601 LAYER = new class_5601(RemnantsMod.id("keener"), "main");
    private static final class_2960 ANIMS = RemnantsMod.id("keener");
    /**
     * Length in ticks of the cross-fade between the previous and current move; one tick after a
     * change gives 1/4 = 0.25, which smooth turns into a 0.15625 weight for the new clip.
     */
    private static final float FADE_TICKS = 4f;

    /**
     * mesh is kept as the top of the tree so anims.resolve can map clip bone names across every
     * part, not just the named fields.
     */
    private final class_630 mesh, root, body, head;
    private final HeadLook.Rig look;
    /**
     * Each veils entry is the chain root, body, head, veil, veil_low and each hems entry is root,
     * body, skirt panel; MobFx.at takes these chains to place particles on the posed veil or hem.
     */
    private final class_630[][] veils = new class_630[3][], hems = new class_630[4][];
    /**
     * Name-to-part map rebuilt only when the animation set reports a new version; it starts empty
     * and is filled on the first frame whenever anims.version is not Integer.MIN_VALUE.
     */
    private Map<String, class_630> parts = Map.of();
    private int partsVersion = Integer.MIN_VALUE;

    /**
     * Secondary sway for the veils, the skirt panels and the hood point.
     */
    private final SecondaryMotion cloth = new SecondaryMotion()
            .link("veil0",     null,    0.17f, 0.24f, 2.8f, 2.0f, 0.020f, 0.90f,  0f, -0.20f, 1.4f, 0.5f)
            .link("veil1",     null,    0.15f, 0.23f, 3.0f, 2.0f, 0.020f, 0.95f,  0f, -0.20f, 1.45f,0.5f)
            .link("veil2",     null,    0.17f, 0.24f, 2.8f, 2.0f, 0.020f, 0.90f,  0f, -0.20f, 1.4f, 0.5f)
            .link("veil0_low", "veil0", 0.12f, 0.20f, 1.6f, 1.4f, 0.015f, 0.35f, .5f, -0.40f, 1.1f, 0.6f)
            .link("veil1_low", "veil1", 0.11f, 0.19f, 1.7f, 1.4f, 0.015f, 0.35f, .5f, -0.40f, 1.1f, 0.6f)
            .link("veil2_low", "veil2", 0.12f, 0.20f, 1.6f, 1.4f, 0.015f, 0.35f, .5f, -0.40f, 1.1f, 0.6f)
            .link("skirt_b0",  null,    0.19f, 0.27f, 2.0f, 1.6f, 0.015f, 0.60f,  0f, -0.20f, 1.0f, 0.4f)
            .link("skirt_b1",  null,    0.20f, 0.27f, 2.0f, 1.6f, 0.015f, 0.60f,  0f, -0.20f, 1.0f, 0.4f)
            .link("skirt_f0",  null,    0.21f, 0.29f, 1.1f, 1.3f, 0.012f, 0.55f,  0f, -0.60f, 0.35f,0.3f)
            .link("skirt_f1",  null,    0.21f, 0.29f, 1.1f, 1.3f, 0.012f, 0.55f,  0f, -0.60f, 0.35f,0.3f)
            .link("hood_point",null,    0.26f, 0.28f, 1.0f, 1.0f, 0.020f, 0.50f,  0f, -0.30f, 0.6f, 0.35f);

    /**
     * Looks up the parts by the names createLayer gives them, so a rename there must be matched
     * here, in the cloth links and in the clip files.
     */
    public KeenerModel(class_630 model) {
        super(class_1921::method_23580);
        mesh = model;
        root = model.method_32086("root");
        body = root.method_32086("body");
        head = body.method_32086("head");
        for (int i = 0; i < 3; i++) {
            class_630 veil = head.method_32086("veil" + i);
            // The lower veil hangs from its upper veil, so it is looked up on the veil rather than
            // the head.
            veils[i] = new class_630[]{root, body, head, veil, veil.method_32086("veil" + i + "_low")};
        }
        // Array order fixes the hems index: 0 and 1 are the front panels, 2 and 3 the back ones;
        // ambient picks among all four at random.
        String[] skirts = {"skirt_f0", "skirt_f1", "skirt_b0", "skirt_b1"};
        for (int i = 0; i < 4; i++) hems[i] = new class_630[]{root, body, body.method_32086(skirts[i])};
        // The eye offset (0, -4, -4) on the head matches the point fire uses for eye effects, so
        // looks and eye bursts come from the same spot.
        look = new HeadLook.Rig(root, body, head).shares(new float[]{0, .15f, .85f}, new float[]{0, .10f, .90f})
                .eye(0, -4, -4).limits(75, 35, 45).speed(8).glance(10);
    }

    /**
     * Builds the part tree with root at y 24, body 20 units above it, and head 9 units above the
     * body; skirts, pleats and arms hang from the body, while the jaw, hood point and veils hang
     * from the head.
     */
    public static class_5607 createLayer() {
        class_5609 meshdefinition = new class_5609();
        class_5610 partdefinition = meshdefinition.method_32111();

        class_5610 root = partdefinition.method_32117("root",
                class_5606.method_32108(), class_5603.method_32090(0.0F, 24.0F, 0.0F));
        class_5610 body = root.method_32117("body",
                class_5606.method_32108().
                        method_32101(0, 0).method_32098(-4.5F, -8.0F, -3.5F, 9.0F, 22.0F, 7.0F, new class_5605(0.0F)).
                        method_32101(48, 85).method_32098(-2.5F, -2.5F, -4.0F, 5.0F, 3.0F, 1.0F, new class_5605(0.0F)).
                        method_32101(98, 85).method_32098(-3.0F, -1.0F, -4.5F, 6.0F, 1.0F, 1.0F, new class_5605(0.0F)).
                        method_32101(112, 85).method_32098(-3.0F, -2.75F, -4.5F, 6.0F, 1.0F, 1.0F, new class_5605(0.0F)).
                        method_32101(92, 85).method_32098(-1.0F, -2.25F, -4.25F, 2.0F, 2.0F, 1.0F, new class_5605(0.0F)).
                        method_32101(0, 63).method_32098(-6.5F, -7.0F, -4.5F, 13.0F, 4.0F, 9.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -20.0F, 0.0F));
        body.method_32117("pleat_lf_r1",
                class_5606.method_32108().method_32101(36, 29).method_32098(-1.5F, -0.5F, -0.5F, 3.0F, 19.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(5.0F, -1.0F, -3.8F, -0.1396F, -0.7854F, -0.1396F));
        body.method_32117("pleat_lb_r1",
                class_5606.method_32108().method_32101(28, 29).method_32098(-1.5F, -0.5F, -0.5F, 3.0F, 19.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(5.0F, -1.0F, 3.8F, 0.1396F, 0.7854F, -0.1396F));
        body.method_32117("pleat_rf_r1",
                class_5606.method_32108().method_32101(20, 29).method_32098(-1.5F, -0.5F, -0.5F, 3.0F, 19.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-5.0F, -1.0F, -3.8F, -0.1396F, 0.7854F, 0.1396F));
        body.method_32117("pleat_rb_r1",
                class_5606.method_32108().method_32101(12, 29).method_32098(-1.5F, -0.5F, -0.5F, 3.0F, 19.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-5.0F, -1.0F, 3.8F, 0.1396F, -0.7854F, 0.1396F));
        body.method_32117("skirt_s_m_r1",
                class_5606.method_32108().method_32101(46, 0).method_32098(-0.5F, 0.0F, -3.0F, 1.0F, 20.0F, 6.0F, new class_5605(0.0F)),
                class_5603.method_32091(5.0F, -2.0F, 0.0F, 0.0F, 0.0F, -0.1396F));
        body.method_32117("skirt_s_r1",
                class_5606.method_32108().method_32101(32, 0).method_32098(-0.5F, 0.0F, -3.0F, 1.0F, 20.0F, 6.0F, new class_5605(0.0F)),
                class_5603.method_32091(-5.0F, -2.0F, 0.0F, 0.0F, 0.0F, 0.1396F));
        body.method_32117("skirt_f0",
                class_5606.method_32108().method_32101(112, 0).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 19.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(2.5F, 0.0F, -4.0F, -0.1396F, 0.0F, 0.0F));
        body.method_32117("skirt_f1",
                class_5606.method_32108().method_32101(44, 29).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 18.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-2.5F, 0.0F, -4.0F, -0.1396F, 0.0F, 0.0F));
        body.method_32117("skirt_b0",
                class_5606.method_32108().method_32101(60, 0).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 22.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(2.5F, -2.0F, 4.0F, 0.1396F, 0.0F, 0.0F));
        body.method_32117("skirt_b1",
                class_5606.method_32108().method_32101(0, 29).method_32098(-2.5F, 0.0F, -0.5F, 5.0F, 19.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-2.5F, -2.0F, 4.0F, 0.1396F, 0.0F, 0.0F));
        class_5610 head = body.method_32117("head",
                class_5606.method_32108().
                        method_32101(92, 29).method_32098(-3.5F, -9.0F, -3.5F, 7.0F, 7.0F, 7.0F, new class_5605(0.0F)).
                        method_32101(18, 76).method_32098(-2.5F, -2.0F, -4.0F, 5.0F, 2.0F, 5.0F, new class_5605(0.0F)).
                        method_32101(52, 63).method_32098(-5.0F, -11.0F, -5.0F, 10.0F, 2.0F, 10.0F, new class_5605(0.0F)).
                        method_32101(92, 63).method_32098(-5.0F, -9.0F, 4.0F, 10.0F, 11.0F, 1.0F, new class_5605(0.0F)).
                        method_32101(72, 0).method_32098(-5.0F, -9.0F, -5.0F, 1.0F, 11.0F, 9.0F, new class_5605(0.0F)).
                        method_32101(92, 0).method_32098(4.0F, -9.0F, -5.0F, 1.0F, 11.0F, 9.0F, new class_5605(0.0F)).
                        method_32101(60, 85).method_32098(-5.5F, -10.0F, -6.0F, 11.0F, 2.0F, 1.0F, new class_5605(0.0F)).
                        method_32101(84, 85).method_32098(-1.5F, -9.0F, -6.5F, 3.0F, 2.0F, 1.0F, new class_5605(0.0F)).
                        method_32101(0, 91).method_32098(-0.5F, -8.5F, -7.0F, 1.0F, 1.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -9.0F, 0.0F));
        head.method_32117("jaw",
                class_5606.method_32108().method_32101(38, 76).method_32098(-2.5F, 0.5F, -4.5F, 5.0F, 2.0F, 5.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, -0.5F, 0.5F));
        head.method_32117("hood_point",
                class_5606.method_32108().method_32101(0, 76).method_32098(-3.0F, 0.0F, -1.0F, 6.0F, 6.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, -10.5F, 4.0F, 1.0821F, 0.0F, 0.0F));
        class_5610 veil0 = head.method_32117("veil0",
                class_5606.method_32108().method_32101(76, 29).method_32098(-1.5F, 0.0F, -0.5F, 3.0F, 16.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(3.5F, -8.0F, 5.5F, 0.0698F, 0.0F, 0.0F));
        // Each lower veil sits 16 units down its parent, the length of the upper veil's box, so
        // the two segments meet end to end.
        veil0.method_32117("veil0_low",
                class_5606.method_32108().method_32101(80, 49).method_32098(-1.5F, 0.0F, -0.5F, 3.0F, 13.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 16.0F, 0.0F));
        class_5610 veil1 = head.method_32117("veil1",
                class_5606.method_32108().method_32101(56, 29).method_32098(-2.0F, 0.0F, -0.5F, 4.0F, 16.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.0F, -8.0F, 5.5F, 0.0698F, 0.0F, 0.0F));
        veil1.method_32117("veil1_low",
                class_5606.method_32108().method_32101(66, 29).method_32098(-2.0F, 0.0F, -0.5F, 4.0F, 16.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 16.0F, 0.0F));
        class_5610 veil2 = head.method_32117("veil2",
                class_5606.method_32108().method_32101(84, 29).method_32098(-1.5F, 0.0F, -0.5F, 3.0F, 16.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-3.5F, -8.0F, 5.5F, 0.0698F, 0.0F, 0.0F));
        veil2.method_32117("veil2_low",
                class_5606.method_32108().method_32101(44, 63).method_32098(-1.5F, 0.0F, -0.5F, 3.0F, 12.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32090(0.0F, 16.0F, 0.0F));
        class_5610 arm_right = body.method_32117("arm_right",
                class_5606.method_32108().
                        method_32101(48, 49).method_32098(-3.0F, -1.0F, -2.0F, 4.0F, 10.0F, 4.0F, new class_5605(0.0F)).
                        method_32101(0, 49).method_32098(-4.0F, 8.0F, -3.0F, 6.0F, 8.0F, 6.0F, new class_5605(0.0F)).
                        method_32101(0, 85).method_32098(-3.0F, 14.0F, -2.5F, 4.0F, 2.0F, 4.0F, new class_5605(0.2F)).
                        method_32101(58, 76).method_32098(-2.5F, 16.0F, -1.5F, 3.0F, 4.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32090(-5.5F, -7.0F, 0.0F));
        arm_right.method_32117("chain1_r1",
                class_5606.method_32108().method_32101(36, 85).method_32098(-0.5F, -2.5F, -0.5F, 1.0F, 5.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-1.25F, 23.5F, 3.0F, -0.1964F, 0.0F, 3.0419F));
        arm_right.method_32117("chain0_r1",
                class_5606.method_32108().method_32101(32, 85).method_32098(-0.5F, -2.5F, -0.5F, 1.0F, 5.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-1.25F, 18.5F, 2.0F, -0.1964F, 0.0F, -3.0419F));
        arm_right.method_32117("finger3_r1",
                class_5606.method_32108().method_32101(94, 76).method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 6.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-2.65F, 22.5F, -1.5F, 0.1633F, 0.0F, -2.9927F));
        arm_right.method_32117("finger2_r1",
                class_5606.method_32108().method_32101(90, 76).method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 6.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-1.65F, 22.5F, -1.9F, 0.2911F, 0.0F, -3.0916F));
        arm_right.method_32117("finger1_r1",
                class_5606.method_32108().method_32101(86, 76).method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 6.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-0.6F, 22.5F, -2.0F, 0.3216F, 0.0F, 3.1083F));
        arm_right.method_32117("finger0_r1",
                class_5606.method_32108().method_32101(82, 76).method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 6.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.5F, 22.5F, -1.8F, 0.2584F, 0.0F, 3.009F));
        class_5610 arm_left = body.method_32117("arm_left",
                class_5606.method_32108().
                        method_32101(64, 49).method_32098(-1.0F, -1.0F, -2.0F, 4.0F, 10.0F, 4.0F, new class_5605(0.0F)).
                        method_32101(24, 49).method_32098(-2.0F, 8.0F, -3.0F, 6.0F, 8.0F, 6.0F, new class_5605(0.0F)).
                        method_32101(16, 85).method_32098(-1.0F, 14.0F, -2.5F, 4.0F, 2.0F, 4.0F, new class_5605(0.2F)).
                        method_32101(70, 76).method_32098(-0.5F, 16.0F, -1.5F, 3.0F, 4.0F, 3.0F, new class_5605(0.0F)),
                class_5603.method_32090(5.5F, -7.0F, 0.0F));
        arm_left.method_32117("chain1_r2",
                class_5606.method_32108().method_32101(44, 85).method_32098(-0.5F, -2.5F, -0.5F, 1.0F, 5.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(1.25F, 23.5F, 3.0F, -0.1964F, 0.0F, -3.0419F));
        arm_left.method_32117("chain0_r2",
                class_5606.method_32108().method_32101(40, 85).method_32098(-0.5F, -2.5F, -0.5F, 1.0F, 5.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(1.25F, 18.5F, 2.0F, -0.1964F, 0.0F, 3.0419F));
        arm_left.method_32117("finger3_r2",
                class_5606.method_32108().method_32101(110, 76).method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 6.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(2.65F, 22.5F, -1.5F, 0.1633F, 0.0F, 2.9927F));
        arm_left.method_32117("finger2_r2",
                class_5606.method_32108().method_32101(106, 76).method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 6.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(1.65F, 22.5F, -1.9F, 0.2911F, 0.0F, 3.0916F));
        arm_left.method_32117("finger1_r2",
                class_5606.method_32108().method_32101(102, 76).method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 6.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(0.6F, 22.5F, -2.0F, 0.3216F, 0.0F, -3.1083F));
        arm_left.method_32117("finger0_r2",
                class_5606.method_32108().method_32101(98, 76).method_32098(-0.5F, -3.0F, -0.5F, 1.0F, 6.0F, 1.0F, new class_5605(0.0F)),
                class_5603.method_32091(-0.5F, 22.5F, -1.8F, 0.2584F, 0.0F, -3.009F));
        // The texture offsets above all fall inside the 128 by 128 sheet declared here.
        return class_5607.method_32110(meshdefinition, 128, 128);
    }

    /** The move clip for an animation id, if any. */
    static String clip(int anim) {
        // Only wail, scream and stunned have move clips; any other id yields null, and callers
        // then skip play for that slot.
        return switch (anim) {
            case KeenerEntity.ANIM_WAIL -> "wail";
            case KeenerEntity.ANIM_SCREAM -> "scream";
            case KeenerEntity.ANIM_STUNNED -> "stunned";
            default -> null;
        };
    }

    /** Length of each move in ticks (0 = plays at real time). */
    private static int ticks(int anim) {
        // Wail and scream are stretched to their fixed server lengths; stunned and anything else
        // return 0 and run at real time in play.
        return anim == KeenerEntity.ANIM_WAIL ? KeenerEntity.WAIL_TICKS : anim == KeenerEntity.ANIM_SCREAM ? KeenerEntity.SCREAM_TICKS : 0;
    }

    /** Hermite easing for the move cross-fade. */
    private static float smooth(float x) {
        // Smoothstep on 0..1 with zero slope at both ends, so the fade starts and stops gently;
        // smooth(0.5) = 0.5 and smooth(0.25) = 0.15625.
        return x * x * (3f - 2f * x);
    }

    /**
     * One move clip, driven off the server-replicated timer with the client lag subtracted.
     * <p>Clip events are collected only when an event list is given.
     */
    private void play(BoneAnimations anims, KeenerEntity entity, String clip, int anim, int start, float age, float weight,
            BoneAnimations.Pose pose, List<Object[]> events) {
        // Ticks since the move started, minus the client lag CombatFx reports, so the clip lines
        // up with the server's timer.
        float elapsed = age - start - CombatFx.lag(entity, start, age);
        int len = ticks(anim);
        // With a fixed length, progress is clamped to 0..1 and scaled to the clip's length: 10 of
        // 40 ticks plays a quarter of the way in and holds at the end. With length 0, 30 ticks
        // gives 1.5 seconds.
        float seconds = len > 0 ? class_3532.method_15363(elapsed / len, 0f, 1f) * anims.length(clip) : elapsed / 20f;
        anims.add(clip, seconds, weight, pose);
        // Only the caller that passes a list gets events, so a clip fading out fires nothing a
        // second time.
        if (events != null) CombatFx.clipEvents(entity, "move", anims, clip, seconds, (name, strength) -> events.add(new Object[]{name, strength}));
    }

    /**
     * Per-frame pose build; the order below matters, since later steps read part rotations and
     * positions left by earlier ones.
     */
    @Override
    public void method_2819(KeenerEntity entity, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch) {
        root.method_32088().forEach(class_630::method_41923);
        BoneAnimations anims = BoneAnimations.get(ANIMS);
        // Re-resolves parts only when the animation set's version changes, rather than on every
        // frame.
        if (anims.version != partsVersion) {
            parts = anims.resolve(mesh);
            partsVersion = anims.version;
        }

        // age runs ahead of field_6012 by the frame's partial tick, so this recovers the 0..1
        // fraction used to smooth the timers and particle spawn points.
        float partial = age - entity.field_6012;
        BoneAnimations.Pose pose = new BoneAnimations.Pose();
        List<Object[]> events = new ArrayList<>();
        // Passed to the cloth pass; halved while the death clip plays.
        float calm = 1f;
        // While field_6213 is positive, only the death clip plays, timed from field_6213 plus the
        // partial tick; idle, move and hurt are all skipped.
        if (entity.field_6213 > 0) {
            anims.add("death", (entity.field_6213 + partial) / 20f, 1f, pose);
            calm = 0.5f;
        } else {
            CombatFx.watchHurt(entity, 1);
            anims.add("idle", age / 20f, 1f, pose);
            // Horizontal speed blends in the move clip.
            float moving = class_3532.method_15363((float) entity.method_18798().method_37267() * 8f, 0f, 1f);
            anims.add("move", age / 20f, moving, pose);
            // Time since the client saw the move change, over FADE_TICKS and then eased; the old
            // move takes 1 - fade, so the two weights always add to one.
            float fade = smooth(class_3532.method_15363((age - entity.clientAnimChanged) / FADE_TICKS, 0f, 1f));
            String prev = clip(entity.clientPrevAnim), cur = clip(entity.getAnim());
            if (prev != null) play(anims, entity, prev, entity.clientPrevAnim, entity.clientPrevAnimStart, age, 1f - fade, pose, null);
            if (cur != null) play(anims, entity, cur, entity.getAnim(), entity.clientAnimStart, age, fade, pose, events);
            // The hurt clip faces the damage source; with no known source it plays the front one.
            if (entity.field_6235 > 0) {
                class_1282 src = entity.method_6081();
                class_243 sourcePos = src == null ? null : src.method_5510();
                // The facing vector from field_6283 is dotted with the flattened offset to the
                // source; zero or more, or no source position, counts as front.
                boolean front = sourcePos == null || class_243.method_1030(0, entity.field_6283).method_1026(
                        sourcePos.method_1020(entity.method_19538()).method_18805(1, 0, 1)) >= 0;
                // The hurt clip time is how far field_6235 has counted down from field_6254, plus
                // the partial tick, in seconds.
                anims.add(front ? "hurt_front" : "hurt_back", (entity.field_6254 - entity.field_6235 + partial) / 20f, 1f, pose);
            }
        }
        // Clips must be applied before HeadLook and cloth, which build on this pose. The cloth pass
        // below reads the body and head rotations it leaves.
        pose.applyTo(parts);

        // No head look while dying or stunned.
        float lookAmount = entity.field_6213 <= 0 && entity.getAnim() != KeenerEntity.ANIM_STUNNED ? 1f : 0f;
        // Runs with lookAmount 0 rather than being skipped, so HeadLook still gets its call while
        // dying or stunned.
        HeadLook.apply(entity, age, lookAmount, look, headYaw, headPitch);
        // Feeds cloth the body's field_3654 and field_3675 plus half the head's, as left by the
        // clips and head look.
        cloth.apply(entity, age, partial, body.field_3654 + head.field_3654 * 0.5f, body.field_3675 + head.field_3675 * 0.5f, calm, parts);
        // Events fire after head look and cloth so effects placed on the head use the final pose.
        for (Object[] ev : events) fire(entity, partial, (String) ev[0], (Float) ev[1]);
        ambient(entity, age, partial);

        // Spell mesh effect once, at the start of a revealed wail or scream.
        if (entity.isRevealed() && MeshFx.once(entity, 0, entity.clientAnimStart) && entity.field_6012 - entity.clientAnimStart < 4) {
            if (entity.getAnim() == KeenerEntity.ANIM_WAIL) MeshFx.runeCircle(entity, 2.4f, 3f);
            else if (entity.getAnim() == KeenerEntity.ANIM_SCREAM) MeshFx.shockwave(entity.method_19538(), 4.5f);
        }
    }

    /** Ambient particles; hem drips always, the rest only while revealed. */
    private void ambient(KeenerEntity entity, float age, float partial) {
        // No ambient particles once field_6213 is positive.
        if (entity.field_6213 > 0) return;
        class_5819 random = entity.method_59922();
        boolean shown = entity.isRevealed();
        // MobFx.due on channel 0 gives how many drips are due this frame, at rate 3 while revealed
        // and 2 otherwise; each channel 0 to 4 is a separate counter.
        for (int i = MobFx.due(entity, 0, age, shown ? 3f : 2f); i > 0; i--) {
            // Each drip lands at x between -2 and 2 and y 18 along a random skirt panel's chain.
            class_243 pos = MobFx.at(entity, partial, (random.method_43057() - 0.5f) * 4f, 18f, 0, hems[random.method_43048(4)]);
            MobFx.spawn(entity, ModParticles.SOUL_DRIP, pos, 0, 0, 0);
        }
        if (!shown) return;
        for (int i = MobFx.due(entity, 1, age, 7f); i > 0; i--) {
            // Wisps come from a random veil at x between -1.5 and 1.5 and y between 6 and 14 down
            // the veil_low end of the chain.
            class_243 pos = MobFx.at(entity, partial, (random.method_43057() - 0.5f) * 3f, 6f + random.method_43057() * 8f, 0, veils[random.method_43048(3)]);
            MobFx.spawn(entity, ModParticles.SOUL_WISP, pos, 0.05, 0, 0.012, 0, 0.012);
        }
        for (int i = MobFx.due(entity, 2, age, 24f); i > 0; i--) {
            // The side is picked at random, -1.5 or +1.5.
            float side = random.method_43056() ? 1.5f : -1.5f;
            MobFx.spawn(entity, ModParticles.EYE_TRAIL, MobFx.at(entity, partial, side, -4.5f, -3.9f, root, body, head), 0, 0, 0);
        }
        // This uses the same eye offsets as the trail, but 1 unit lower and on its own channel at
        // rate 0.9.
        for (int i = MobFx.due(entity, 3, age, 0.9f); i > 0; i--) {
            float side = random.method_43056() ? 1.5f : -1.5f;
            MobFx.spawn(entity, ModParticles.SOUL_DRIP, MobFx.at(entity, partial, side, -3.5f, -3.9f, root, body, head), 0, 0, 0);
        }
        // Runes rise around the keener while it wails.
        if (entity.isWailing()) for (int i = MobFx.due(entity, 4, age, 9f); i > 0; i--) {
            // Each rune starts at a random angle, 0.6 to 1.2 blocks out from the keener's position
            // and 0.2 to 1.6 blocks up.
            double angle = random.method_43058() * Math.PI * 2, dist = 0.6 + random.method_43058() * 0.6;
            class_243 pos = entity.method_19538().method_1031(Math.cos(angle) * dist, 0.2 + random.method_43058() * 1.4, Math.sin(angle) * dist);
            MobFx.spawn(entity, ModParticles.RUNE, pos, 0, 0.04, 0);
        }
    }

    private void fire(KeenerEntity entity, float partial, String name, float strength) {
        // Eye point in world space from the posed root, body and head chain at the same offset the
        // head look uses.
        class_243 eyes = ModelPoints.world(entity, partial, 0, -4, -4, root, body, head);
        switch (name) {
            case "glint_eyes" -> CombatFx.glint(eyes, strength);
            case "scream" -> {
                // Twelve particles burst forward from the eyes.
                class_243 fwd = class_243.method_1030(0, entity.field_6283);
                for (int i = 0; i < 12; i++) {
                    // Forward speed is 0.25 to 0.6 along the facing, with up to 0.1 of sideways
                    // spread. Vertical speed is -0.045 to 0.105, so it leans upward, and particles
                    // start 0.2 below the eyes.
                    double speed = 0.25 + entity.method_59922().method_43058() * 0.35;
                    entity.method_37908().method_8406(class_2398.field_23114, eyes.field_1352, eyes.field_1351 - 0.2, eyes.field_1350,
                            fwd.field_1352 * speed + (entity.method_59922().method_43058() - 0.5) * 0.2,
                            (entity.method_59922().method_43058() - 0.3) * 0.15,
                            fwd.field_1350 * speed + (entity.method_59922().method_43058() - 0.5) * 0.2);
                }
            }
            default -> { }
        }
    }

    @Override
    public void method_2828(class_4587 pose, class_4588 buffer, int light, int overlay, int color) {
        // Drawing root draws the whole tree under it with the given light, overlay and color.
        root.method_22699(pose, buffer, light, overlay, color);
    }
}
