// Stand-in for Minecraft's DimensionType (class_2874): a dimension's vertical range and whether its time is fixed.
package net.minecraft;

import java.util.OptionalLong;

public final class class_2874 {
    private final OptionalLong fixedTime;
    private final boolean hasCeiling;
    private final int minY;
    private final int height;

    public class_2874(OptionalLong fixedTime, boolean hasCeiling, int minY, int height) {
        this.fixedTime = fixedTime;
        this.hasCeiling = hasCeiling;
        this.minY = minY;
        this.height = height;
    }

    public static class_2874 overworld() {
        return new class_2874(OptionalLong.empty(), false, -64, 384);
    }

    public static class_2874 nether() {
        return new class_2874(OptionalLong.of(18000L), true, 0, 256);
    }

    public static class_2874 end() {
        return new class_2874(OptionalLong.of(6000L), false, 0, 256);
    }

    public boolean method_29960() {
        return fixedTime.isPresent();
    }

    public OptionalLong fixedTime() {
        return fixedTime;
    }

    public boolean hasCeiling() {
        return hasCeiling;
    }

    /** hasSkyLight: a dimension under a ceiling (the nether) has no sky light. */
    public boolean hasSkyLight() {
        return !hasCeiling;
    }

    /** monsterSpawnBlockLightLimit: block light above this stops monster spawns; the nether allows any. */
    public int monsterSpawnBlockLightLimit() {
        return hasCeiling ? 15 : 0;
    }

    /** monsterSpawnLightTest: the light a monster spawn may have at most: 7 in the nether, a random 0-7 elsewhere. */
    public int monsterSpawnLightLevel(class_5819 random) {
        return hasCeiling ? 7 : random.method_43048(8);
    }

    public int minY() {
        return minY;
    }

    public int height() {
        return height;
    }
}
