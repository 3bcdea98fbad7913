// Stand-in for Minecraft's SpawnLocation (class_9168): where a naturally spawning type may be placed.
package net.minecraft;

public interface class_9168 {
    /** isSpawnPositionOk */
    boolean method_56588(class_4538 world, class_2338 pos, class_1299<?> type);
}
