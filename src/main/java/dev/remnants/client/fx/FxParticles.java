/*
 * Two sprite particle classes give combat impacts their short sparks and drifting motes, and two
 * factory records build them; CombatFx.register binds SparkProvider to BONE_SPARK and DustProvider
 * to SOUL_DUST. Each factory passes its sprite set and the spawn velocity straight to the particle
 * constructor. Both particles keep that sprite set so their tick can call method_18142 again after
 * the base tick, unless field_3843 is set. SoulDust also rewrites its alpha each tick and scales
 * its size by age, so its look is driven by field_3866 over field_3847.
 */
package dev.remnants.client.fx;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2400;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * Small sprite particles for combat feedback:
 * <ul>
 *   <li>{@link BoneSpark} short bright streaks, the impact's "this hurts".</li>
 *   <li>{@link SoulDust} faint growing motes that fade out.</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public final class FxParticles {

    private FxParticles() {}

    /** Short, fast, bright bone shard, impact "harm". Full brightness. */
    @Environment(EnvType.CLIENT)
    public static final class BoneSpark extends class_4003 {
        private final class_4002 sprites;

        BoneSpark(class_638 level, double x, double y, double z,
                  double vx, double vy, double vz, class_4002 sprites) {
            super(level, x, y, z, vx, vy, vz);
            this.sprites = sprites;
            // Assigning the velocity here makes the spark move with exactly the vector passed in,
            // whatever the base constructor set.
            this.field_3852 = vx; this.field_3869 = vy; this.field_3850 = vz;
            this.field_28786 = 0.90f;          // skids a touch
            this.field_3844 = 0.9f;            // falls rather than hovers
            // Lifetime is 7 plus method_43048(7), so a spark lasts 7 to 13 ticks.
            this.field_3847 = 7 + field_3840.method_43048(7);
            this.field_17867 = 0.07f + field_3840.method_43057() * 0.05f;
            this.method_18142(sprites);
        }

        @Override
        public void method_3070() {
            super.method_3070();
            if (!field_3843) this.method_18142(sprites);
        }

        @Override
        public class_3999 method_18122() { return class_3999.field_17828; }

        @Override
        protected int method_3068(float partialTicks) { return 0xF000F0; }
    }

    /**
     * Faint mote that grows slightly and fades as it ages.
     */
    @Environment(EnvType.CLIENT)
    public static final class SoulDust extends class_4003 {
        private final class_4002 sprites;
        private final float grow;

        SoulDust(class_638 level, double x, double y, double z,
                 double vx, double vy, double vz, class_4002 sprites) {
            super(level, x, y, z, vx, vy, vz);
            this.sprites = sprites;
            this.field_3852 = vx; this.field_3869 = vy; this.field_3850 = vz;
            this.field_3844 = -0.01f;                      // barely lifts, mostly drifts
            this.field_28786 = 0.86f;
            // Lifetime is 14 plus method_43048(10), so a mote lasts 14 to 23 ticks, roughly twice
            // as long as a spark.
            this.field_3847 = 14 + field_3840.method_43048(10);
            this.field_17867 = 0.18f + field_3840.method_43057() * 0.12f;
            // grow is the size multiplier reached at the end of life, from 1.6 up to just under
            // 2.2.
            this.grow = 1.6f + field_3840.method_43057() * 0.6f;
            // Each mote starts at its own random angle of up to 6.28 radians, written to both
            // fields at once.
            this.field_3839 = this.field_3857 = field_3840.method_43057() * 6.28f;
            this.method_18142(sprites);
        }

        @Override
        public void method_3070() {
            super.method_3070();
            if (!field_3843) {
                // The float cast keeps the division from truncating to zero; at age 10 of 20 alpha
                // is 1 - 0.5 * 0.6 = 0.7, and it only reaches 0.4 at the last tick.
                this.method_18142(sprites);
                // linear fade toward the end
                this.field_3841 = 1f - (float) field_3866 / field_3847 * 0.6f;
            }
        }

        @Override
        public float method_18132(float partialTicks) {
            // t is capped at 1, so growth stops at the lifetime; with base size 0.2 and grow 1.8,
            // halfway gives 0.2 * (1 + 0.8 * 0.5) = 0.28.
            float t = Math.min(1f, (field_3866 + partialTicks) / field_3847);
            return field_17867 * (1f + (grow - 1f) * t);
        }

        @Override
        public class_3999 method_18122() { return class_3999.field_17829; }
    }

    // ------------------------------------------------------------- factories

    @Environment(EnvType.CLIENT)
    public record SparkProvider(class_4002 sprites)
            implements class_707<class_2400> {
        @Override
        public class_703 method_3090(class_2400 type,
                class_638 level, double x, double y, double z, double vx, double vy, double vz) {
            return new BoneSpark(level, x, y, z, vx, vy, vz, sprites);
        }
    }

    @Environment(EnvType.CLIENT)
    public record DustProvider(class_4002 sprites)
            implements class_707<class_2400> {
        @Override
        public class_703 method_3090(class_2400 type,
                class_638 level, double x, double y, double z, double vx, double vy, double vz) {
            return new SoulDust(level, x, y, z, vx, vy, vz, sprites);
        }
    }
}
