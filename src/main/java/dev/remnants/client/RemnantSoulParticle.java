package dev.remnants.client;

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
 * The soul wisp that Remnants and bosses shed: it keeps the velocity it was spawned with (none
 * for trails, the burst speed for spawned clouds), drifts upward as it slows, grows a little and
 * fades out, full-bright, cycling through its sprites with age.
 */
@Environment(EnvType.CLIENT)
public class RemnantSoulParticle extends class_4003 {

    private final class_4002 sprites;
    private final float baseSize;

    protected RemnantSoulParticle(class_638 level, double x, double y, double z,
                                  double vx, double vy, double vz, class_4002 sprites) {
        super(level, x, y, z, vx, vy, vz);
        this.sprites = sprites;
        // The spawn velocity is kept exactly, so a trail (0, 0, 0) hangs where it was left.
        this.field_3852 = vx;
        this.field_3869 = vy;
        this.field_3850 = vz;
        this.field_28786 = 0.92F;
        // Negative gravity: the wisp lifts about 0.03 blocks per tick once it has slowed.
        this.field_3844 = -0.08F;
        this.field_3862 = false;
        // 20 to 35 ticks.
        this.field_3847 = 20 + this.field_3840.method_43048(16);
        this.baseSize = 0.12F + this.field_3840.method_43057() * 0.08F;
        this.field_17867 = this.baseSize;
        this.field_3839 = this.field_3857 = this.field_3840.method_43057() * 6.2832F;
        // Pale soul blue, each wisp a touch lighter or darker.
        float shade = 0.85F + this.field_3840.method_43057() * 0.15F;
        this.method_3084(0.55F * shade, 0.95F * shade, shade);
        this.method_18142(sprites);
    }

    @Override
    public void method_3070() {
        super.method_3070();
        if (this.field_3843) return;
        this.method_18142(this.sprites);
        // A slow roll, and a fade over the last half of life.
        this.field_3857 = this.field_3839;
        this.field_3839 += 0.05F;
        float life = (float) this.field_3866 / this.field_3847;
        this.field_3841 = life < 0.5F ? 1.0F : 1.0F - (life - 0.5F) * 2.0F;
    }

    @Override
    public float method_18132(float partialTick) {
        // Grows by half over its life.
        float life = Math.min(1.0F, (this.field_3866 + partialTick) / this.field_3847);
        return this.baseSize * (1.0F + 0.5F * life);
    }

    @Override
    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    @Override
    protected int method_3068(float partialTick) {
        return 0xF000F0;
    }

    /** Makes soul wisps from the particle's sprite set. */
    @Environment(EnvType.CLIENT)
    public static class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                     double x, double y, double z,
                                     double vx, double vy, double vz) {
            return new RemnantSoulParticle(level, x, y, z, vx, vy, vz, this.sprites);
        }
    }
}
