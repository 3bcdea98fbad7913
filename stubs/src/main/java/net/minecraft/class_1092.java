// Stand-in for Minecraft's BakedModelManager (class_1092).
package net.minecraft;

public class class_1092 {
    public class_1087 method_4744() { throw new UnsupportedOperationException("method_4744"); }
}
