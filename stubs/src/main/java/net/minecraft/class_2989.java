// Stand-in for Minecraft's ServerAdvancementLoader (class_2989).
package net.minecraft;

public class class_2989 {
    public class_8779 method_12896(class_2960 a0) { throw new UnsupportedOperationException("method_12896"); }
}
