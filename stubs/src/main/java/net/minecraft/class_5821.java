// Stand-in for Minecraft's FeatureContext (class_5821): where and with what a feature is being placed.
package net.minecraft;

public class class_5821<FC> {
    private final class_5281 world;
    private final class_2794 generator;
    private final class_5819 random;
    private final class_2338 origin;
    private final FC config;

    /**
     * Minecraft's FeatureContext also carries the optional configured feature being placed, but
     * this stub has no such field.
     */
    public class_5821(class_5281 world, class_2794 generator, class_5819 random, class_2338 origin, FC config) {
        this.world = world;
        this.generator = generator;
        this.random = random;
        this.origin = origin;
        this.config = config;
    }

    public class_5281 method_33652() {
        return world;
    }

    public class_2794 generator() {
        return generator;
    }

    public class_5819 method_33654() {
        return random;
    }

    public class_2338 method_33655() {
        return origin;
    }

    public FC config() {
        return config;
    }
}
