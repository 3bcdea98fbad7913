package dev.remnants.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/** An item with one or more lines of flavour text in its tooltip.
 *  Translation keys follow {@code <description id>.tooltip}, {@code .tooltip2}, {@code .tooltip3} and so on. */
public class LoreItem extends class_1792 {
    /**
     * Zero or less adds no tooltip lines.
     */
    private final int lines;

    public LoreItem(class_1792.class_1793 properties, int lines) {
        super(properties);
        this.lines = lines;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        // The first line gets the unnumbered key and its own style. With lines = 3 the keys end
        // .tooltip, .tooltip2 and .tooltip3.
        for (int i = 1; i <= lines; i++) {
            tooltip.add(class_2561.method_43471(method_7876() + ".tooltip" + (i == 1 ? "" : Integer.toString(i)))
                    .method_27692(i == 1 ? class_124.field_1080 : class_124.field_1063));
        }
    }
}
