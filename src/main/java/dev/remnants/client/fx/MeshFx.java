package dev.remnants.client.fx;

import dev.remnants.RemnantsMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_638;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Mesh-based combat effects. These draw real geometry after entities:
 * textured ground planes, camera-facing billboards, open tubes, crossed
 * vertical sheets, small spinning cubes and curved slash ribbons.
 *
 * <p><b>Pieces</b> (all under {@code textures/misc/fx/}): <i>ring</i>,
 * <i>runes</i>, <i>star</i>, <i>crack</i>, <i>flame</i>, <i>slash</i>,
 * <i>flash</i>, <i>chunk</i>, <i>swirl</i>.</p>
 */
@Environment(EnvType.CLIENT)
public final class MeshFx {

    // Last tick/value seen per entity+channel.
    private static final Map<Long, Integer> ONCE = new HashMap<>();

    // Full-bright light-map coord.
    private static final int LIGHT = 15728880;

    static final class_2960 RING = tex("ring");
    static final class_2960 RUNES = tex("runes");
    static final class_2960 STAR = tex("star");
    static final class_2960 CRACK = tex("crack");
    static final class_2960 FLAME = tex("flame");
    static final class_2960 SLASH = tex("slash");
    static final class_2960 FLASH = tex("flash");
    static final class_2960 CHUNK = tex("chunk");
    static final class_2960 SWIRL = tex("swirl");

    private MeshFx() {}

    private static class_2960 tex(String name) {
        return RemnantsMod.id("textures/misc/fx/" + name + ".png");
    }

    @Environment(EnvType.CLIENT)
    enum Kind { SHOCKWAVE, RUNE_CIRCLE, CRACK, PILLAR, SLASH, BURST, VORTEX }

    /** One live effect. */
    @Environment(EnvType.CLIENT)
    record Fx(Kind kind, double x, double y, double z, float start, float life,
              float size, float yaw, float tilt, float arc, int follow, long seed) {}

    /** World time in ticks plus the partial tick; 0 when no world is loaded. */
    static float now(float partial) {
        var level = class_310.method_1551().field_1687;
        // Taking the tick modulo one million keeps the float precise enough for the partial tick:
        // near 999,999 the gap between floats is 0.0625. When the count wraps, now falls below
        // every start, so those effects get a negative age and are dropped in render.
        return level == null ? 0.0f : level.method_8510() % 1_000_000L + partial;
    }

    /** Spawns only with a world loaded and while under the live-effect cap. */
    private static boolean admit() {
        // The check runs before adding, so the list can reach 97 entries.
        return class_310.method_1551().field_1687 != null && LIVE.size() <= 96;
    }

    private static void add(Kind kind, class_243 at, float life, float size,
                            float yaw, float tilt, float arc, int follow) {
        if (!admit()) return;
        // The seed depends only on x, z and the spawn tick, not on y. Effects spawned at the same
        // x and z in the same tick share a chip pattern.
        LIVE.add(new Fx(kind, at.field_1352, at.field_1351, at.field_1350, now(0.0f), life,
            size, yaw, tilt, arc, follow, (long) (at.field_1352 * 31 + at.field_1350 * 17 + now(0.0f))));
    }

    /** Run-once-per-tick gate: true unless this entity and channel already
     *  fired at this tick. {@code key} is a small channel (0-255). */
    public static boolean once(class_1297 e, int key, int tick) {
        if (!CombatFx.isLive(e)) return false;
        long k = ((long) e.method_5628() << 9) | (key & 0xFF);
        Integer last = ONCE.put(k, tick);
        // Clearing forgets every channel at once. The next once call for any entity returns true,
        // and the next changed call sees a first value and returns false. changed never trims the
        // map, so only this check bounds it.
        if (ONCE.size() > 512) ONCE.clear();   // re-spawn duplicates at worst
        // Comparing the boxed Integer with an int unboxes it, so this compares tick numbers, not
        // object identity.
        return last == null || last != tick;
    }

    /** True when channel {@code key} on this entity now holds a new value;
     *  the first value seen is only recorded. */
    public static boolean changed(class_1297 e, int key, int value) {
        if (!CombatFx.isLive(e)) return false;
        // Bit 0x100 marks a value channel, and the key is cut to 7 bits, so channels 5 and 133
        // share one slot here.
        long k = ((long) e.method_5628() << 9) | 0x100L | (key & 0x7F);
        Integer last = ONCE.put(k, value);
        // This also unboxes. It returns false for the first value and for a repeat of the stored
        // value.
        return last != null && last != value;
    }

    /* =========================================================== spawning */

    /** Expanding ground ring with a flame wall and thrown chunks. */
    public static void shockwave(class_243 at, float radius) {
        add(Kind.SHOCKWAVE, at, 16.0f, radius, 0.0f, 0.0f, 0.0f, -1);
    }

    /** Rune circle on the ground at a fixed position. */
    public static void runeCircle(class_243 at, float radius, float seconds) {
        // This sets a floor of 14 ticks: 0.5 seconds gives 10 ticks, which is raised to 14.
        add(Kind.RUNE_CIRCLE, at, Math.max(14.0f, seconds * 20.0f),
            radius, 0.0f, 0.0f, 0.0f, -1);
    }

    /** Rune circle that follows an entity. */
    public static void runeCircle(class_1297 under, float radius, float seconds) {
        add(Kind.RUNE_CIRCLE, under.method_19538(), Math.max(14.0f, seconds * 20.0f),
            radius, 0.0f, 0.0f, 0.0f, under.method_5628());
    }

    /** Fork-cracks in the ground with flame tongues. */
    public static void crack(class_243 at, float radius) {
        add(Kind.CRACK, at, 34.0f, radius, 0.0f, 0.0f, 0.0f, -1);
    }

    /** Rising flame pillar. */
    public static void pillar(class_243 at, float radius, float height, float seconds) {
        add(Kind.PILLAR, at, Math.max(10.0f, seconds * 20.0f),
            radius, 0.0f, height, 0.0f, -1);
    }

    /**
     * One slashing blade: a curved ribbon swept around {@code centre}.
     * radius = blade reach, roll tilts the sweep plane, arc = swept angle in degrees.
     */
    public static void slash(class_243 centre, float yaw, float roll, float radius, float arc) {
        add(Kind.SLASH, centre, 9.0f, radius, yaw, roll, arc, -1);
    }

    /** Flash billboard, ground ring and thrown chunks. */
    public static void burst(class_243 at, float size) {
        add(Kind.BURST, at, 14.0f, size, 0.0f, 0.0f, 0.0f, -1);
    }

    /** Swirl-tube vortex that follows an entity. */
    public static void vortex(class_1297 e, float radius, float height, float seconds) {
        add(Kind.VORTEX, e.method_19538(), seconds * 20.0f, radius,
            0.0f, height, 0.0f, e.method_5628());
    }

    /* ======================================================== rendering */

    private static final List<Fx> LIVE = new ArrayList<>();

    public static void register() {
        // Each call adds another listener, so calling this twice draws every effect twice.
        WorldRenderEvents.AFTER_ENTITIES.register(MeshFx::render);
    }

    static void render(WorldRenderContext ctx) {
        if (LIVE.isEmpty()) return;
        class_4587 ps = ctx.matrixStack();
        class_4597 buffers = ctx.consumers();
        class_638 level = class_310.method_1551().field_1687;
        if (ps == null || buffers == null || level == null) return;

        class_4184 cam = ctx.camera();
        class_243 c = cam.method_19326();
        float partial = ctx.tickCounter().method_60637(false);
        float now = now(partial);

        // Every path past the early returns reaches the matching pop below. A return added inside
        // the loop would leave the stack unbalanced.
        ps.method_22903();
        // Shifting by the negative camera position makes every vertex camera-relative. Draw takes
        // world coordinates, and this translation does the rest.
        ps.method_22904(-c.field_1352, -c.field_1351, -c.field_1350);
        class_4587.class_4665 pose = ps.method_23760();

        Iterator<Fx> it = LIVE.iterator();
        while (it.hasNext()) {
            Fx fx = it.next();
            float age = now - fx.start();
            // A negative age means the clock went backwards, either from a world change or from
            // the wrap in now. Both that and the 100000 bound drop the effect instead of drawing
            // it. Removal goes through the iterator because LIVE is being walked.
            if (age < 0.0f || age > fx.life() || Math.abs(age) > 100000.0f) { it.remove(); continue; }
            float t = age / fx.life();

            // Follow-bound effects ride their entity every frame.
            double x = fx.x(), y = fx.y(), z = fx.z();
            if (fx.follow() >= 0) {
                class_1297 e = level.method_8469(fx.follow());
                if (e != null) {
                    // This interpolates from the entity's previous position to its current one by
                    // the partial tick. If the entity is not found, the effect stays where it was
                    // spawned.
                    x = class_3532.method_16436(partial, e.field_6014, e.method_23317());
                    y = class_3532.method_16436(partial, e.field_6036, e.method_23318());
                    z = class_3532.method_16436(partial, e.field_5969, e.method_23321());
                }
            }

            Draw d = new Draw(buffers, pose, cam, (float) x, (float) y, (float) z);
            switch (fx.kind()) {
                case SHOCKWAVE    -> shockwave(d, fx, t, age);
                case RUNE_CIRCLE  -> runeCircle(d, fx, t, age);
                case CRACK        -> crack(d, fx, t, age);
                case PILLAR       -> pillar(d, fx, t, age);
                case SLASH        -> slash(d, fx, t);
                case BURST        -> burst(d, fx, t, age);
                case VORTEX       -> vortex(d, fx, t, age);
            }
        }
        ps.method_22909();
    }

    /* =========================================================== drawing */

    /** Cubic ease-out, clamped to 0..1. */
    private static float easeOut(float t) {
        // t = 0.5 gives 0.875.
        t = class_3532.method_15363(t, 0, 1); return 1 - (1 - t) * (1 - t) * (1 - t);
    }
    /** Overshoot-back growth for "materialising" geometry. */
    private static float backOut(float t) {
        t = class_3532.method_15363(t, 0, 1); float s = 1.7f;
        // The curve starts at 0, overshoots 1 and settles back to 1 at t = 1. At t = 0.5 it is
        // 1.0875.
        return 1 + (s + 1) * (float) Math.pow(t - 1, 3) + s * (float) Math.pow(t - 1, 2);
    }

    @Environment(EnvType.CLIENT)
    static final class Draw {
        final class_4597 buffers;
        final class_4587.class_4665 pose;
        final class_4184 cam;
        final float ox, oy, oz;   // draw origin in world space

        Draw(class_4597 buffers, class_4587.class_4665 pose, class_4184 cam,
             float ox, float oy, float oz) {
            this.buffers = buffers; this.pose = pose; this.cam = cam;
            this.ox = ox; this.oy = oy; this.oz = oz;
        }

        /** Vertex buffer for a fx piece texture. */
        private class_4588 vc(class_2960 tex) {
            return buffers.getBuffer(class_1921.method_23026(tex));
        }

        /** Corner at origin-relative offsets {x,y,z} with uv. */
        private void v(class_4588 vc, float x, float y, float z,
                       float u, float w, int k) {
            vc.method_56824(pose, ox + x, oy + y, oz + z)
                .method_1336(k, k, k, 255)          // grey shade scales the piece's brightness
                .method_22913(u, w)
                .method_22922(class_4608.field_21444)
                .method_60803(LIGHT)
                .method_60831(pose, 0.0f, 1.0f, 0.0f);
        }

        /** 0..1 intensity -> shade byte. */
        private static int k(float intensity) {
            // Intensities above 1 clamp to 255. The drawing methods skip any shade below 3, which
            // is an intensity under about 0.012.
            return class_3532.method_15340((int) (intensity * 255.0f), 0, 255);
        }

        /** Quad from 4 corners (x,y,z triples) + uv, emitted in both windings
         *  so it shows from either side. */
        private void quad(class_4588 vc, float[] p, float[] uv, int k) {
            // Each quad is emitted twice, forward and then reversed, for 8 vertices in all. The
            // reversed copy faces the other way, so one of the two faces the viewer from either
            // side.
            for (int i = 0; i < 4; i++) v(vc, p[i * 3], p[i * 3 + 1], p[i * 3 + 2], uv[i * 2], uv[i * 2 + 1], k);
            for (int i = 3; i >= 0; i--) v(vc, p[i * 3], p[i * 3 + 1], p[i * 3 + 2], uv[i * 2], uv[i * 2 + 1], k);
        }

        /** Ground plane (rune/crack/star textures) at origin-relative y,
         *  rotated by ang. */
        void ground(class_2960 tex, float y, float h, float ang, float intensity) {
            int k = k(intensity);
            if (k < 3 || h <= 0.01f) return;
            // h is the half-size: at ang 0 the corners are (-h,-h), (h,-h), (h,h), (-h,h) in x and
            // z.
            float c = class_3532.method_15362(ang) * h, s = class_3532.method_15374(ang) * h;
            class_4588 vc = vc(tex);
            quad(vc, new float[] {
                    -c + s, y, -s - c,   c + s, y, s - c,
                    c - s, y,  s + c,  -c - s, y, -s + c },
                new float[] { 0, 0, 1, 0, 1, 1, 0, 1 }, k);
        }

        /** Camera-facing quad of half-size h (flash/burst billboards). */
        void billboard(class_2960 tex, float h, float ang, float intensity) {
            int k = k(intensity);
            if (k < 3) return;
            Vector3f l = new Vector3f(cam.method_35689());
            Vector3f u = new Vector3f(cam.method_19336());
            // a and b are the two camera axes turned by ang within their own plane. At ang 0 they
            // are just those axes scaled by h.
            Vector3f a = new Vector3f(l).mul(class_3532.method_15362(ang)).add(new Vector3f(u).mul(class_3532.method_15374(ang))).mul(h);
            Vector3f b = new Vector3f(u).mul(class_3532.method_15362(ang)).sub(new Vector3f(l).mul(class_3532.method_15374(ang))).mul(h);
            class_4588 vc = vc(tex);
            quad(vc, new float[] {
                    -a.x - b.x, -a.y - b.y, -a.z - b.z,
                    a.x - b.x, a.y - b.y, a.z - b.z,
                    a.x + b.x, a.y + b.y, a.z + b.z,
                    -a.x + b.x, -a.y + b.y, -a.z + b.z },
                new float[] { 0, 1, 1, 1, 1, 0, 0, 0 }, k);
        }

        /** Vertical tube (not capped) of radius r, from origin-relative
         *  y0 up h. u wraps `wraps` times; v scrolls by `scroll`. */
        void tube(class_2960 tex, float y0, float r, float h, int seg,
                  int wraps, float scroll, float intensity) {
            tube(tex, y0, r, h, seg, wraps, scroll, intensity, 0.0f);
        }

        /** Tube with the seam rotated by {@code turn} radians. */
        void tube(class_2960 tex, float y0, float r, float h, int seg,
                  int wraps, float scroll, float intensity, float turn) {
            int k = k(intensity);
            if (k < 3 || r <= 0.01f || h <= 0.01f) return;
            class_4588 vc = vc(tex);
            // Java's % keeps the sign, so a negative scroll gives v0 between -1 and 0. Either way
            // v1 - v0 is 1, one texture height: scroll 2.3 gives v from 0.3 to 1.3.
            float v0 = scroll % 1.0f, v1 = v0 + 1.0f;
            for (int i = 0; i < seg; i++) {
                float a0 = turn + i * (float) (2 * Math.PI) / seg;
                float a1 = turn + (i + 1) * (float) (2 * Math.PI) / seg;
                // With 20 segments and 4 wraps, each segment covers 0.2 of the texture width.
                float u0 = i * (float) wraps / seg, u1 = (i + 1) * (float) wraps / seg;
                float x0 = class_3532.method_15362(a0) * r, z0 = class_3532.method_15374(a0) * r;
                float x1 = class_3532.method_15362(a1) * r, z1 = class_3532.method_15374(a1) * r;
                quad(vc, new float[] {
                        x0, y0, z0,   x1, y0, z1,   x1, y0 + h, z1,   x0, y0 + h, z0 },
                    new float[] { u0, v1, u1, v1, u1, v0, u0, v0 }, k);
            }
        }

        /** Two crossed vertical sheets, each using half the texture width. */
        void cross(class_2960 tex, float x, float y, float z, float w, float h,
                   float scroll, float intensity) {
            int k = k(intensity);
            if (k < 3) return;
            class_4588 vc = vc(tex);
            float v0 = scroll % 1.0f, v1 = v0 + 1.0f;
            // sheet A runs along x, sheet B along z
            quad(vc, new float[] {
                    x - w, y, z,   x + w, y, z,   x + w, y + h, z,   x - w, y + h, z },
                new float[] { 0, v1, 0.5f, v1, 0.5f, v0, 0, v0 }, k);
            // Sheet B takes the right half of the texture and sheet A the left half.
            quad(vc, new float[] {
                    x, y, z - w,   x, y, z + w,   x, y + h, z + w,   x, y + h, z - w },
                new float[] { 0.5f, v1, 1, v1, 1, v0, 0.5f, v0 }, k);
        }

        /** A small textured cube of half-size s, spun in place, for rock chips. */
        void cube(class_2960 tex, float x, float y, float z, float s,
                  float spin, float axis, float intensity) {
            int k = k(intensity);
            if (k < 3 || s <= 0.005f) return;
            class_4588 vc = vc(tex);
            // Turn by axis about Y, then spin about X and Z.
            Quaternionf q = new Quaternionf().rotateY(axis).rotateX(spin).rotateZ(spin * 0.7f);
            float[][] corners = new float[8][];
            // Bit 0 of i picks x, bit 1 picks y and bit 2 picks z, each negative when the bit is
            // clear.
            for (int i = 0; i < 8; i++) {
                Vector3f p = q.transform(new Vector3f(
                    (i & 1) == 0 ? -s : s, (i & 2) == 0 ? -s : s, (i & 4) == 0 ? -s : s));
                corners[i] = new float[] { x + p.x, y + p.y, z + p.z };
            }
            // Each row lists one face's corners in order around it: {0,1,3,2} is the z = -s face
            // and {1,5,7,3} is the x = +s face.
            int[][] faces = { {0,1,3,2},{4,6,7,5},{0,4,5,1},{2,3,7,6},{0,2,6,4},{1,5,7,3} };
            float[] uv = { 0, 0, 1, 0, 1, 1, 0, 1 };
            for (int[] f : faces) {
                float[] p = new float[12];
                for (int i = 0; i < 4; i++) System.arraycopy(corners[f[i]], 0, p, i * 3, 3);
                quad(vc, p, uv, k);
            }
        }

        /**
         * A curved ribbon along an arc of {@code arc} degrees centred on {@code yaw},
         * drawn between {@code from} and {@code to} (0..1 of the sweep). {@code roll}
         * tilts the sweep plane. With {@code across > 0} it is a band of that
         * half-width at radius r1, otherwise it spans radius r0 out to r1.
         */
        void arc(class_2960 tex, float r1, float r0, float yaw, float roll,
                 float arc, float from, float to, float intensity, float across) {
            int k = k(intensity);
            if (k < 3 || to <= from) return;
            // Horizontal facing direction and its sideways axis.
            float face = (yaw + 90.0f) * 0.017453292f;
            Vector3f fwd = new Vector3f(class_3532.method_15362(face), 0.0f, class_3532.method_15374(face));
            Vector3f side = new Vector3f(-fwd.z, 0.0f, fwd.x);
            // Roll tilts the sweep plane about the facing axis.
            Quaternionf rollQ = new Quaternionf()
                .rotateAxis(roll * 0.017453292f, fwd.x, fwd.y, fwd.z);
            // Only side is rolled. fwd stays level, so the sweep plane pivots about fwd.
            rollQ.transform(side);

            class_4588 vc = vc(tex);
            int seg = 14;
            float half = arc * 0.5f * 0.017453292f;
            for (int i = 0; i < seg; i++) {
                float s0 = from + (to - from) * i / seg, s1 = from + (to - from) * (i + 1) / seg;
                // Sweep position s runs from 0 to 1 across -half to +half, so s = 0.5 points
                // straight along fwd.
                float a0 = -half + 2.0f * half * s0, a1 = -half + 2.0f * half * s1;
                // u is measured over the drawn stretch, so the texture stretches across whatever
                // part is visible instead of being cut off.
                float u0 = (s0 - from) / (to - from), u1 = (s1 - from) / (to - from);
                Vector3f d0 = new Vector3f(fwd).mul(class_3532.method_15362(a0)).add(new Vector3f(side).mul(class_3532.method_15374(a0)));
                Vector3f d1 = new Vector3f(fwd).mul(class_3532.method_15362(a1)).add(new Vector3f(side).mul(class_3532.method_15374(a1)));
                if (across > 0.0f) {
                    // Band at radius r1, widened along the sweep plane's normal.
                    Vector3f n = new Vector3f(fwd).cross(side).normalize().mul(across);
                    quad(vc, new float[] {
                            d0.x * r1 - n.x, d0.y * r1 - n.y, d0.z * r1 - n.z,
                            d1.x * r1 - n.x, d1.y * r1 - n.y, d1.z * r1 - n.z,
                            d1.x * r1 + n.x, d1.y * r1 + n.y, d1.z * r1 + n.z,
                            d0.x * r1 + n.x, d0.y * r1 + n.y, d0.z * r1 + n.z },
                        new float[] { u0, 1, u1, 1, u1, 0, u0, 0 }, k);
                } else {
                    // Ring segment from the inner radius r0 out to r1.
                    quad(vc, new float[] {
                            d0.x * r0, d0.y * r0, d0.z * r0,
                            d1.x * r0, d1.y * r0, d1.z * r0,
                            d1.x * r1, d1.y * r1, d1.z * r1,
                            d0.x * r1, d0.y * r1, d0.z * r1 },
                        new float[] { u0, 1, u1, 1, u1, 0, u0, 0 }, k);
                }
            }
        }
    }

    /* ----------------------------------------------------- recipes */

    private static void shockwave(Draw d, Fx fx, float t, float age) {
        float R = fx.size();
        if (t < 0.25f)   // hot central flash
            d.ground(FLASH, 0.05f, R * 0.35f * (0.6f + t * 2.0f), age * 0.05f, 1.0f - t / 0.25f);
        // Scaling t by 1.15 lets the ring reach full radius at about t = 0.87 and hold it there.
        float r1 = R * easeOut(t * 1.15f);
        d.ground(RING, 0.06f, Math.max(0.2f, r1), age * 0.02f, (1.0f - t) * 1.1f);
        // The second ring starts at t = 0.18 and finishes together with the effect.
        float t2 = (t - 0.18f) / 0.82f;
        if (t2 > 0.0f)   // trailing, smaller counter-turning ring
            d.ground(RING, 0.07f, Math.max(0.2f, R * 0.72f * easeOut(t2)), -age * 0.03f, (1.0f - t2) * 0.8f);
        // The shock front also lifts as an upright flame wall.
        d.tube(FLAME, 0.0f, r1 * 0.86f, 0.95f * (1.0f - t), 20, 4, 0.0f,
            (1.0f - t) * 0.9f, age * 0.05f);
        // Hurled rock chips arcing out and crashing down (gravity arc in t).
        Random rnd = new Random(fx.seed());
        for (int i = 0; i < 7; i++) {
            float a = i * (float) (2 * Math.PI) / 7 + rnd.nextFloat() * 0.5f;
            float sp = R * (0.45f + rnd.nextFloat() * 0.4f);
            float k = easeOut(t);
            // k - k*k peaks at 0.25 when k is 0.5, so after the factor 4 a chip tops out at 1.4
            // times its random factor, near t = 0.21. It is back at 0 when t reaches 1.
            float h = 1.4f * (k - k * k) * 4.0f * (0.6f + rnd.nextFloat() * 0.6f);
            float s = 0.16f + rnd.nextFloat() * 0.12f;
            // Adding s puts the cube's centre one half-size up, so an unspun chip sits on the
            // ground when h is 0.
            d.cube(CHUNK, class_3532.method_15362(a) * sp * k, h + s, class_3532.method_15374(a) * sp * k,
                s * (1.0f - t * 0.6f), age * (0.2f + rnd.nextFloat() * 0.2f), a, 1.0f - t);
        }
    }

    private static void runeCircle(Draw d, Fx fx, float t, float age) {
        float R = fx.size();
        // backOut reaches 1 at age 7, overshooting slightly on the way.
        float grow = backOut(age / 7.0f);                 // materialise forward
        float out = (age > fx.life() - 8.0f)              // fade over the last 8 ticks
            ? class_3532.method_15363((fx.life() - age) / 8.0f, 0, 1) : 1.0f;
        // At the end of the fade k is 0.7, so the circle shrinks to 70% as it dims.
        float k = grow * (0.7f + 0.3f * out);             // shrink + dim on the way out
        float glow = out * (0.85f + 0.15f * class_3532.method_15374(age * 0.25f));
        d.ground(RUNES, 0.03f, R * k, age * 0.012f, glow);
        d.ground(STAR, 0.04f, R * 0.62f * k, -age * 0.035f, glow);
        d.ground(RING, 0.035f, R * 1.06f * k, age * 0.02f, glow * 0.55f);
        // Materialise flash as it snaps into being
        if (age < 6.0f) d.ground(FLASH, 0.05f, R * 0.9f, 0.0f, 1.0f - age / 6.0f);
        // Low flame wall inside the circle
        d.tube(FLAME, 0.0f, R * 0.66f * k,
            1.6f * k * (0.9f + 0.1f * class_3532.method_15374(age * 0.7f)), 24, 6, 0.0f,
            glow * 0.25f, age * 0.02f);
    }

    private static void crack(Draw d, Fx fx, float t, float age) {
        float R = fx.size();
        // White-hot for the first ticks, then cools down.
        float heat = age < 3.0f ? 1.2f : (1.0f - t) * (1.0f - t) + 0.15f * (1.0f - t);
        d.ground(CRACK, 0.04f, R, 0.0f, heat);
        Random rnd = new Random(fx.seed() ^ 0x4D);
        // Fire tongues vent out of scattered cracks and reach and fall back.
        for (int i = 0; i < 9; i++) {
            float a = rnd.nextFloat() * (float) (2 * Math.PI);
            float r = R * (0.25f + rnd.nextFloat() * 0.7f);
            float delay = rnd.nextFloat() * 0.25f;
            // Each tongue starts after its own delay and reaches u = 1 together with the effect.
            // sin(u*pi) then rises and falls back to 0.
            float u = class_3532.method_15363((t - delay) / (1.0f - delay), 0, 1);
            float h = 1.6f * class_3532.method_15374(u * (float) Math.PI)
                * (0.5f + rnd.nextFloat() * 0.7f);
            if (h > 0.05f)
                d.cross(FLAME, class_3532.method_15362(a) * r, 0.0f, class_3532.method_15374(a) * r,
                    0.35f + rnd.nextFloat() * 0.25f, h, 0.0f, (1.0f - u) * 0.95f);
        }
    }

    private static void pillar(Draw d, Fx fx, float t, float age) {
        float r = fx.size();
        float H = fx.tilt();   // pillar height rides the tilt field

        // Rises fast, flickers, and fades over the last 30% of its life.
        float rise = easeOut(age / 6.0f);
        // out falls linearly from 1 at t = 0.7 to 0 at t = 1.
        float out = t > 0.7f ? (1.0f - t) / 0.3f : 1.0f;
        float flicker = 0.92f + 0.08f * class_3532.method_15374(age * 1.3f)
            + 0.04f * class_3532.method_15374(age * 2.9f);
        // Outer flame column
        d.tube(FLAME, 0.0f, r * (1.0f - 0.25f * t), H * rise * flicker, 16, 3,
            0.0f, out, age * 0.08f);
        // Inner core (narrower, taller, counter-rolling)
        d.tube(FLAME, 0.0f, r * 0.55f, H * 1.15f * rise * (2.0f - flicker), 12, 2,
            0.0f, out * 0.8f, -age * 0.12f);
        // Swirl wrap hugging the column
        d.tube(SWIRL, 0.0f, r * 0.75f, H * 0.9f * rise, 12, 2,
            age * 0.08f, out * 0.45f, age * 0.2f);
        // Ring and opening flash at the base
        d.ground(RING, 0.05f, r * (1.6f + t), age * 0.04f, out * 0.9f);
        if (age < 5.0f) d.ground(FLASH, 0.06f, r * 2.2f, 0.0f, 1.0f - age / 5.0f);
    }

    private static void slash(Draw d, Fx fx, float t) {
        // A leading head sweeps ahead while the tail follows; only the stretch
        // between them is drawn. fx.size()=reach, fx.tilt()=roll,
        // fx.arc()=swept angle, fx.yaw()=facing.
        float head = easeOut(t / 0.4f);
        float tail = class_3532.method_15363((t - 0.25f) / 0.75f, 0, 1);
        // This skips a stretch too thin to draw, and stops drawing once the tail catches up.
        if (head <= tail + 0.02f) return;
        // Bright blade core plus a fainter inner layer.
        d.arc(SLASH, fx.size(), fx.size() * 0.7f, fx.yaw(), fx.tilt(),
            fx.arc(), tail, head, 1.0f - t * 0.6f, 0.0f);
        d.arc(SLASH, fx.size() * 0.92f, fx.size() * 0.78f, fx.yaw(), fx.tilt(),
            fx.arc(), tail, head, (1.0f - t) * 0.9f, 0.0f);
        // A band across the blade near its outer edge.
        d.arc(SLASH, fx.size() * 0.95f, fx.size() * 0.95f, fx.yaw(), fx.tilt(),
            fx.arc(), tail, head, (1.0f - t) * 0.85f, fx.size() * 0.18f);
    }

    private static void burst(Draw d, Fx fx, float t, float age) {
        float s = fx.size();
        // Flash bloom (camera-facing) + expanding ground ring
        d.billboard(FLASH, s * (1.1f + t * 1.8f), age * 0.08f, (1.0f - t) * (1.0f - t) * 1.3f);
        d.ground(RING, -0.6f, s * (0.6f + 1.8f * easeOut(t)), age * 0.05f, (1.0f - t) * 0.7f);
        // Rock chips hurled out and arcing down
        Random rnd = new Random(fx.seed() ^ 0x1F);
        for (int i = 0; i < 8; i++) {
            // The y draw lies between -0.1 and 0.7 before normalising, so most chips leave upward.
            Vector3f dir = new Vector3f(rnd.nextFloat() - 0.5f,
                rnd.nextFloat() * 0.8f - 0.1f, rnd.nextFloat() - 0.5f).normalize();
            float dist = s * 1.6f * easeOut(t);
            float cs = s * (0.12f + rnd.nextFloat() * 0.1f) * (1.0f - t * 0.7f);
            float fall = 2.0f * t * t;   // drop under gravity
            d.cube(CHUNK,
                dir.x * dist, dir.y * dist - fall, dir.z * dist,
                cs, age * 0.4f, i, 1.0f - t);
        }
    }

    private static void vortex(Draw d, Fx fx, float t, float age) {
        float r = fx.size();
        float H = fx.tilt();
        // Fades in over 8 ticks and out over the last 10.
        float in = class_3532.method_15363(age / 8.0f, 0, 1);
        float out = (age > fx.life() - 10.0f)
            ? class_3532.method_15363((fx.life() - age) / 10.0f, 0, 1) : 1.0f;
        // The fade-in and fade-out multiply. A life under 18 ticks makes the two overlap.
        float a = in * out;
        // Inner swirl column (tight, fast-rolling, slight sway)
        d.tube(SWIRL, 0.0f, r * (0.9f + 0.1f * class_3532.method_15374(age * 0.3f)),
            H * a, 20, 3, age * 0.25f, a * 0.8f, age * 0.35f);
        // Outer sheet, counter-rotating and shorter
        d.tube(SWIRL, 0.0f, r * 1.35f, H * 0.75f * a, 20, 3, -age * 0.18f, a * 0.5f, -age * 0.5f);
        // Ground ring
        d.ground(RING, 0.05f, r * 1.6f, age * 0.06f, a * 0.7f);
    }
}
