// Stand-in for Minecraft's ToolComponent (class_9424): mining rules of a tool (speed per block set, correct-for-drops).
package net.minecraft;

import java.util.List;
import java.util.Optional;

public record class_9424(List<class_9424.class_9425> comp_2498, float comp_2499, int comp_2500) {
    public class_9424 {
        comp_2498 = List.copyOf(comp_2498);
    }

    /** getSpeed: the speed of the first rule whose blocks include the state, else the default. */
    public float method_58425(class_2680 state) {
        for (class_9425 rule : this.comp_2498) {
            if (rule.comp_2502().isPresent() && rule.comp_2501().test(state)) {
                return rule.comp_2502().get();
            }
        }
        return this.comp_2499;
    }

    /** isCorrectForDrops: the first rule with a verdict that covers the state decides. */
    public boolean method_58427(class_2680 state) {
        for (class_9425 rule : this.comp_2498) {
            if (rule.comp_2503().isPresent() && rule.comp_2501().test(state)) {
                return rule.comp_2503().get();
            }
        }
        return false;
    }

    /** A rule: which block states it covers, an optional speed and an optional correct-for-drops verdict. */
    public static record class_9425(java.util.function.Predicate<class_2680> comp_2501, Optional<Float> comp_2502, Optional<Boolean> comp_2503) {
    }
}
