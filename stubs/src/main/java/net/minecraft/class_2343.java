// Stand-in for Minecraft's BlockEntityProvider (class_2343).
package net.minecraft;

public interface class_2343 {
    default class_2586 method_10123(class_2338 a0, class_2680 a1) { throw new UnsupportedOperationException("method_10123"); }
    default class_5558 method_31645(class_1937 a0, class_2680 a1, class_2591 a2) { throw new UnsupportedOperationException("method_31645"); }
}
