/*
 * Throws a bone chakram entity carrying a one-count copy of the used stack, and puts the stack on
 * a short cooldown. The tooltip reads the stack's ChakramInlay component to name the inlay, or
 * shows a hint when there is none.
 */
package dev.remnants.item;

import dev.remnants.entity.BoneChakramEntity;
import dev.remnants.registry.ModComponents;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;

public class BoneChakramItem extends class_1792 {

    public BoneChakramItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        if (!level.field_9236) {
            // The entity gets the throwing hand and the player's creative flag along with the
            // stack copy.
            BoneChakramEntity chakram = new BoneChakramEntity(level, player,
                    stack.method_46651(1), hand, player.method_31549().field_7477);
            // Launched at speed 1.5 with 0.4 divergence.
            chakram.method_24919(player, player.method_36455(), player.method_36454(), 0f, 1.5f, 0.4f);
            level.method_8649(chakram);
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14706, class_3419.field_15248, 0.8f, 1.5f);
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_15001.comp_349(), class_3419.field_15248, 0.6f, 1.6f);

            // Creative players keep the stack. Otherwise one is consumed, and an emptied stack
            // becomes empty.
            if (!player.method_31549().field_7477) {
                stack.method_7934(1);
            }
        }

        // The statistic and the 8-tick cooldown run on both sides, so the client also blocks
        // re-use.
        player.method_7259(class_3468.field_15372.method_14956(this));
        player.method_7357().method_7906(this, 8);
        return class_1271.method_29237(stack, level.field_9236);
    }

    @Override
    public int method_7837() {
        // Enchantability value used by enchanting.
        return 12;
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 repair) {
        // Repairs with class_1802.field_8242, plus whatever the parent item allows.
        return repair.method_31574(class_1802.field_8242) || super.method_7878(stack, repair);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context,
                            List<class_2561> tip, class_1836 flag) {
        tip.add(class_2561.method_43471("item.remnants_of_the_past.bone_chakram.tooltip")
                .method_27692(class_124.field_1080));
        ChakramInlay inlay = stack.method_57824(ModComponents.CHAKRAM_INLAY);
        // The inlay's serialized key completes the translation key, e.g. "frost" selects the frost
        // line.
        if (inlay != null) {
            tip.add(class_2561.method_43471(
                    "item.remnants_of_the_past.bone_chakram.inlay." + inlay.method_15434())
                    .method_27692(class_124.field_1075));
        } else {
            tip.add(class_2561.method_43471("item.remnants_of_the_past.bone_chakram.tooltip2")
                    .method_27692(class_124.field_1063));
        }
    }
}
