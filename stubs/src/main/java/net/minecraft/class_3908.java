// Stand-in for Minecraft's NamedScreenHandlerFactory (class_3908): something that opens a screen under a name.
package net.minecraft;

public interface class_3908 {
    class_2561 method_5476();
}
