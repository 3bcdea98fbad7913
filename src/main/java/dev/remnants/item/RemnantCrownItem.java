/*
 * Declares a wearable item tied to one equipment slot: method_7685 names the slot, and a
 * right-click passes through the inherited helper from class_5151, which reads that slot. The
 * tooltip adds one translated line.
 */
package dev.remnants.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_5151;

/** The Remnant Crown: a wearable item for the head slot, put on with a right-click. */
public class RemnantCrownItem extends class_1792 implements class_5151 {

    public RemnantCrownItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1304 method_7685() {
        // Always the head slot, and the use helper below relies on this to decide where the crown
        // goes.
        return class_1304.field_6169;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        // Passes this item to the helper inherited from class_5151, so the slot returned by
        // method_7685 decides the target.
        return method_48576(this, level, player, hand);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("item.remnants_of_the_past.remnant_crown.tooltip")
                .method_27692(class_124.field_1080));
    }
}
