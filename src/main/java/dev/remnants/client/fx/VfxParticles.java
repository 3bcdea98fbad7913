package dev.remnants.client.fx;

import dev.remnants.registry.ModParticles;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

/**
 * The particle layer of the VFX engine.
 *
 * <p>Each sprite particle type maps to a {@link Style}: sprite, life, size growth, gravity,
 * friction, spin, fade and tint are all data, so the sprite particles share one {@link Fx}
 * particle that simply changes style. The {@code FX_*} trigger particles play mesh effects
 * through {@link MeshFx} and spawn no particle themselves.</p>
 */
@Environment(EnvType.CLIENT)
public final class VfxParticles {

    private VfxParticles() {}

    /**
     * Declarative per-particle behaviour (data, not classes).
     *
     * @param life        base age in ticks.
     * @param lifeJitter  extra random ticks added to {@code life}.
     * @param size        base quad size in blocks.
     * @param sizeJitter  extra random size.
     * @param grow        final-size multiplier reached at end of life (1 = constant, 3 = 3x).
     * @param gravity     gravity acceleration per tick.
     * @param friction    velocity multiplier per tick.
     * @param keepVelocity fraction of spawn velocity kept.
     * @param random      pick a random sprite frame instead of animating.
     * @param spin        roll speed in radians per tick, in a random direction.
     * @param fade        fade out over the last 40% of life.
     * @param translucent use the translucent render layer.
     * @param tint        optional RGB tint (null = white).
     * @param physics     collide with the world and disappear once on the ground.
     * @param sway        strength of the side-to-side drift added per tick.
     */
    @Environment(EnvType.CLIENT)
    public record Style(int life, int lifeJitter, float size, float sizeJitter, float grow,
                        float gravity, float friction, float keepVelocity, boolean random,
                        float spin, boolean fade, boolean translucent, float[] tint,
                        boolean physics, float sway) {
        /** Constructor for styles without world collision or sway. */
        Style(int life, int lifeJitter, float size, float sizeJitter, float grow, float gravity,
              float friction, float keepVelocity, boolean random, float spin, boolean fade,
              boolean translucent, float[] tint) {
            this(life, lifeJitter, size, sizeJitter, grow, gravity, friction, keepVelocity, random,
                    spin, fade, translucent, tint, false, 0f);
        }
    }

    static final Style BURST       = new Style(14, 0, 0.55f, 0.25f, 1.6f, 0f, 0.80f, 0.2f, false, 0f, false, true, null);
    static final Style RING        = new Style(14, 0, 1.4f, 0.4f, 2.2f, 0f, 0.80f, 0f, false, 0f, false, true, null);
    static final Style SLASH       = new Style(12, 0, 0.7f, 0.2f, 1.2f, 0f, 0.60f, 0.3f, false, 0f, false, true, null);
    static final Style FLAME       = new Style(12, 10, 0.12f, 0.06f, 0.7f, -0.02f, 0.90f, 0.5f, false, 0f, false, false, null);
    static final Style EMBER       = new Style(8, 10, 0.06f, 0.04f, 1f, -0.04f, 0.92f, 1f, false, 0f, false, false, null);
    static final Style TWINKLE     = new Style(10, 4, 0.12f, 0.08f, 1f, 0f, 0.85f, 0.6f, false, 0f, false, false, null);
    static final Style RUNE        = new Style(26, 14, 0.12f, 0.05f, 1f, -0.015f, 0.90f, 0.4f, true, 0f, true, true, null);
    static final Style SKULL       = new Style(16, 4, 0.45f, 0.15f, 1.25f, -0.02f, 0.90f, 0.3f, false, 0f, false, true, null);
    /**
     * Every smoke particle reads this one array when it spawns, so changing its entries recolours
     * all later smoke.
     */
    static final Style SMOKE       = new Style(16, 8, 0.35f, 0.2f, 1.8f, -0.01f, 0.88f, 0.6f, false, 0.08f, true, true, new float[]{0.62f, 0.55f, 0.86f});
    static final Style EXPLOSION   = new Style(20, 0, 1.0f, 0.4f, 1.5f, 0f, 0.70f, 0.1f, false, 0f, false, true, null);
    static final Style WISP        = new Style(16, 8, 0.11f, 0.05f, 1.35f, -0.025f, 0.90f, 0.6f, false, 0f, true, true, null);
    /** Falling soul droplet that collides with the world. */
    static final Style DRIP        = new Style(40, 10, 0.05f, 0.02f, 1f, 0.55f, 0.98f, 0.3f, false, 0f, false, false, null, true, 0f);
    /** Drifting feather: random frame, a gentle roll and a side-to-side sway. */
    static final Style FEATHER     = new Style(60, 30, 0.09f, 0.04f, 1f, 0.05f, 0.9f, 0.5f, true, 0.06f, true, false, null, true, 0.012f);
    /** Tumbling page scrap. */
    static final Style SCRAP       = new Style(45, 25, 0.08f, 0.04f, 1f, 0.06f, 0.9f, 0.6f, true, 0.14f, true, false, null, true, 0.010f);
    static final Style DUST        = new Style(14, 6, 0.13f, 0.07f, 1.7f, -0.004f, 0.82f, 0.7f, false, 0.05f, true, true, null);
    static final Style CURSE       = new Style(10, 10, 0.06f, 0.04f, 1f, -0.03f, 0.92f, 1f, false, 0f, false, false, null);
    /**
     * grow below 1 shrinks the particle, so EYE ends at half its starting size.
     */
    static final Style EYE         = new Style(5, 3, 0.055f, 0.015f, 0.5f, 0f, 0.5f, 0f, false, 0f, false, false, null);

    /** Wire every particle type to its factory. */
    public static void register() {
        var r = ParticleFactoryRegistry.getInstance();

        r.register(ModParticles.SOUL_BURST,
                sprites -> new Provider(sprites, BURST));
        // Shock ring is model geometry (3D) — the factory plays a mesh shockwave and emits nothing.
        r.register(ModParticles.SHOCK_RING,
                sprites ->
                        (type, level, x, y, z, vx, vy, vz) -> {
                            // Unlike FX_SHOCKWAVE, this factory ignores velocity and plays a
                            // fixed-size shockwave 0.2 below the spawn point.
                            dev.remnants.client.fx.MeshFx.shockwave(
                                    new net.minecraft.class_243(x, y - 0.2, z), 4.5f);
                            return null;
                        });
        r.register(ModParticles.SOUL_SLASH,
                sprites -> new Provider(sprites, SLASH));
        r.register(ModParticles.SOUL_FLAME,
                sprites -> new Provider(sprites, FLAME));
        r.register(ModParticles.SOUL_EMBER,
                sprites -> new Provider(sprites, EMBER));
        r.register(ModParticles.TWINKLE,
                sprites -> new Provider(sprites, TWINKLE));
        r.register(ModParticles.RUNE,
                sprites -> new Provider(sprites, RUNE));
        r.register(ModParticles.SKULL_WISP,
                sprites -> new Provider(sprites, SKULL));
        r.register(ModParticles.SOUL_SMOKE,
                sprites -> new Provider(sprites, SMOKE));
        r.register(ModParticles.SOUL_EXPLOSION,
                sprites ->
                        (type, level, x, y, z, vx, vy, vz) -> {
                            // A mesh pillar rising from below + a mesh burst + the 2D explosion sprite.
                            dev.remnants.client.fx.MeshFx.pillar(
                                    new net.minecraft.class_243(x, y - 1.1, z), 0.8f, 4.5f, 1.2f);
                            dev.remnants.client.fx.MeshFx.burst(
                                    new net.minecraft.class_243(x, y, z), 1.1f);
                            // Built directly instead of through Provider because this factory must
                            // also start the mesh effects.
                            return new Fx(level, x, y, z, vx, vy, vz, sprites, EXPLOSION);
                        });
        r.register(ModParticles.SOUL_WISP,
                sprites -> new Provider(sprites, WISP));
        r.register(ModParticles.SOUL_DRIP,
                sprites -> new Provider(sprites, DRIP));
        r.register(ModParticles.FEATHER,
                sprites -> new Provider(sprites, FEATHER));
        r.register(ModParticles.PAGE_SCRAP,
                sprites -> new Provider(sprites, SCRAP));
        r.register(ModParticles.GRAVE_DUST,
                sprites -> new Provider(sprites, DUST));
        r.register(ModParticles.CURSE_EMBER,
                sprites -> new Provider(sprites, CURSE));
        r.register(ModParticles.EYE_TRAIL,
                sprites -> new Provider(sprites, EYE));

        // ---- Trigger particles: server events, client model animations ----
        r.register(ModParticles.FX_SHOCKWAVE, (type, level, x, y, z, vx, vy, vz) -> {
            // Trigger particles reuse velocity as arguments, and zero or a negative value falls
            // back to the default shown.
            dev.remnants.client.fx.MeshFx.shockwave(new net.minecraft.class_243(x, y, z),
                    vx > 0 ? (float) vx : 4.0f);
            // Returning null means the trigger adds no particle of its own.
            return null;
        });
        r.register(ModParticles.FX_RUNE_CIRCLE, (type, level, x, y, z, vx, vy, vz) -> {
            dev.remnants.client.fx.MeshFx.runeCircle(new net.minecraft.class_243(x, y, z),
                    vx > 0 ? (float) vx : 3.0f, vy > 0 ? (float) vy : 1.5f);
            return null;
        });
        r.register(ModParticles.FX_CRACK, (type, level, x, y, z, vx, vy, vz) -> {
            dev.remnants.client.fx.MeshFx.crack(new net.minecraft.class_243(x, y, z),
                    vx > 0 ? (float) vx : 3.0f);
            return null;
        });
        r.register(ModParticles.FX_PILLAR, (type, level, x, y, z, vx, vy, vz) -> {
            dev.remnants.client.fx.MeshFx.pillar(new net.minecraft.class_243(x, y, z),
                    vx > 0 ? (float) vx : 0.8f, vy > 0 ? (float) vy : 4.0f, vz > 0 ? (float) vz : 1.2f);
            return null;
        });
        r.register(ModParticles.FX_BURST, (type, level, x, y, z, vx, vy, vz) -> {
            dev.remnants.client.fx.MeshFx.burst(new net.minecraft.class_243(x, y, z),
                    vx > 0 ? (float) vx : 1.0f);
            return null;
        });
    }

    /** Builds configured {@link Fx} particles from the sprite provider. */
    @Environment(EnvType.CLIENT)
    public record Provider(class_4002 sprites, Style style)
            implements class_707<class_2400> {
        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                     double x, double y, double z, double vx, double vy, double vz) {
            // The style is shared across all particles of a type; each particle's own randomness
            // comes from its constructor.
            return new Fx(level, x, y, z, vx, vy, vz, sprites, style);
        }
    }

    /** The one particle class — all behaviour comes from the {@link Style}. */
    @Environment(EnvType.CLIENT)
    public static final class Fx extends class_4003 {

        private final class_4002 sprites;
        private final Style style;
        private final float baseSize;
        private final float spin;
        private final float phase;

        Fx(class_638 level, double x, double y, double z, double vx, double vy, double vz,
           class_4002 sprites, Style style) {
            // Spawn velocity is applied below, scaled by keepVelocity, for example RING (0)
            // ignores it and EMBER (1) keeps all of it.
            super(level, x, y, z, 0, 0, 0);
            this.sprites = sprites;
            this.style = style;
            this.field_3852 = vx * style.keepVelocity();
            this.field_3869 = vy * style.keepVelocity();
            this.field_3850 = vz * style.keepVelocity();
            this.field_3844 = style.gravity();
            this.field_28786 = style.friction();
            this.field_3862 = style.physics();
            // 6.2832 is 2π, so phase is an angle used both as the sway's time offset and as its
            // drift direction.
            this.phase = field_3840.method_43057() * 6.2832f;

            // The +1 lets the full lifeJitter be added, and the guard skips the random call when
            // there is no jitter, for example DRIP lives 40 to 50 ticks.
            this.field_3847 = style.life() + (style.lifeJitter() > 0
                    ? field_3840.method_43048(style.lifeJitter() + 1) : 0);
            this.baseSize = style.size() + field_3840.method_43057() * style.sizeJitter();
            this.field_17867 = baseSize;
            // Random roll direction; spinning styles and slashes start at a random angle.
            this.spin = style.spin() * (field_3840.method_43056() ? 1f : -1f);
            // Current and previous angle start equal, and SLASH is matched by identity, so a
            // copied Style with the same values would not get the random start angle.
            this.field_3839 = this.field_3857 = (style.spin() > 0 || style == SLASH)
                    ? field_3840.method_43057() * 6.2832f : 0f;

            if (style.tint() != null) {
                // The tint array must hold at least three entries.
                method_3084(style.tint()[0], style.tint()[1], style.tint()[2]);
            }
            // A random-frame style keeps the frame chosen here; the others pick their frame from
            // age again on every tick.
            if (style.random()) {
                method_18140(sprites); // fixed random frame
            } else {
                method_18142(sprites);
            }
        }

        @Override
        public void method_3070() {
            super.method_3070();
            if (field_3843) return;
            // Physics styles collide with the world and disappear once they land.
            if (style.physics() && field_3845) {
                method_3085();
                return;
            }
            // Side-to-side sway along a fixed random horizontal direction.
            if (style.sway() > 0) {
                // 0.35 per tick gives one sway cycle about every 18 ticks (2π / 0.35), and phase
                // offsets each particle within that cycle.
                float drift = class_3532.method_15374(this.field_3866 * 0.35f + phase);
                // The push is added to the velocity every tick, so friction is what keeps the
                // drift bounded; cos and sin of phase fix one horizontal direction per particle.
                field_3852 += drift * style.sway() * class_3532.method_15362(phase);
                field_3850 += drift * style.sway() * class_3532.method_15374(phase);
            }
            if (style.random() == false) {
                method_18142(sprites);
            }
            // The old angle is saved before spin is added, keeping one tick of history for the
            // roll.
            field_3857 = field_3839;
            field_3839 += spin;
            if (style.fade()) {
                // Life fraction used for the fade, for example age 14 of a 20-tick life gives t =
                // 0.7 and an alpha of (1 - 0.7) * 2.5 = 0.75.
                float t = (float) field_3866 / field_3847;
                // Full opacity until the last 40% of life, then a linear fade out.
                field_3841 = Math.min(1f, (1f - t) * 2.5f);
            }
        }

        @Override
        public float method_18132(float tickProgress) {
            // Adding tickProgress makes the size grow smoothly between ticks, and the clamp holds
            // it at the final size once age passes the life.
            float t = Math.min(1f, (field_3866 + tickProgress) / field_3847);
            // Grows linearly from baseSize to baseSize * grow, for example BURST goes from 0.55 to
            // 0.88 when its size jitter is zero.
            return baseSize * (1f + (style.grow() - 1f) * t);
        }

        @Override
        public net.minecraft.class_3999 method_18122() {
            return style.translucent()
                    ? net.minecraft.class_3999.field_17829
                    : net.minecraft.class_3999.field_17828;
        }

        @Override
        protected int method_3068(float tickProgress) {
            return 0xF000F0;
        }
    }
}
