// Stand-in for Minecraft's ToolComponent (class_9424): mining rules of a tool (speed per block set, correct-for-drops).
package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

public record class_9424(List<class_9424.class_9425> comp_2498, float comp_2499, int comp_2500) {
    public class_9424 {
        comp_2498 = List.copyOf(comp_2498);
    }

    /** A rule: which block states it covers, an optional speed and an optional correct-for-drops verdict. */
    public static record class_9425(Predicate<class_2680> comp_2501, Optional<Float> comp_2502, Optional<Boolean> comp_2503) {
    }
}
