// Stand-in for Minecraft's ClampedModelPredicateProvider (class_6395): a number read from an item stack, held to 0..1.
package net.minecraft;

@FunctionalInterface
public interface class_6395 {
    /** unclampedCall */
    float unclampedCall(class_1799 stack, class_638 world, class_1309 entity, int seed);

    /** call: the value held to 0..1. */
    default float call(class_1799 stack, class_638 world, class_1309 entity, int seed) {
        return Math.max(0.0F, Math.min(1.0F, unclampedCall(stack, world, entity, seed)));
    }
}
