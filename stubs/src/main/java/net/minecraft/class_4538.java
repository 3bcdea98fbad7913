// Stand-in for Minecraft's WorldView (class_4538).
package net.minecraft;

public interface class_4538 extends class_1941,class_5539 {
    default class_6880 method_23753(class_2338 a0) { throw new UnsupportedOperationException("method_23753"); }
    default class_5455 method_30349() { throw new UnsupportedOperationException("method_30349"); }
    default class_2874 method_8597() { throw new UnsupportedOperationException("method_8597"); }
    default class_2338 method_8598(class_2902.class_2903 a0, class_2338 a1) { throw new UnsupportedOperationException("method_8598"); }
    default int method_8624(class_2902.class_2903 a0, int a1, int a2) { throw new UnsupportedOperationException("method_8624"); }
}
