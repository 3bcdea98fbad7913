/*
 * A particle that stays where it spawns, draws at full brightness, grows over the first 30% of its
 * 7-tick life and then shrinks to nothing, with its sprite following its age. The Provider creates
 * one per spawn and passes the spawn's x velocity in as a size multiplier. The constructor zeroes
 * its motion, and each tick re-picks the sprite for the current age.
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
 * A short, motionless, full-bright glint: it swells quickly, then shrinks
 * away over its 7-tick life, cycling through its sprites as it ages.
 */
@Environment(EnvType.CLIENT)
public class GlintParticle extends class_4003 {

    private final class_4002 sprites;
    private final float size;

    protected GlintParticle(class_638 level, double x, double y, double z,
                            double distance, class_4002 sprites) {
        super(level, x, y, z);
        this.sprites = sprites;
        // A multiplier of zero or less falls back to 1, so a spawn with x velocity 0 draws at
        // normal size, while 2.5 draws two and a half times larger.
        this.size = (float) (distance <= 0 ? 1.0D : distance);
        this.field_3847 = 7;
        this.field_3844 = 0.0F;
        this.field_3862 = false;
        this.field_3850 = this.field_3869 = this.field_3852 = 0;
        this.field_3857 = 0.0F;
        this.field_3839 = 0.0F;
        this.method_18142(sprites);
        this.field_17867 = 0.0F;
    }

    @Override
    public void method_3070() {
        super.method_3070();
        if (!this.field_3843) {
            this.method_18142(this.sprites);
        }
    }

    @Override
    public float method_18132(float partialTick) {
        // rises linearly over the first 30% of life, then falls to zero
        float t = (this.field_3866 + partialTick) / this.field_3847;
        // Worked example: near age 2.1 the envelope peaks at 1, giving 0.33 times size; at age 5,
        // t is about 0.714 and the envelope is about 0.41. Past the end, partialTick can push it
        // negative, which the max clamps to zero.
        float envelope = t < 0.3F ? t / 0.3F : 1.0F - (t - 0.3F) / 0.7F;
        return 0.33F * this.size * Math.max(0.0F, envelope);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    protected int method_3068(float partialTick) {
        // always full-bright
        return 0xF000F0;
    }

    @Environment(EnvType.CLIENT)
    public static class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                     double x, double y, double z,
                                     double dx, double dy, double dz) {
            // velocity.x rides in as the glint's size
            return new GlintParticle(level, x, y, z, dx, this.sprites);
        }
    }
}
