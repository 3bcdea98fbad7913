// Stand-in for Minecraft's EntityLike (class_5568).
package net.minecraft;

public interface class_5568 {
    default class_2338 method_24515() { throw new UnsupportedOperationException("method_24515"); }
    default boolean method_31746() { throw new UnsupportedOperationException("method_31746"); }
    default int method_5628() { throw new UnsupportedOperationException("method_5628"); }
    default java.util.UUID method_5667() { throw new UnsupportedOperationException("method_5667"); }
    default class_238 method_5829() { throw new UnsupportedOperationException("method_5829"); }
}
