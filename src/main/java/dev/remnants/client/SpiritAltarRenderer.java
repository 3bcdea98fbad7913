/*
 * Draws see-through pedestal models at each spot around an altar that still has no pedestal. Each
 * frame it asks SpiritAltarBlock.findPedestals to fill a list of missing spots, then draws the
 * default pedestal block model there with a cyan tint. Alpha and a small lift follow a sine of
 * world time, shifted per spot. Nothing is drawn once every spot has a pedestal.
 */
package dev.remnants.client;

import dev.remnants.block.SpiritAltarBlock;
import dev.remnants.block.entity.SpiritAltarBlockEntity;
import dev.remnants.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_1087;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5614;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_827;

/**
 * Ghost rendering: translucent pedestal models at every spot where the altar still lacks
 * a pedestal, so an incomplete altar reads as a blueprint being filled in.
 */
@Environment(EnvType.CLIENT)
public class SpiritAltarRenderer implements class_827<SpiritAltarBlockEntity> {

    /**
     * The six faces plus null, so the model's quads that belong to no face are drawn too.
     */
    private static final class_2350[] SIDES = {class_2350.field_11033, class_2350.field_11036, class_2350.field_11043,
            class_2350.field_11035, class_2350.field_11039, class_2350.field_11034, null};

    public SpiritAltarRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(SpiritAltarBlockEntity altar, float tickProgress, class_4587 m,
                       class_4597 vc, int light, int overlay) {
        class_1937 world = altar.method_10997();
        // A block entity not yet in a world has no neighbours to check.
        if (world == null) return;
        class_2338 center = altar.method_11016();
        // The lookup fills this list with the spots that still lack a pedestal.
        List<class_2338> missing = new ArrayList<>();
        // Only the missing list is used here; the method's return value is ignored.
        SpiritAltarBlock.findPedestals(world, center, missing);
        if (missing.isEmpty()) return;

        class_2680 blueprint = ModBlocks.SOUL_PEDESTAL.method_9564();
        class_1087 model = class_310.method_1551().method_1541().method_3349(blueprint);
        // Translucent layer over the block atlas, so the alpha below takes effect.
        class_4588 buffer = vc.getBuffer(class_1921.method_23580(class_1059.field_5275));
        // Adding tickProgress to world time keeps the pulse smooth between ticks.
        float pulse = world.method_8510() + tickProgress;
        // Reseeding this random with 42 before each side gives the same quads every frame, so the
        // ghosts do not flicker between model variants.
        class_5819 random = class_5819.method_43049(42L);

        for (int i = 0; i < missing.size(); i++) {
            class_2338 pos = missing.get(i);
            // Each ghost breathes on its own beat so the blueprint looks alive, not stamped out.
            float phase = pulse * 0.08f + i * 1.3f;
            // Alpha ranges from 0.16 to 0.48; for example, phase 0 gives 0.32.
            float alpha = 0.32f + 0.16f * class_3532.method_15374(phase);
            float lift = 0.04f * class_3532.method_15374(phase * 0.5f); // tiny hover

            m.method_22903();
            // The matrix starts at the altar's block, so each ghost is moved by its offset from
            // the altar.
            m.method_46416(pos.method_10263() - center.method_10263(), pos.method_10264() - center.method_10264() + lift,
                    pos.method_10260() - center.method_10260());
            class_4587.class_4665 entry = m.method_23760();
            for (class_2350 side : SIDES) {
                random.method_43052(42L);
                for (class_777 quad : model.method_4707(blueprint, side, random)) {
                    // Cyan tint, pulsing alpha, full brightness.
                    buffer.method_22919(entry, quad, 0.55f, 0.95f, 1f, alpha,
                            15728880, class_4608.field_21444);
                }
            }
            m.method_22909();
        }
    }

    @Override
    public boolean method_3563(SpiritAltarBlockEntity altar) {
        // Ghosts lie outside the altar's own block, so rendering must not be limited to its
        // bounds.
        return true;
    }

    @Override
    public int method_33893() {
        // The ghosts are drawn up to 48 blocks away.
        return 48;
    }
}
