// Stand-in for Minecraft's HostileEntity (class_1588): a monster that gives experience and is gone in peaceful.
package net.minecraft;

public abstract class class_1588 extends class_1314 implements class_1569 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
        this.field_6194 = 5;
    }

    @Override
    protected boolean method_23734() {
        return true;
    }

    /** createHostileAttributes */
    public static class_5132.class_5133 method_26918() {
        return class_1308.method_26828().method_26867(class_5134.field_23721);
    }

    /** canSpawnInDark: not in peaceful, in the dark (a spawner brings its own check), and on a block with a solid top. */
    public static boolean method_20680(class_1299<? extends class_1588> type, class_5425 world, class_3730 spawnReason, class_2338 pos, class_5819 random) {
        if (world.method_8407() == class_1267.field_5801) {
            return false;
        }
        if (spawnReason == class_3730.field_16469) {
            return true;
        }
        if (!isSpawnDark(world, pos, random)) {
            return false;
        }
        class_2338 below = pos.method_10074();
        return world.method_8320(below).method_26206(world, below, class_2350.field_11036);
    }

    /**
     * isSpawnDark: sky light above a random 0-31 fails; block light above the dimension's limit
     * fails; then the light there (sky light dimmed by the time of day, or block light) must not
     * pass the dimension's monster light test.
     */
    public static boolean isSpawnDark(class_5425 world, class_2338 pos, class_5819 random) {
        class_2874 dimension = world.method_8597();
        int sky = dimension.hasSkyLight() ? world.skyLight(pos) : 0;
        if (sky > random.method_43048(32)) {
            return false;
        }
        int block = world.blockLight(pos);
        int limit = dimension.monsterSpawnBlockLightLimit();
        if (limit < 15 && block > limit) {
            return false;
        }
        int darkness = world.method_8410().ambientDarkness();
        int light = Math.max(sky - darkness, block);
        return light <= dimension.monsterSpawnLightLevel(random);
    }
}
