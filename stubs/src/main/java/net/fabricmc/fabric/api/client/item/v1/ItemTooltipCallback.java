// Stand-in for Fabric API's ItemTooltipCallback: called after an item stack's tooltip lines are built, to change them.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

@FunctionalInterface
public interface ItemTooltipCallback {
    Event<ItemTooltipCallback> EVENT = EventFactory.createArrayBacked(ItemTooltipCallback.class, callbacks -> (stack, tooltipContext, tooltipType, lines) -> {
        for (ItemTooltipCallback callback : callbacks) {
            callback.getTooltip(stack, tooltipContext, tooltipType, lines);
        }
    });

    /** {@code lines} is mutable: listeners add, remove or reorder lines. */
    void getTooltip(class_1799 stack, class_1792.class_9635 tooltipContext, class_1836 tooltipType, List<class_2561> lines);
}
