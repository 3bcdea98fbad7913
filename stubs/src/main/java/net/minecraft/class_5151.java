// Stand-in for Minecraft's Equipment (class_5151).
package net.minecraft;

public interface class_5151 {
    default class_1271 method_48576(class_1792 a0, class_1937 a1, class_1657 a2, class_1268 a3) { throw new UnsupportedOperationException("method_48576"); }
    default class_1304 method_7685() { throw new UnsupportedOperationException("method_7685"); }
}
