/*
 * Renders a reflecting pool's crafting ritual each frame from the block entity's phase, phase
 * start tick, options and selection. The render entry point draws the shared hologram and wave,
 * then places the source over the block on the source side and the target over the centre, both
 * lifted during a rite. When idle it may add a text label; otherwise it draws rings and the
 * enchantment wheel. Timing comes from the world clock plus the partial tick. The only state
 * written is the pool's per-tick particle throttle.
 */
package dev.remnants.client.craft;

import dev.remnants.block.entity.ReflectingPoolBlockEntity;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_6880;
import net.minecraft.class_827;

import org.joml.Matrix4f;

/**
 * Draws the pool as a <b>ritual stage</b> rather than a block: hologram and
 * wave effects over the substrate, the two catalysts hang above it with an
 * idle bob, and — during a craft — a wheel of the enchantments the source
 * could carry orbits over the pool. The chosen card leaves the wheel, drawn
 * along a bezier arc into the target item.
 */
@Environment(EnvType.CLIENT)
public class ReflectingPoolRenderer implements class_827<ReflectingPoolBlockEntity> {

    // ARGB colors, named for meaning rather than value.
    private static final int C_SURFACE = 0xD81E1929;
    /**
     * Label colours: TEXT for the headline, ACCENT for the wheel arrows, GOLD for the cost line,
     * WARN for refusals, MUTED for prompts and the wheel position; SURFACE is the label backing.
     */
    private static final int C_TEXT = 0xFFEFEAF7;
    private static final int C_ACCENT = 0xFF56E1E6;
    private static final int C_GOLD = 0xFFE3B95E;
    private static final int C_WARN = 0xFFEB7A6E;
    private static final int C_MUTED = 0xFF978EAF;

    /**
     * Extra height in blocks added to both items during a rite: eased in during RISE, held through
     * RUNES and FLIGHT, eased out during IMPACT.
     */
    private static final float LIFT = 0.45f;

    /**
     * Keeps no per-instance state; every input is read from the pool passed to each draw call.
     */
    public ReflectingPoolRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(ReflectingPoolBlockEntity pool, float partial, class_4587 pose,
                            class_4597 buffers, int light, int overlay) {
        class_1937 level = pool.method_10997();
        // Without a world there is no clock for the animation, so nothing is drawn.
        if (level == null) {
            return;
        }
        CraftFx.hologram(pool, partial, pose, buffers);
        CraftFx.wave(pool, partial, pose, buffers);

        long now = level.method_8510();
        float time = now + partial;
        int phase = pool.phase();
        // Ticks since the current phase began, smoothed by the partial tick; 15 ticks into RISE
        // gives t = 15 and an ease input of 0.75.
        float t = (now - pool.phaseStart()) + partial;

        class_2350 side = pool.sourceSide();
        // The source sits one block over toward the pool's source side; a side with an x offset of
        // 1 puts it at sx = 1.5, sz = 0.5.
        float sx = 0.5f + side.method_10148();
        float sz = 0.5f + side.method_10165();
        float lift = switch (phase) {
            case 0 -> 0f;
            case ReflectingPoolBlockEntity.RISE -> LIFT * CraftFx.ease(t / 20f);
            case ReflectingPoolBlockEntity.RUNES,
                    ReflectingPoolBlockEntity.FLIGHT -> LIFT;
            case ReflectingPoolBlockEntity.IMPACT -> LIFT * (1f - CraftFx.ease(t / 10f));
            default -> 0f;
        };

        // Swings ±0.03 blocks; it is added to the source and subtracted from the target, so the
        // two items move in opposite directions.
        float bob = class_3532.method_15374(time * 0.08f) * 0.03f;
        // Full-bright packed light.
        int full = 15728880;
        // Source hangs above the substrate, below the target.
        CraftFx.floatingItem(pool.source(), pose, buffers, level,
                sx, 1.02f + bob + lift, sz, 0.55f, time * 1.5f,
                phase == 0 ? light : full);
        // The target spins the opposite way to the source. Idle items take the world light; during
        // any rite phase both are drawn full-bright.
        CraftFx.floatingItem(pool.target(), pose, buffers, level,
                0.5f, 1.38f - bob + lift, 0.5f, 0.55f, -time * 1.5f,
                phase == 0 ? light : full);

        if (phase == 0) {
            // The label only shows on a formed, idle pool with a source item.
            if (pool.isFormed() && !pool.source().method_7960()) {
                label(pool, pose, buffers);
            }
            return;
        }

        rite(pool, phase, t, time, sx, sz, lift, pose, buffers, level);
    }

    private void rite(ReflectingPoolBlockEntity pool, int phase, float t, float time,
                      float sx, float sz, float lift,
                      class_4587 pose, class_4597 buffers, class_1937 level) {
        // Coordinates here are block-local; trailParticles adds the block position for world
        // particles.
        int full = 15728880;

        // The pyre boils: three staggered rings over source and target.
        for (int k = 0; k < 3; k++) {
            // Each ring runs a 24-tick cycle offset by 8 ticks, a third of a cycle; at time 30,
            // ring 1 is at (38 % 24) / 24 ≈ 0.58.
            float cycle = ((time + k * 8f) % 24f) / 24f;
            // The clamp keeps a cycle value rounding up to 1.0 from selecting a frame past the end
            // of the strip.
            int frame = Math.min(CraftFx.RIPPLE_FRAMES - 1, (int) (cycle * CraftFx.RIPPLE_FRAMES));
            float u0 = frame / (float) CraftFx.RIPPLE_FRAMES, u1 = (frame + 1) / (float) CraftFx.RIPPLE_FRAMES;
            CraftFx.flat(buffers.getBuffer(CraftFx.glow(CraftFx.RIPPLE)), pose,
                    sx, .89f, sz, 1.6f, u0, 0f, u1, 1f, 0xFFFFFFFF, full);
            CraftFx.flat(buffers.getBuffer(CraftFx.glow(CraftFx.RIPPLE)), pose,
                    .5f, .89f, .5f, 3f, u0, 0f, u1, 1f, 0xB0FFFFFF, full);
        }

        List<class_6880<class_1887>> options = pool.options();
        // Phases numbered below RUNES, and pools with no options, get only the rings.
        if (options.isEmpty() || phase < ReflectingPoolBlockEntity.RUNES) {
            return;
        }

        // An index outside the option list matches no card, so none is drawn as selected.
        int chosen = pool.selectedIndex();
        // Wheel center hovers over the source item.
        class_243 source = new class_243(sx, 1.02f + lift + 0.15f, sz);
        class_243 target = new class_243(0.5, 1.38f + lift + 0.2f, 0.5);

        for (int i = 0; i < options.size(); i++) {
            boolean selected = i == chosen;
            // Stable per enchantment, so a card keeps its glyph when the
            // option list changes.
            int glyph = Math.floorMod(options.get(i).method_40230()
                    .map(key -> key.method_29177().hashCode())
                    .orElse(i), CraftFx.RUNE_COUNT);
            float u0 = glyph / (float) CraftFx.RUNE_COUNT, u1 = (glyph + 1) / (float) CraftFx.RUNE_COUNT;
            // Orbital reveal: cards peel out on their own schedule.
            float peel = phase == ReflectingPoolBlockEntity.RUNES
                    ? CraftFx.ease((t - i * 4f) / 10f) : 1f;
            // A card whose eased reveal is not yet positive is skipped.
            if (peel <= 0f) {
                continue;
            }
            // Cards are spaced 2π / n apart and the whole wheel turns 0.04 radians per tick; peel
            // scales both the 0.5 radius and the 0.25 rise, so cards spiral out from the wheel
            // centre.
            double angle = Math.PI * 2 * i / options.size() + time * 0.04;
            class_243 orbit = source.method_1031(Math.cos(angle) * 0.5 * peel, 0.25 * peel, Math.sin(angle) * 0.5 * peel);

            if (phase == ReflectingPoolBlockEntity.RUNES) {
                // The selected card brightens and swells, everything else dims.
                CraftFx.billboard(buffers.getBuffer(CraftFx.glow(CraftFx.RUNES)), pose,
                        (float) orbit.field_1352, (float) orbit.field_1351, (float) orbit.field_1350,
                        selected ? 0.42f : 0.3f, u0, 0f, u1, 1f,
                        selected ? 0xFFFFFFFF : 0x70FFFFFF, full);
            } else if (phase == ReflectingPoolBlockEntity.FLIGHT) {
                if (!selected) {
                    // Losers dissolve in place.
                    float fade = 1f - (t / 8f);
                    if (fade > 0f) {
                        CraftFx.billboard(buffers.getBuffer(CraftFx.glow(CraftFx.RUNES)), pose,
                                (float) orbit.field_1352, (float) orbit.field_1351, (float) orbit.field_1350,
                                0.3f, u0, 0f, u1, 1f,
                                ((int) (0x70 * fade) << 24) | 0xFFFFFF, full);
                    }
                } else {
                    // The chosen card flies in an arc from the wheel into the
                    // target item, trailed by fading copies.
                    for (int trail = 4; trail >= 0; trail--) {
                        // Each trail copy lags 1.5 ticks behind the next; the clamp holds progress
                        // in 0..1 across the 20-tick flight, so copies wait at the wheel and
                        // gather at the target.
                        float f = CraftFx.ease(class_3532.method_15363((t - trail * 1.5f) / 20f, 0f, 1f));
                        class_243 p = arc(orbit, target, f);
                        // Head alpha is 0xFF; trail copies 1 to 4 get 0x62, 0x4C, 0x36 and 0x20,
                        // shrinking from 0.37 to 0.22. Drawing oldest first leaves the head on
                        // top.
                        int alpha = trail == 0 ? 0xFF : 0x78 - trail * 0x16;
                        CraftFx.billboard(buffers.getBuffer(CraftFx.glow(CraftFx.RUNES)), pose,
                                (float) p.field_1352, (float) p.field_1351, (float) p.field_1350,
                                0.42f - trail * 0.05f, u0, 0f, u1, 1f,
                                (alpha << 24) | 0xFFFFFF, full);
                        // Only the head card leaves the wake and particles.
                        if (trail == 0) {
                            // ...and it leaves a wake on the pool beneath it.
                            CraftFx.flat(buffers.getBuffer(CraftFx.glow(CraftFx.RIPPLE)), pose,
                                    (float) p.field_1352, .89f, (float) p.field_1350, 1f, 0f, 0f, .125f, 1f,
                                    0xFFFFFFFF, full);
                            // Motes rise from the wake.
                            trailParticles(pool, level, p);
                        }
                    }
                }
            } else if (phase == ReflectingPoolBlockEntity.IMPACT && selected) {
                // The card lands: a flash over the target that swells and fades.
                float f = 1f - (t / 10f);
                // Over 10 ticks the flash grows from 0.4 to 1.3 while fading; at t = 5, f = 0.5
                // gives size 0.85 and alpha 0x7F.
                if (f > 0f) {
                    CraftFx.billboard(buffers.getBuffer(CraftFx.glow(CraftFx.RUNES)), pose,
                            (float) target.field_1352, (float) target.field_1351, (float) target.field_1350,
                            0.4f + (1f - f) * 0.9f, u0, 0f, u1, 1f,
                            ((int) (0xFF * f) << 24) | 0xFFFFFF, full);
                }
            }
        }
    }

    /** Quadratic bezier through a raised control point — the card's flight. */
    private static class_243 arc(class_243 from, class_243 to, float f) {
        // The control point is the midpoint raised 1.1 blocks; at f = 0.5 the curve passes the
        // midpoint raised 0.55, and f = 0 and 1 give the endpoints exactly.
        class_243 mid = from.method_1019(to).method_1021(0.5).method_1031(0, 1.1, 0);
        return from.method_1021((1f - f) * (1f - f))
                .method_1019(mid.method_1021(2f * (1f - f) * f))
                .method_1019(to.method_1021(f * f));
    }

    /** Client-side particles along the card's flight, at most once per game tick. */
    private void trailParticles(ReflectingPoolBlockEntity pool, class_1937 level, class_243 local) {
        long now = level.method_8510();
        // clientFxTick lives on the pool, so several flight calls in one tick emit particles only
        // once for that pool.
        if (pool.clientFxTick == now) {
            return;
        }
        pool.clientFxTick = now;
        // Converts the block-local point to world coordinates by adding the block position.
        class_243 p = local.method_1031(pool.method_11016().method_10263(), pool.method_11016().method_10264(),
                pool.method_11016().method_10260());
        // One particle drifts slowly upward from the card; the second sits 0.05 below it with no
        // velocity.
        level.method_8406(class_2398.field_11207, p.field_1352, p.field_1351, p.field_1350, 0, 0.005, 0);
        level.method_8406(class_2398.field_22246, p.field_1352, p.field_1351 - 0.05, p.field_1350, 0, 0, 0);
    }

    /** Floating label over the idle pool: the selected enchantment, its cost
     *  or refusal, and the wheel position when there is more than one option. */
    private void label(ReflectingPoolBlockEntity pool, class_4587 pose, class_4597 buffers) {
        class_310 mc = class_310.method_1551();
        // Skipped when no player exists or the player's distance measure to the block centre
        // exceeds 100.
        if (mc.field_1724 == null || mc.field_1724.method_5707(class_243.method_24953(pool.method_11016())) > 100.0) {
            return;
        }
        // The chosen enchantment is the headline.
        class_6880<class_1887> enchantment = pool.selectedEnchantment();
        if (enchantment == null) {
            return;
        }
        List<class_6880<class_1887>> options = pool.options();
        // Shows the level the source holds, capped at the enchantment's maximum: a source holding
        // level 5 of a max-4 enchantment shows 4.
        int level = Math.min(
                class_1890.method_57532(pool.source()).method_57536(enchantment),
                enchantment.comp_349().method_8183());
        class_2561 name = class_1887.method_8179(enchantment, level);
        // Arrows around the name appear only when there is more than one option to cycle through.
        class_2561 title = options.size() > 1
                ? class_2561.method_43470("‹ ").method_54663(C_ACCENT)
                .method_10852(name.method_27661().method_54663(C_TEXT))
                .method_10852(class_2561.method_43470(" ›").method_54663(C_ACCENT))
                : name.method_27661().method_54663(C_TEXT);

        String verdict = pool.verdict();
        class_2561 line2;
        // Line two is a prompt for a missing target first, then the cost when the verdict is "ok",
        // otherwise a refusal message keyed by the verdict text.
        if (pool.target().method_7960()) {
            line2 = class_2561.method_43471("label.remnants.pool.place_target").method_54663(C_MUTED);
        } else if ("ok".equals(verdict)) {
            line2 = class_2561.method_43469("label.remnants.pool.cost", pool.costLevels(), pool.costFragments())
                    .method_54663(C_GOLD);
        } else {
            line2 = class_2561.method_43471("message.remnants.pool.refused." + verdict).method_54663(C_WARN);
        }

        // Position is shown 1-based, so index 0 of 3 options reads as 1 of 3.
        class_2561 line3 = options.size() > 1
                ? class_2561.method_43469("label.remnants.pool.wheel",
                pool.selectedIndex() + 1, options.size()).method_54663(C_MUTED)
                : null;

        class_327 font = mc.field_1772;
        pose.method_22903();
        // Text is placed two blocks above the centre, turned toward the camera, and scaled by
        // 0.0125 with y negated so lines run downward 11 units apart.
        pose.method_46416(0.5f, 2.0f, 0.5f);
        pose.method_22907(mc.method_1561().method_24197());
        pose.method_22905(0.0125f, -0.0125f, 0.0125f);
        Matrix4f m = pose.method_23760().method_23761();
        int full = 15728880;
        class_2561[] lines = line3 == null ? new class_2561[]{title, line2} : new class_2561[]{title, line2, line3};
        for (int i = 0; i < lines.length; i++) {
            float x = -font.method_27525(lines[i]) / 2f;
            // Each line is drawn twice: first a faint pass with the SURFACE backing, then opaque
            // text with no backing.
            font.method_30882(lines[i], x, i * 11, 0x20FFFFFF, false, m, buffers, class_327.class_6415.field_33994, C_SURFACE, full);
            font.method_30882(lines[i], x, i * 11, 0xFFFFFFFF, false, m, buffers, class_327.class_6415.field_33993, 0, full);
        }
        // Restores the pose pushed above so the caller's transform is unchanged.
        pose.method_22909();
    }

    /**
     * Always true; drawing reaches past the block itself, to the source on the neighbouring block
     * and the label two blocks up.
     */
    @Override
    public boolean method_3563(ReflectingPoolBlockEntity pool) {
        return true;
    }

    @Override
    public int method_33893() {
        return 48;
    }
}
