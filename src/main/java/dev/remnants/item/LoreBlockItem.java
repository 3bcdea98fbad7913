/*
 * A block item whose tooltip shows a fixed number of translated lore lines. The count is set in
 * the constructor and read in the tooltip override.
 */
package dev.remnants.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2561;

/** Block item that shows a given number of lore tooltip lines. */
public class LoreBlockItem extends class_1747 {
    private final int lines;

    public LoreBlockItem(class_2248 block, class_1792.class_1793 settings, int lines) {
        super(block, settings);
        this.lines = lines;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The keys run base.tooltip, base.tooltip2, base.tooltip3 and so on. The first line gets
        // one colour and the rest another. A count of 0 adds nothing.
        for (int i = 1; i <= lines; i++)
            tooltip.add(class_2561.method_43471(method_7876() + ".tooltip" + (i == 1 ? "" : Integer.toString(i)))
                    .method_27692(i == 1 ? class_124.field_1080 : class_124.field_1063));
    }
}
