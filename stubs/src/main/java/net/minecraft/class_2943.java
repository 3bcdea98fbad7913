// Stand-in for Minecraft's TrackedDataHandlerRegistry (class_2943): the kinds of synced entity values.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public class class_2943 {
    /**
     * Unlike Minecraft's handlers, which also carry a packet codec to send values, these only copy
     * them.
     */
    public static final class_2941<Byte> field_13319 = class_2941.of();
    public static final class_2941<Integer> field_13327 = class_2941.of();
    public static final class_2941<Long> field_39965 = class_2941.of();
    public static final class_2941<Float> field_13320 = class_2941.of();
    public static final class_2941<String> field_13326 = class_2941.of();
    public static final class_2941<class_1799> field_13322 = new class_2941<class_1799>() {
        @Override
        public class_1799 method_12714(class_1799 value) {
            return value.method_7972();
        }
    };
    public static final class_2941<Boolean> field_13323 = class_2941.of();
    public static final class_2941<class_2338> field_13324 = class_2941.of();
    public static final class_2941<Optional<UUID>> field_13313 = class_2941.of();
    public static final class_2941<class_4050> field_18238 = class_2941.of();
}
