// Stand-in for Minecraft's PlayerEntityModel (class_591): the biped with the skin's outer layer (jacket, sleeves, trousers).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_591<T extends class_1309> extends class_572<T> {
    private final boolean thinArms;
    public final class_630 field_3483;
    public final class_630 field_3484;
    public final class_630 field_3486;
    private final class_630 leftPants;
    private final class_630 rightPants;

    public class_591(class_630 root, boolean thinArms) {
        super(root, class_1921::method_23580);
        this.thinArms = thinArms;
        this.field_3483 = root.method_32086("jacket");
        this.field_3484 = root.method_32086("left_sleeve");
        this.field_3486 = root.method_32086("right_sleeve");
        this.leftPants = root.method_32086("left_pants");
        this.rightPants = root.method_32086("right_pants");
    }

    /** The player part tree on the 64x64 skin layout; slim arms are 3 pixels wide. */
    public static class_5609 playerData(class_5605 dilation, boolean slim) {
        // Builds no ear or cloak part, unlike the game's player model data, which adds both to
        // this tree.
        class_5609 data = bipedData(dilation);
        class_5610 root = data.method_32111();
        class_5605 outer = grow(dilation, 0.25F);
        float w = slim ? 3 : 4;
        float rx = slim ? -2 : -3;
        float py = slim ? 2.5F : 2;
        root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48).method_32098(-1, -2, -2, w, 12, 4, dilation),
                class_5603.method_32090(5, py, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).method_32098(rx, -2, -2, w, 12, 4, dilation),
                class_5603.method_32090(-5, py, 0));
        root.method_32117("left_sleeve", class_5606.method_32108().method_32101(48, 48).method_32098(-1, -2, -2, w, 12, 4, outer),
                class_5603.method_32090(5, py, 0));
        root.method_32117("right_sleeve", class_5606.method_32108().method_32101(40, 32).method_32098(rx, -2, -2, w, 12, 4, outer),
                class_5603.method_32090(-5, py, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(16, 48).method_32098(-2, 0, -2, 4, 12, 4, dilation),
                class_5603.method_32090(1.9F, 12, 0));
        root.method_32117("left_pants", class_5606.method_32108().method_32101(0, 48).method_32098(-2, 0, -2, 4, 12, 4, outer),
                class_5603.method_32090(1.9F, 12, 0));
        root.method_32117("right_pants", class_5606.method_32108().method_32101(0, 32).method_32098(-2, 0, -2, 4, 12, 4, outer),
                class_5603.method_32090(-1.9F, 12, 0));
        root.method_32117("jacket", class_5606.method_32108().method_32101(16, 32).method_32098(-4, 0, -2, 8, 12, 4, outer),
                class_5603.field_27701);
        return data;
    }

    public boolean thinArms() {
        return thinArms;
    }

    @Override
    protected List<class_630> parts() {
        List<class_630> parts = new ArrayList<>(super.parts());
        parts.addAll(List.of(field_3483, field_3484, field_3486, leftPants, rightPants));
        return parts;
    }

    @Override
    protected void syncOuterLayers() {
        super.syncOuterLayers();
        field_3483.method_17138(field_3391);
        field_3484.method_17138(field_27433);
        field_3486.method_17138(field_3401);
        leftPants.method_17138(field_3397);
        rightPants.method_17138(field_3392);
    }
}
