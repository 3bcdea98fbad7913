// Stand-in for Minecraft's CommandSource (class_2172): what a command is run by.
package net.minecraft;

public interface class_2172 {
    boolean method_9259(int level);
}
