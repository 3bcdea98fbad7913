/*
 * Defines overlay geometry for three remnant variants as eight named parts on a 64x64 texture, and
 * looks them up again by the same names when baked. Each part sits at the zero pose.
 * ForgottenVariantLayer first applies a Remnant model part's transform, so every cube coordinate
 * here is in that part's local space. The model's whole-model render draws nothing; pieces are
 * drawn one at a time through the public fields.
 */
package dev.remnants.client;

import dev.remnants.RemnantsMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/** Extra geometry drawn on the regular Remnant model's bones, on a 64x64 texture. */
@Environment(EnvType.CLIENT)
public class ForgottenVariantModel extends class_3879 {
    public static final class_5601 LAYER =
            new class_5601(RemnantsMod.id("forgotten_variants"), "main");

    public final class_630 drownedHead;
    public final class_630 drownedBody;
    public final class_630 drownedArm;
    public final class_630 frozenHead;
    public final class_630 frozenRightArm;
    public final class_630 frozenLeftArm;
    public final class_630 sandyHead;
    public final class_630 sandyBody;

    public ForgottenVariantModel(class_630 root) {
        // Parts render with the translucent entity type, the same kind ForgottenVariantLayer
        // requests.
        super(class_1921::method_23580);
        // Each name must match one given in createLayer.
        this.drownedHead = root.method_32086("drowned_head");
        this.drownedBody = root.method_32086("drowned_body");
        this.drownedArm = root.method_32086("drowned_arm");
        this.frozenHead = root.method_32086("frozen_head");
        this.frozenRightArm = root.method_32086("frozen_right_arm");
        this.frozenLeftArm = root.method_32086("frozen_left_arm");
        this.sandyHead = root.method_32086("sandy_head");
        this.sandyBody = root.method_32086("sandy_body");
    }

    public static class_5607 createLayer() {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();

        // drowned: flat strips down both sides and the back of the head, one on the torso and one on the arm
        root.method_32117("drowned_head", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-4.4F, -8.6F, -2.0F, 0, 12, 4)
                .method_32101(8, 0).method_32097(4.4F, -8.6F, -2.5F, 0, 12, 4)
                .method_32101(16, 0).method_32097(-2.0F, -8.6F, 4.4F, 4, 9, 0),
                class_5603.field_27701);
        // This is a 3x15 flat strip on the torso's front face, offset to one side.
        root.method_32117("drowned_body", class_5606.method_32108()
                .method_32101(24, 0).method_32097(-3.5F, -0.4F, -2.3F, 3, 15, 0),
                class_5603.field_27701);
        root.method_32117("drowned_arm", class_5606.method_32108()
                .method_32101(0, 16).method_32097(-3.3F, -2.2F, -2.0F, 0, 12, 4),
                class_5603.field_27701);

        // frozen: an ice cap over the skull with icicles in front, and cuffs on both arms
        root.method_32117("frozen_head", class_5606.method_32108()
                .method_32101(32, 0).method_32098(-4.0F, -9.4F, -4.0F, 8, 2, 8, new class_5605(0.35F))
                .method_32101(32, 10).method_32097(-3.0F, -7.6F, -4.7F, 1, 2, 1)
                .method_32101(36, 10).method_32097(0.0F, -7.6F, -4.7F, 1, 3, 1)
                .method_32101(40, 10).method_32097(2.0F, -7.6F, -4.7F, 1, 2, 1),
                class_5603.field_27701);
        // The right and left cuffs are 5x3x5 boxes grown by 0.1. Their x starts differ (-3.5 and
        // -1.5) because the two arms have mirrored local spaces.
        root.method_32117("frozen_right_arm", class_5606.method_32108()
                .method_32101(32, 14).method_32098(-3.5F, -2.8F, -2.5F, 5, 3, 5, new class_5605(0.1F))
                .method_32101(52, 14).method_32097(-2.5F, -5.5F, -0.5F, 1, 3, 1),
                class_5603.field_27701);
        root.method_32117("frozen_left_arm", class_5606.method_32108()
                .method_32101(32, 22).method_32098(-1.5F, -2.8F, -2.5F, 5, 3, 5, new class_5605(0.1F))
                .method_32101(56, 14).method_32097(1.5F, -4.8F, 0.0F, 1, 2, 1),
                class_5603.field_27701);

        // sandy: a sand cap with a strip trailing down the back, and a band at the waist
        root.method_32117("sandy_head", class_5606.method_32108()
                .method_32101(0, 32).method_32098(-4.0F, -8.5F, -4.0F, 8, 4, 8, new class_5605(0.45F))
                .method_32101(0, 44).method_32097(-1.5F, -6.0F, 4.6F, 3, 9, 0),
                class_5603.field_27701);
        root.method_32117("sandy_body", class_5606.method_32108()
                .method_32101(0, 54).method_32098(-4.0F, 9.0F, -2.0F, 8, 2, 4, new class_5605(0.4F))
                .method_32101(32, 32).method_32097(-1.0F, 2.5F, -2.9F, 2, 2, 1),
                class_5603.field_27701);

        // These sizes must match the real texture sheet, or the texture offsets above will sample
        // the wrong pixels.
        return class_5607.method_32110(mesh, 64, 64);
    }

    /**
     * Left empty, so drawing the model as a whole draws nothing; the layer draws the fields one by
     * one instead.
     */
    @Override
    public void method_2828(class_4587 pose, class_4588 vc, int light, int overlay, int color) {}
}
