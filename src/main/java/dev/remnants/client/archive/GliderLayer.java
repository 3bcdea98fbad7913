/*
 * Draws a glider model on a player model, but only while ShroudGliderItem.gliding reports that the
 * player is gliding. createLayer builds the mesh: a ridge (a panel with a spar), two wings and two
 * struts, on a 64x64 texture. The constructor receives the baked root of that mesh and looks up
 * the two wing parts by name. Each render call rewrites the wings' roll angle before it draws the
 * whole part tree from root.
 */
package dev.remnants.client.archive;

import dev.remnants.RemnantsMod;
import dev.remnants.item.ShroudGliderItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;

/**
 * The rigged Shroud Glider, visible on its bearer's back while gliding.
 */
@Environment(EnvType.CLIENT)
public class GliderLayer extends class_3887<class_742, class_591<class_742>> {
    /**
     * Layer id that pairs this model with the definition that createLayer returns.
     */
    public static final class_5601 LAYER =
            new class_5601(RemnantsMod.id("shroud_glider"), "main");
    public static final class_2960 TEXTURE = RemnantsMod.id("textures/entity/shroud_glider.png");

    /**
     * Drawing this part also draws every child that createLayer adds: ridge, wings and struts.
     */
    private final class_630 root;
    private final class_630 wingL;
    private final class_630 wingR;

    public GliderLayer(class_3883<class_742, class_591<class_742>> renderer,
                       class_630 part) {
        super(renderer);
        this.root = part;
        // These names must match the "wing_left" and "wing_right" parts declared in createLayer,
        // or the lookup cannot find them.
        this.wingL = part.method_32086("wing_left");
        this.wingR = part.method_32086("wing_right");
    }

    /**
     * A glider: a centre panel with a spar, two wings angled up from its edges, and two slim
     * struts reaching down from it.
     */
    public static class_5607 createLayer() {
        class_5609 mesh = new class_5609();
        class_5610 r = mesh.method_32111();

        /* Centred on the wearer (x=0), lifted well above the body. */
        r.method_32117("ridge",
                class_5606.method_32108()
                        .method_32101(0, 0).method_32097(-8.0F, -1.0F, -7.0F, 16.0F, 1.0F, 14.0F)   // panel
                        .method_32101(0, 30).method_32097(-9.0F, -2.0F, -1.0F, 18.0F, 1.0F, 2.0F),   // cane spar
                class_5603.method_32090(0.0F, -26.0F, 0.0F));
        // Pivots at x=8, the panel's right edge (the panel spans -8..8), so the 12-wide box
        // reaches outward from the hinge. It is rolled 0.42 rad, about 24°.
        r.method_32117("wing_left",
                class_5606.method_32108().method_32101(0, 15).method_32097(0.0F, -1.0F, -7.0F, 12.0F, 1.0F, 14.0F),
                class_5603.method_32091(8.0F, -26.0F, 0.0F, 0.0F, 0.0F, 0.42F));
        // Mirrors the same UV region as the left wing. Its box spans -12..0 so it reaches outward
        // from the -8 edge, and its roll is negated to match.
        r.method_32117("wing_right",
                class_5606.method_32108().method_32101(0, 15).method_32096()
                        .method_32097(-12.0F, -1.0F, -7.0F, 12.0F, 1.0F, 14.0F),
                class_5603.method_32091(-8.0F, -26.0F, 0.0F, 0.0F, 0.0F, -0.42F));
        // Each strut hangs 22 units from ridge height (y -26 down to -4). The small ±0.1 roll
        // splays the pair apart.
        r.method_32117("strut_left",
                class_5606.method_32108().method_32101(40, 30).method_32097(-0.5F, 0.0F, -0.5F, 1.0F, 22.0F, 1.0F),
                class_5603.method_32091(6.0F, -26.0F, 0.0F, 0.0F, 0.0F, 0.1F));
        r.method_32117("strut_right",
                class_5606.method_32108().method_32101(40, 30).method_32097(-0.5F, 0.0F, -0.5F, 1.0F, 22.0F, 1.0F),
                class_5603.method_32091(-6.0F, -26.0F, 0.0F, 0.0F, 0.0F, -0.1F));
        // Every UV origin used above (0,0; 0,15; 0,30; 40,30) has to fit inside this 64x64
        // texture.
        return class_5607.method_32110(mesh, 64, 64);
    }

    @Override
    public void method_4199(class_4587 pose, class_4597 buffers, int light, class_742 player,
                            float swing, float amount, float partial, float age, float yaw, float pitch) {
        // When the player is not gliding, nothing is drawn and the wing angles keep their last
        // values.
        if (!ShroudGliderItem.gliding(player)) return;
        /* Both wings open and close together over time. */
        float breathe = class_3532.method_15374(age * 0.6F) * 0.06F;
        wingL.field_3674 = 0.42F + breathe;
        wingR.field_3674 = -0.42F - breathe;
        // Uses the default overlay, so the model draws without any hurt tint.
        root.method_22698(pose, buffers.getBuffer(class_1921.method_23578(TEXTURE)), light,
                class_4608.field_21444);
    }
}
