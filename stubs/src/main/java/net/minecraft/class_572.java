// Stand-in for Minecraft's BipedEntityModel (class_572): head, hat, body, two arms and two legs, with a plain walk cycle.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398;
    public final class_630 field_3394;
    public final class_630 field_3391;
    public final class_630 field_3401;
    public final class_630 field_27433;
    public final class_630 field_3392;
    public final class_630 field_3397;
    /** sneaking */
    public boolean field_3400;

    public class_572(class_630 root) {
        this(root, class_1921::method_23578);
    }

    public class_572(class_630 root, Function<class_2960, class_1921> layerFactory) {
        super(layerFactory);
        this.field_3398 = root.method_32086("head");
        this.field_3394 = root.method_32086("hat");
        this.field_3391 = root.method_32086("body");
        this.field_3401 = root.method_32086("right_arm");
        this.field_27433 = root.method_32086("left_arm");
        this.field_3392 = root.method_32086("right_leg");
        this.field_3397 = root.method_32086("left_leg");
    }

    /** The standard humanoid part tree (8x8x8 head, 8x12x4 body, 4x12x4 limbs) on a 64x32 skin layout, grown by the dilation. */
    public static class_5609 bipedData(class_5605 dilation) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).method_32098(-4, -8, -4, 8, 8, 8, dilation),
                class_5603.field_27701);
        root.method_32117("hat", class_5606.method_32108().method_32101(32, 0)
                .method_32098(-4, -8, -4, 8, 8, 8, grow(dilation, 0.5F)), class_5603.field_27701);
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16).method_32098(-4, 0, -2, 8, 12, 4, dilation),
                class_5603.field_27701);
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32098(-3, -2, -2, 4, 12, 4, dilation),
                class_5603.method_32090(-5, 2, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).method_32096()
                .method_32098(-1, -2, -2, 4, 12, 4, dilation), class_5603.method_32090(5, 2, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).method_32098(-2, 0, -2, 4, 12, 4, dilation),
                class_5603.method_32090(-1.9F, 12, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).method_32096()
                .method_32098(-2, 0, -2, 4, 12, 4, dilation), class_5603.method_32090(1.9F, 12, 0));
        return data;
    }

    static class_5605 grow(class_5605 d, float by) {
        return new class_5605(d.radiusX + by, d.radiusY + by, d.radiusZ + by);
    }

    protected List<class_630> parts() {
        return List.of(field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397);
    }

    /** setAngles: head follows the look, arms and legs swing opposite each other with the walk, arms sway at rest. */
    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw,
            float headPitch) {
        for (class_630 part : parts()) part.method_41923();
        final float deg = (float) (Math.PI / 180.0);
        field_3398.field_3675 = headYaw * deg;
        field_3398.field_3654 = headPitch * deg;
        // Arms and legs swing as two opposed pendulums; arms swing less than legs.
        float swing = (float) Math.cos(limbAngle * 0.65F);
        field_3401.field_3654 = -swing * 0.9F * limbDistance;
        field_27433.field_3654 = swing * 0.9F * limbDistance;
        field_3392.field_3654 = swing * 1.2F * limbDistance;
        field_3397.field_3654 = -swing * 1.2F * limbDistance;
        // A slow breathing sway of the arms at rest.
        float breath = (float) Math.sin(animationProgress * 0.08F) * 0.04F;
        field_3401.field_3674 += 0.04F + breath;
        field_27433.field_3674 -= 0.04F + breath;
        if (field_3400) {
            // Crouched: the upper body leans forward and drops, the legs step back under it.
            field_3391.field_3654 = 0.45F;
            field_3401.field_3654 += 0.35F;
            field_27433.field_3654 += 0.35F;
            for (class_630 upper : List.of(field_3398, field_3391, field_3401, field_27433)) upper.field_3656 += 3.0F;
            field_3392.field_3655 += 3.0F;
            field_3397.field_3655 += 3.0F;
        }
        syncOuterLayers();
    }

    /** The outer layers take the pose of the parts they cover, at the end of setAngles. */
    protected void syncOuterLayers() {
        field_3394.method_17138(field_3398);
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        for (class_630 part : parts()) part.method_22699(matrices, vertices, light, overlay, color);
    }

    /** setVisible: every part at once. */
    public void method_2805(boolean visible) {
        for (class_630 part : parts()) part.field_3665 = visible;
    }

    /** copyBipedStateTo: the other model takes this one's sneaking flag and part poses. */
    public void method_2818(class_572<?> model) {
        model.field_3400 = field_3400;
        model.field_3398.method_17138(field_3398);
        model.field_3394.method_17138(field_3394);
        model.field_3391.method_17138(field_3391);
        model.field_3401.method_17138(field_3401);
        model.field_27433.method_17138(field_27433);
        model.field_3392.method_17138(field_3392);
        model.field_3397.method_17138(field_3397);
    }
}
