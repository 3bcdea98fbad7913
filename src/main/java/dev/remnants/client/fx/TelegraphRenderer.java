package dev.remnants.client.fx;

import dev.remnants.RemnantsMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

/**
 * Draws attack telegraphs (rings, arcs and lanes) and expanding
 * shockwave rings as flat decals just above the ground.
 *
 * <p>Client-only: it only draws from {@link CombatFx}'s state and never
 * decides what fires.</p>
 */
@Environment(EnvType.CLIENT)
public final class TelegraphRenderer {

    /**
     * UV layout used below: the ring disc uses the upper-left quarter, lines and fans the
     * upper-right, shockwaves the lower-right and rune glyphs the lower-left.
     */
    private static final class_2960 TEX =
        RemnantsMod.id("textures/misc/telegraph.png");

    // the decal tint (cyan); the flash lerps it toward white
    private static final int R = 0x3F, G = 0xD2, B = 0xE2;
    // full-bright
    private static final int LIGHT = 0xF000F0;

    private TelegraphRenderer() {
    }

    /**
     * Draws every live telegraph, filling as it charges and fading out
     * with a white flash once it ends, then every shockwave.
     */
    static void render(WorldRenderContext ctx) {
        if (CombatFx.TELEGRAPHS.isEmpty() && CombatFx.SHOCKS.isEmpty()) {
            return;
        }
        class_4587 matrices = ctx.matrixStack();
        class_4597 consumers = ctx.consumers();
        if (matrices == null || consumers == null) {
            return;
        }
        class_243 camera = ctx.camera().method_19326();
        float partial = ctx.tickCounter().method_60637(false);
        float now = CombatFx.now(partial);
        // Every decal goes into this one buffer.
        class_4588 vc = consumers.getBuffer(class_1921.method_42600(TEX));

        matrices.method_22903();
        // The camera is translated out once, so every decal below is given in world coordinates.
        matrices.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
        class_4587.class_4665 pose = matrices.method_23760();

        for (CombatFx.Telegraph raw : CombatFx.TELEGRAPHS) {
            CombatFx.Telegraph t = raw.placed(partial);
            if (t == null) {
                continue; // nothing to place this frame
            }
            // Progress is clamped to 0..1, so fills stop at full size.
            float progress = class_3532.method_15363((now - t.start()) / t.ticks(), 0, 1);
            // after the end: fade out over 6 units, flashing white
            float after = now - t.end();
            // An after of 3 gives a fade of 0.5, and 6 or more fades to nothing. After the end,
            // flash follows fade, so the colour starts white and tints back as it fades.
            float fade = after <= 0 ? 1 : class_3532.method_15363(1 - after / 6, 0, 1);
            float flash = after > 0 ? fade : 0;
            // The 0.03 lift and the 0.004 to 0.008 steps above it keep the base, fill and rim
            // layers apart.
            float y = t.y() + 0.03F;

            switch (t.shape()) {
                case 1 -> { // ring
                    float r = t.size();
                    disc(vc, pose, t.x(), y, t.z(), r, 0, 0, 0.5F, 0.5F,
                        (0.55F + 0.4F * progress) * fade, flash);
                    // The fill and the runes are drawn only while charging.
                    if (after <= 0) { // a fill growing outward to the rim
                        disc(vc, pose, t.x(), y + 0.005F,
                            t.z(), Math.max(0.05F, r * ease(progress)),
                            0, 0, 0.5F, 0.5F, 0.6F, 0);
                        // a turning ring of runes just inside the rim
                        runes(vc, pose, t.x(), y + 0.008F, t.z(), r * 0.86F,
                            now, 0.5F * progress);
                    }
                }
                case 2 -> arc(vc, pose, t, y, progress, fade, flash);
                case 3 -> lane(vc, pose, t, y, progress, fade, flash);
                // Unknown shapes draw nothing.
                default -> {
                }
            }
        }
        for (float[] shock : CombatFx.SHOCKS) {
            // Shock layout: x, y, z, max radius, start time, duration.
            float k = class_3532.method_15363((now - shock[4]) / shock[5], 0, 1);
            // Halfway through (k = 0.5) the ring is at 0.75 of its radius.
            float r = shock[3] * (1 - (1 - k) * (1 - k)); // ease-out
            // starts white and fades as it spreads
            disc(vc, pose, shock[0], shock[1] + 0.04F, shock[2], Math.max(0.1F, r),
                0.5F, 0.5F, 1.0F, 1.0F, 0.9F * (1 - k), 1 - k);
        }
        matrices.method_22909();
    }

    private static float ease(float p) {
        return p * p * (3 - 2 * p); // smoothstep
    }

    /** An axis-aligned horizontal square of half-size {@code r} centred on
     * (x, z); (u0,v0)-(u1,v1) is its UV rectangle. {@code white} fades the
     * colour toward full white for the impact flash. */
    private static void disc(class_4588 vc, class_4587.class_4665 pose,
                             float x, float y, float z, float r,
                             float u0, float v0, float u1, float v1,
                             float alpha, float white) {
        // An alpha of 2 or less out of 255 is skipped. quad and fan follow the same rule.
        int a = class_3532.method_15340((int) (alpha * 255), 0, 255);
        if (a <= 2) {
            return;
        }
        // A white of 0 keeps the tint, and 1 is pure white.
        int cr = (int) class_3532.method_16439(white, R, 255);
        int cg = (int) class_3532.method_16439(white, G, 255);
        int cb = (int) class_3532.method_16439(white, B, 255);
        vertex(vc, pose, x - r, y, z - r, u0, v0, cr, cg, cb, a);
        vertex(vc, pose, x - r, y, z + r, u0, v1, cr, cg, cb, a);
        vertex(vc, pose, x + r, y, z + r, u1, v1, cr, cg, cb, a);
        vertex(vc, pose, x + r, y, z - r, u1, v0, cr, cg, cb, a);
    }

    /** A ring of rune glyphs (at least 6) of radius {@code r}, slowly
     * turning with {@code now}; each glyph is one of 8 tiles in the lower
     * half of the texture. */
    private static void runes(class_4588 vc, class_4587.class_4665 pose,
                              float x, float y, float z, float r,
                              float now, float alpha) {
        // r = 3 gives 12 glyphs. Any r under 1.625 gives the minimum of 6.
        int n = Math.max(6, Math.round(r * 4.0F));
        // Each glyph is 42% of its arc spacing: r = 3 with n = 12 gives a spacing of about 1.57
        // and a w of about 0.66.
        float w = (float) (2 * Math.PI * r / n) * 0.42F;
        for (int i = 0; i < n; i++) {
            // The ring turns 0.02 radians per unit of now.
            float ang = i * 6.2831855F / n + now * 0.02F;
            float cx = x + class_3532.method_15362(ang) * r;
            float cz = z + class_3532.method_15374(ang) * r;
            int glyph = i % 8;
            // u0 is 0, 0.125, 0.25 or 0.375 and v0 is 0.5 or 0.75, so each tile is 0.125 by 0.25.
            float u0 = glyph % 4 * 8 / 64.0F;
            float v0 = (32 + glyph / 4 * 16) / 64.0F;
            // Turned a quarter turn so the glyph's length runs along the rim.
            quad(vc, pose, cx, y, cz, ang + 1.5707964F, w * 0.5F, w,
                u0, v0, u0 + 0.125F, v0 + 0.25F, alpha, 0);
        }
    }

    /** A horizontal quad centred on (x, z), its length turned to angle
     * {@code theta}: {@code w} is the half-width across, {@code h} the
     * half-length along; (u0,v0)-(u1,v1) is its UV rectangle. */
    private static void quad(class_4588 vc, class_4587.class_4665 pose,
                             float x, float y, float z, float theta,
                             float w, float h, float u0, float v0,
                             float u1, float v1, float alpha, float white) {
        int a = class_3532.method_15340((int) (alpha * 255), 0, 255);
        if (a <= 2) {
            return;
        }
        int cr = (int) class_3532.method_16439(white, R, 255);
        int cg = (int) class_3532.method_16439(white, G, 255);
        int cb = (int) class_3532.method_16439(white, B, 255);
        float fx = class_3532.method_15362(theta), fz = class_3532.method_15374(theta);
        // (sx, sz) is the facing turned 90°, the direction of the width.
        float sx = -fz, sz = fx;
        vertex(vc, pose, x - sx * w - fx * h, y, z - sz * w - fz * h,
            u0, v1, cr, cg, cb, a);
        vertex(vc, pose, x + sx * w - fx * h, y, z + sz * w - fz * h,
            u1, v1, cr, cg, cb, a);
        vertex(vc, pose, x + sx * w + fx * h, y, z + sz * w + fz * h,
            u1, v0, cr, cg, cb, a);
        vertex(vc, pose, x - sx * w + fx * h, y, z - sz * w + fz * h,
            u0, v0, cr, cg, cb, a);
    }

    /** Turns an entity yaw (0 = south, +90 = west) into an angle whose
     * (cos, sin) is the facing direction on (x, z). */
    private static float dirAngle(float yaw) {
        // Yaw 0 gives 90°, or (0, 1), which is +z (south). Yaw 90 gives 180°, or (-1, 0), which is
        // -x (west).
        return (yaw + 90.0F) * 0.017453292F;
    }

    /** A cone of {@code width} degrees and radius {@code size} in the
     * telegraph's facing: a faint base, a fill sweeping outward while
     * charging, a bright rim and two edge lines. */
    private static void arc(class_4588 vc, class_4587.class_4665 pose,
                            CombatFx.Telegraph t, float y,
                            float p, float fade, float flash) {
        float r = t.size();
        // Half the cone's width, in radians.
        float half = t.width() * 0.5F * 0.017453292F;
        float mid = dirAngle(t.yaw());
        // About one segment per 10°: 90° gives 9, and never fewer than 4.
        int seg = Math.max(4, Math.round(t.width() / 10.0F));
        float reach = r * ease(p);
        for (int i = 0; i < seg; i++) {
            float a0 = mid - half + 2.0F * half * i / seg;
            float a1 = mid - half + 2.0F * half * (i + 1) / seg;
            fan(vc, pose, t.x(), y, t.z(), a0, a1, 0, r, 0.16F * fade, flash);
            // The sweeping fill is drawn only before the end.
            if (flash <= 0) {
                fan(vc, pose, t.x(), y + 0.004F, t.z(), a0, a1, 0, reach, 0.32F, 0);
            }
            // The rim is a band 0.14 blocks deep at the outer edge.
            fan(vc, pose, t.x(), y + 0.008F, t.z(), a0, a1, r - 0.14F, r,
                (0.6F + 0.35F * p) * fade, flash);
        }
        // Each edge line is centred halfway out along a cone boundary.
        for (float a : new float[] {mid - half, mid + half}) {
            float cx = t.x() + class_3532.method_15362(a) * r * 0.5F;
            float cz = t.z() + class_3532.method_15374(a) * r * 0.5F;
            quad(vc, pose, cx, y + 0.008F, cz, a, 0.06F, r * 0.5F,
                0.5F, 0, 1.0F, 0.5F, (0.5F + 0.4F * p) * fade, flash);
        }
    }

    /** One segment of a ring between angles a0 and a1 and radii r0 and r1. */
    private static void fan(class_4588 vc, class_4587.class_4665 pose,
                            float x, float y, float z, float a0, float a1,
                            float r0, float r1, float alpha, float white) {
        int a = class_3532.method_15340((int) (alpha * 255), 0, 255);
        // The r1 <= r0 test also skips the empty fill at progress 0.
        if (a <= 2 || r1 <= r0) {
            return;
        }
        int cr = (int) class_3532.method_16439(white, R, 255);
        int cg = (int) class_3532.method_16439(white, G, 255);
        int cb = (int) class_3532.method_16439(white, B, 255);
        float c0 = class_3532.method_15362(a0), s0 = class_3532.method_15374(a0);
        float c1 = class_3532.method_15362(a1), s1 = class_3532.method_15374(a1);
        // Every segment samples the same upper-right quarter of the texture.
        vertex(vc, pose, x + c0 * r0, y, z + s0 * r0, 0.5F, 0, cr, cg, cb, a);
        vertex(vc, pose, x + c1 * r0, y, z + s1 * r0, 1.0F, 0, cr, cg, cb, a);
        vertex(vc, pose, x + c1 * r1, y, z + s1 * r1, 1.0F, 0.5F, cr, cg, cb, a);
        vertex(vc, pose, x + c0 * r1, y, z + s0 * r1, 0.5F, 0.5F, cr, cg, cb, a);
    }

    /** A straight lane of length {@code size} and width {@code width} in
     * the telegraph's facing: a faint base, a fill running along it while
     * charging, two side rails and an end cap. */
    private static void lane(class_4588 vc, class_4587.class_4665 pose,
                             CombatFx.Telegraph t, float y,
                             float p, float fade, float flash) {
        float theta = dirAngle(t.yaw());
        float len = t.size();
        float hw = t.width() * 0.5F;
        float fx = class_3532.method_15362(theta), fz = class_3532.method_15374(theta);
        // The lane starts at the origin, so its centre is half its length ahead.
        float cx = t.x() + fx * len * 0.5F, cz = t.z() + fz * len * 0.5F;
        quad(vc, pose, cx, y, cz, theta, hw, len * 0.5F,
            0.5F, 0, 1.0F, 0.5F, 0.16F * fade, flash);
        if (flash <= 0) {
            // The fill grows from the origin along the facing.
            float l = len * ease(p);
            quad(vc, pose, t.x() + fx * l * 0.5F, y + 0.004F,
                t.z() + fz * l * 0.5F, theta, hw, l * 0.5F,
                0.5F, 0, 1.0F, 0.5F, 0.3F, 0);
        }
        float sx = -fz, sz = fx;
        // A side of -1 and then +1 puts one rail on each edge.
        for (int side = -1; side <= 1; side += 2) {
            quad(vc, pose, cx + sx * hw * side, y + 0.008F, cz + sz * hw * side, theta,
                0.07F, len * 0.5F, 0.5F, 0, 1.0F, 0.5F, (0.55F + 0.4F * p) * fade, flash);
        }
        // The end cap sits at the far end, turned across the lane.
        quad(vc, pose, t.x() + fx * len, y + 0.008F,
            t.z() + fz * len, theta + 1.5707964F, 0.07F, hw,
            0.5F, 0, 1.0F, 0.5F, (0.55F + 0.4F * p) * fade, flash);
    }

    /** One full-bright, upward-facing vertex. */
    private static void vertex(class_4588 vc, class_4587.class_4665 pose,
                               float x, float y, float z, float u, float v,
                               int r, int g, int b, int a) {
        // The normal points straight up, and the overlay is the fixed default.
        vc.method_56824(pose, x, y, z)
            .method_1336(r, g, b, a)
            .method_22913(u, v)
            .method_22922(class_4608.field_21444)
            .method_60803(LIGHT)
            .method_60831(pose, 0, 1, 0);
    }
}
