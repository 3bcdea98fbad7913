// Stand-in for Minecraft's DataTracked (class_9221): an object whose tracked data the DataTracker reports changes to.
package net.minecraft;

import java.util.List;

public interface class_9221 {
    /** onTrackedDataSet: called after a tracked value changed. */
    void method_5674(class_2940<?> data);

    /** onDataTrackerUpdate: called on the client after a batch of tracked values arrived. */
    default void method_48850(List<class_2945.class_7834<?>> entries) {
    }
}
