// Stand-in for Fabric API's TooltipComponentCallback: turns an item's custom tooltip data into a drawable component.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_5632;
import net.minecraft.class_5684;

/** The first listener to return a component wins; null means "not mine". */
@FunctionalInterface
public interface TooltipComponentCallback {
    Event<TooltipComponentCallback> EVENT = EventFactory.createArrayBacked(TooltipComponentCallback.class, callbacks -> data -> {
        for (TooltipComponentCallback callback : callbacks) {
            class_5684 component = callback.getComponent(data);
            if (component != null) {
                return component;
            }
        }
        return null;
    });

    class_5684 getComponent(class_5632 data);
}
