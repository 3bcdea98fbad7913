// Stand-in for Minecraft's LocalDifficulty (class_1266): the regional difficulty, from the difficulty, the world's age and how long the chunk was lived in.
package net.minecraft;

public class class_1266 {
    private final class_1267 difficulty;
    private final float localDifficulty;

    public class_1266(class_1267 difficulty, long timeOfDay, long inhabitedTime, float moonSize) {
        this.difficulty = difficulty;
        this.localDifficulty = compute(difficulty, timeOfDay, inhabitedTime, moonSize);
    }

    private static float compute(class_1267 difficulty, long timeOfDay, long inhabitedTime, float moonSize) {
        if (difficulty == class_1267.field_5801) return 0.0F;
        boolean hard = difficulty == class_1267.field_5807;
        float f = 0.75F;
        float age = class_3532.method_15363((timeOfDay - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
        f += age;
        float chunk = class_3532.method_15363(inhabitedTime / 3600000.0F, 0.0F, 1.0F) * (hard ? 1.0F : 0.75F);
        chunk += class_3532.method_15363(moonSize * 0.25F, 0.0F, age);
        if (difficulty == class_1267.field_5805) chunk *= 0.5F;
        f += chunk;
        return difficulty.method_5461() * f;
    }

    /** getLocalDifficulty */
    public float method_5457() { return localDifficulty; }

    /** getClampedLocalDifficulty: 0 below 2, 1 above 4, linear between. */
    public float method_5458() {
        if (localDifficulty < 2.0F) return 0.0F;
        return localDifficulty > 4.0F ? 1.0F : (localDifficulty - 2.0F) / 2.0F;
    }
}
