package dev.remnants.item;

import dev.remnants.RemnantsConfig;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.class_124;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_6880;

/** A piece of the Mourner set. The tooltip shows the set bonus and a live countdown
 *  to its next use, read through {@link #clientCooldown}. */
public class MournerArmorItem extends class_1738 {

    /** Ticks left on the wearer's cooldown; replaced on the client. */
    public static ToIntFunction<class_1792> clientCooldown = item -> 0;

    public MournerArmorItem(class_6880<class_1741> material, class_1738.class_8051 type,
            class_1792.class_1793 properties) {
        super(material, type, properties);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("item.remnants_of_the_past.mourner.set")
                .method_27692(class_124.field_1062));
        // Ticks divided by 20 give whole seconds, truncated, so 30 ticks shows as 1.
        tooltip.add(class_2561.method_43469("item.remnants_of_the_past.mourner.set.desc",
                        RemnantsConfig.get().ghostStepTicks / 20)
                .method_27692(class_124.field_1080));

        // This stays 0 unless the client replaces clientCooldown, so until then the ready line is
        // always shown.
        int left = clientCooldown.applyAsInt(this);
        if (left > 0) {
            // Ticks rounded up to whole seconds, shown as m:ss.
            int s = (left + 19) / 20;
            // For example, 1210 ticks gives (1210 + 19) / 20 = 61 seconds, shown as 1:01. A single
            // tick left still shows 0:01.
            tooltip.add(class_2561.method_43469("item.remnants_of_the_past.mourner.cooldown",
                            String.format("%d:%02d", s / 60, s % 60))
                    .method_27692(class_124.field_1063));
        } else {
            // ghostStepCooldown / 1200 gives whole minutes, truncated, so a cooldown under 1200
            // ticks shows 0.
            tooltip.add(class_2561.method_43469("item.remnants_of_the_past.mourner.ready",
                            RemnantsConfig.get().ghostStepCooldown / 1200)
                    .method_27692(class_124.field_1063));
        }
    }
}
