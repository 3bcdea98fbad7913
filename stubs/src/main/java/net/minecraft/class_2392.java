// Stand-in for Minecraft's ItemStackParticleEffect (class_2392): a particle showing an item (crumbs, breaking bits).
package net.minecraft;

public class class_2392 implements class_2394 {
    private final class_2396<class_2392> type;
    private final class_1799 stack;

    public class_2392(class_2396<class_2392> type, class_1799 stack) {
        this.type = type;
        this.stack = stack;
    }

    public class_2396<class_2392> method_10295() { return type; }

    /** getItemStack */
    public class_1799 method_10289() { return stack; }
}
