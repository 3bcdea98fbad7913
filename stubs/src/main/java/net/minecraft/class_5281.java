// Stand-in for Minecraft's StructureWorldAccess (class_5281).
package net.minecraft;

public interface class_5281 extends class_5425 {
    default long method_8412() { throw new UnsupportedOperationException("method_8412"); }
}
