/*
 * Places forgotten graves during world generation. The generate method rolls rarity and picks
 * family and axis, then calls grave for the first burial and, for a family plot, again along a
 * row. The random source and axis are shared by every grave call of one plot, so all its stones
 * face the same way.
 */
package dev.remnants.world;

import com.mojang.serialization.Codec;

import dev.remnants.RemnantsConfig;
import dev.remnants.block.BuriedGraveBlock;
import dev.remnants.block.WeatheredGravestoneBlock;
import dev.remnants.registry.ModBlocks;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3481;
import net.minecraft.class_5281;
import net.minecraft.class_5544;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * Forgotten Grave. Generates with a 1-in-N chance (N from config): a buried grave,
 * sometimes marked by a weathered gravestone with small decorations around it, or
 * a family plot of several stones in a row along a random horizontal axis.
 */
public class ForgottenGraveFeature extends class_3031<class_3111> {

    /**
     * About 12% of placements that pass the rarity roll become family plots.
     */
    private static final float FAMILY_CHANCE = 0.12f;

    public ForgottenGraveFeature(Codec<class_3111> codec) { super(codec); }

    @Override
    public boolean method_13151(class_5821<class_3111> ctx) {
        int rarity = RemnantsConfig.get().forgottenGraveRarity;
        class_5819 random = ctx.method_33654();
        // With a rarity of 20, only one draw in twenty passes; a rarity of zero or less turns the
        // feature off before any draw.
        if (rarity <= 0 || random.method_43048(rarity) != 0) return false;

        class_5281 world = ctx.method_33652();
        class_2338 pos = ctx.method_33655();
        boolean family = random.method_43057() < FAMILY_CHANCE;
        class_2350 axis = class_2350.class_2353.field_11062.method_10183(random);

        // If the first grave cannot be placed, the whole feature reports failure and no family
        // stones are tried.
        if (!grave(world, pos, random, family, axis)) return false;

        if (family) {
            class_2350 walk = axis.method_10170();
            // extra is 1 to 3, so a family plot holds 2 to 4 graves, spaced two blocks apart along
            // walk.
            int extra = 1 + random.method_43048(3);
            for (int i = 1; i <= extra; i++) {
                class_2338 spot = pos.method_10079(walk, i * 2);
                int groundY = world.method_8624(class_2902.class_2903.field_13194, spot.method_10263(), spot.method_10260());
                class_2338 ground = new class_2338(spot.method_10263(), groundY, spot.method_10260());
                // A height step of more than one block stops the row: with the first grave at y
                // 64, a spot whose ground is at y 66 ends it, and break skips all later spots so
                // the row has no gaps.
                if (Math.abs(ground.method_10264() - pos.method_10264()) > 1) break;
                // Passing true forces a gravestone on every family member.
                if (!grave(world, ground, random, true, axis)) break;
            }
        }
        // True once the first grave exists, however many family stones followed.
        return true;
    }

    /** Places one buried grave two blocks below {@code pos}, optionally with a gravestone at {@code pos}.
     *  Returns false (and changes nothing) when the spot is unsuitable. */
    private static boolean grave(class_5281 world, class_2338 pos, class_5819 random,
                                 boolean family, class_2350 axis) {
        class_2680 above = world.method_8320(pos);
        // Every check before the first write returns early, so a false result leaves the world
        // untouched.
        if (!(above.method_26215() || above.method_45474()) || !above.method_26227().method_15769()) return false;

        class_2680 ground = world.method_8320(pos.method_10074());
        if (BuriedGraveBlock.Soil.matching(ground) == null && !ground.method_27852(class_2246.field_10219)) return false;

        class_2338 root = pos.method_10087(2);
        BuriedGraveBlock.Soil soil = BuriedGraveBlock.Soil.matching(world.method_8320(root));
        // The soil variant is read from the block at root and stored on the grave's SOIL property;
        // the block below root must also pass method_51367.
        if (soil == null || !world.method_8320(pos.method_10087(3)).method_51367()) return false;

        world.method_8652(root, ModBlocks.BURIED_GRAVE.method_9564()
                .method_11657(BuriedGraveBlock.SOIL, soil), 2);
        // Family graves always get a gravestone; a lone grave gets one with chance 0.35.
        if (family || random.method_43057() < 0.35f) {
            world.method_8652(pos, ModBlocks.WEATHERED_GRAVESTONE.method_9564()
                            .method_11657(WeatheredGravestoneBlock.field_11177, axis)
                            .method_11657(WeatheredGravestoneBlock.TILTED, random.method_43056()),
                    2);

            // Decorate the free, solid-floored spots around the gravestone.
            for (class_2350 side : class_2350.class_2353.field_11062) {
                class_2338 spot = pos.method_10093(side);
                class_2680 floorBelow = world.method_8320(spot.method_10074());
                if (!world.method_8320(spot).method_26215()
                        || !floorBelow.method_26206(world, spot.method_10074(), class_2350.field_11036)) {
                    continue;
                }
                // One roll per side picks the decoration. Below 0.18 it places field_27099 with
                // field_27174 set to 1 to 3, and below 0.55 it places field_10479 only on floors
                // in the first tag. The third branch is reached only for rolls from 0.18 to 0.4 on
                // floors outside that tag, and places field_10428 only on floors in the second
                // tag. Rolls of 0.55 or more leave the side bare.
                float roll = random.method_43057();
                if (roll < 0.18f) {
                    world.method_8652(spot,
                            class_2246.field_27099.method_9564().method_11657(class_5544.field_27174, 1 + random.method_43048(3)),
                            2);
                } else if (roll < 0.55f && floorBelow.method_26164(class_3481.field_29822)) {
                    world.method_8652(spot, class_2246.field_10479.method_9564(), 2);
                } else if (roll < 0.4f && floorBelow.method_26164(class_3481.field_15466)) {
                    world.method_8652(spot, class_2246.field_10428.method_9564(), 2);
                }
            }
        }

        return true;
    }
}
