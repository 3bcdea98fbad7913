/*
 * draws the crucible multiblock every frame from the block entity's phase and the tick that phase
 * began. the render entry computes an absolute clock and a clock local to the phase, both
 * including the partial tick so motion stays smooth between ticks. it turns the pose once about
 * the block's centre column by the crucible's rotation, then hands that pose and the buffers to
 * helpers. the pot is always drawn; bellows, materials, work piece, the phase effect and particles
 * are drawn only when the structure is formed. each helper pushes and pops its own pose, and
 * particles writes the crucible's clientFxTick so spawning happens at most once per game tick.
 */
package dev.remnants.client.craft;

import dev.remnants.RemnantsMod;
import dev.remnants.block.entity.SoulCrucibleBlockEntity;
import dev.remnants.multiblock.MultiblockPattern;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4722;
import net.minecraft.class_5250;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.joml.Matrix4f;

/**
 * the whole crucible, drawn from the block entity's phase clock: pot, bellows, materials,
 * the work piece and the effects of each phase.
 *
 * the hologram and wave are drawn through CraftFx; everything else is driven by the
 * current phase and the ticks since it began.
 */
@Environment(EnvType.CLIENT)
public class SoulCrucibleRenderer implements class_827<SoulCrucibleBlockEntity> {

    /**
     * the pot is drawn with this model until the structure is formed, and with POT_FORMED after
     * that.
     */
    public static final class_2960 POT = RemnantsMod.id("block/soul_crucible_pot");
    public static final class_2960 POT_FORMED = RemnantsMod.id("block/soul_crucible_pot_formed");
    public static final class_2960 BELLOWS_TOP = RemnantsMod.id("block/soul_bellows_top");

    // text colours for the beat pips and verdicts
    private static final int C_GOLD = 0xFFE3B95E;    // perfect
    private static final int C_ACCENT = 0xFF56E1E6;  // good
    private static final int C_WARN = 0xFFEB7A6E;    // miss
    private static final int C_MUTED = 0xFF655C80;
    private static final int C_SURFACE = 0xC01E1929;

    /** the pour path in block units, in the unrotated frame. */
    private static final float[][] POUR_PATH = {
            {0.97f, 0.62f, 0.50f}, {1.12f, 0.40f, 0.50f}, {1.50f, 0.40f, 0.50f},
            {1.50f, 0.40f, -0.19f}, {1.50f, 0.03f, -0.42f},
    };
    /**
     * one width per segment of POUR_PATH, so it holds one entry fewer than the path has points;
     * pour indexes both arrays with the same segment index.
     */
    private static final float[] POUR_WIDTH = {0.09f, 0.17f, 0.17f, 0.09f};

    /**
     * the context argument is not kept; every model and the font are fetched from the client
     * instance when they are drawn.
     */
    public SoulCrucibleRenderer(class_5614.class_5615 ctx) {
    }

    /**
     * looks the baked model up by id on every call, so nothing here is cached between frames.
     */
    private static class_1087 model(class_2960 id) {
        return class_310.method_1551()
                .method_1554().getModel(id);
    }

    @Override
    public void method_3569(SoulCrucibleBlockEntity crucible, float partial, class_4587 pose,
                       class_4597 buffers, int light, int overlay) {
        // returns before anything is pushed, so an entity with no level draws nothing, not even
        // the hologram.
        class_1937 level = crucible.method_10997();
        if (level == null) {
            return;
        }

        // hologram and wave draw whether or not the structure is formed
        CraftFx.hologram(crucible, partial, pose, buffers);
        CraftFx.wave(crucible, partial, pose, buffers);

        class_2680 state = crucible.method_11010();
        // a formed crucible keeps its own stored rotation; an unformed one takes its rotation from
        // the block state's facing property, so the bare pot still turns with the block.
        int rot = crucible.isFormed() ? crucible.rotation()
                : MultiblockPattern.rotationOf(state.method_11654(class_2741.field_12481));
        long now = level.method_8510();
        float time = now + partial;
        int phase = crucible.phase();
        // t is ticks since the current phase began, plus the partial tick. every phase timeline
        // below (tilt at 6 and 19, pour head at 3 to 14, steam from 8) is measured on this clock.
        // time is the absolute clock and only drives loops such as texture frames and rotation.
        float t = (now - crucible.phaseStart()) + partial;

        // everything inside is authored unrotated; one turn orients it all
        pose.method_22903();
        pose.method_46416(0.5F, 0.0F, 0.5F);
        pose.method_22907(class_7833.field_40716.rotationDegrees(-90.0F * rot));
        pose.method_46416(-0.5F, 0.0F, -0.5F);

        pot(crucible, phase, t, time, pose, buffers, light);

        if (crucible.isFormed()) {
            bellows(crucible, phase, time, pose, buffers, level);
            materials(crucible, phase, t, time, pose, buffers, level, light);
            work(crucible, phase, t, time, pose, buffers, level);

            // only one phase effect is drawn at a time; other phases get no extra effect here.
            if (phase == SoulCrucibleBlockEntity.POUR) {
                pour(t, time, pose, buffers);
            } else if (phase == SoulCrucibleBlockEntity.FORGE) {
                rhythm(crucible, t, time, pose, buffers);
            } else if (phase == SoulCrucibleBlockEntity.QUENCH) {
                steam(t, pose, buffers);
            }

            // called every frame, but it returns early unless a new game tick has begun since the
            // last spawn.
            particles(crucible, phase, t, level);
        }
        pose.method_22909();
    }

    private int lightAt(SoulCrucibleBlockEntity crucible, class_1937 level, class_2338 offset) {
        return class_761.method_23794(level, crucible.partPos(offset));
    }

    /** the pot — bare or formed model, tipped while pouring, with the molten surface inside. */
    private void pot(SoulCrucibleBlockEntity crucible, int phase, float t, float time,
                     class_4587 pose, class_4597 buffers, int light) {
        // pour: tip the pot in over 6 ticks, hold, and right it again after 19
        float tilt = 0.0F;
        if (phase == SoulCrucibleBlockEntity.POUR) {
            // the tilt eases in over the first 6 ticks, holds at the full 38 degrees from tick 6
            // to 19, then eases back as (25 - t) / 6 shrinks, reaching zero input at tick 25.
            tilt = 38.0F * (t < 6 ? CraftFx.ease(t / 6) : t > 19 ? CraftFx.ease((25 - t) / 6) : 1.0F);
        }
        pose.method_22903();
        // the tilt pivots about the pot's centre at (0.5, 0.5, 0.5) rather than its corner.
        pose.method_46416(0.5F, 0.5F, 0.5F);
        pose.method_22907(class_7833.field_40718.rotationDegrees(-tilt));
        pose.method_46416(-0.5F, -0.5F, -0.5F);

        class_1087 model = model(crucible.isFormed() ? POT_FORMED : POT);
        class_310.method_1551().method_1541().method_3350().method_3367(
                pose.method_23760(), buffers.getBuffer(class_4722.method_24074()),
                null, model, 1, 1, 1, light, class_4608.field_21444);

        // the molten surface rises while melting and drains during the pour
        float melt = phase == SoulCrucibleBlockEntity.MELT ? CraftFx.ease(t / 20)
                : phase == SoulCrucibleBlockEntity.POUR ? 1.0F - CraftFx.ease((t - 8) / 14)
                : 0.0F;
        // skips the surface when the level is nearly empty, which includes every phase other than
        // melt and pour.
        if (melt > 0.01F) {
            // the texture advances one frame every 2 ticks and wraps at MOLTEN_FRAMES; v0 to v1
            // selects that frame's horizontal strip of the sheet.
            int frame = (int) (time / 2) % CraftFx.MOLTEN_FRAMES;
            float v0 = frame / (float) CraftFx.MOLTEN_FRAMES;
            float v1 = (frame + 1) / (float) CraftFx.MOLTEN_FRAMES;
            class_4588 vc = buffers.getBuffer(CraftFx.glow(CraftFx.MOLTEN));
            // the surface sits 4.5/16 up when empty and rises to 7.5/16 at melt 1. its alpha is
            // 230 scaled by melt times 2.5 and capped at 1, so it is fully opaque from melt 0.4
            // onward; at melt 0.2 the alpha is 115.
            float y = (4.5F + 3.0F * melt) / 16F;
            CraftFx.flat(vc, pose, 0.5F, y, 0.5F, 0.4375F, 0, v0, 1, v1,
                    (int) (230 * Math.min(1F, melt * 2.5F)) << 24 | 0xFFFFFF, 0xF000F0);
        }
        pose.method_22909();
    }

    /** the bellows top, rocking on its hinge while the forge works. */
    private void bellows(SoulCrucibleBlockEntity crucible, int phase, float time, class_4587 pose,
                         class_4597 buffers, class_1937 level) {
        class_2338 at = SoulCrucibleBlockEntity.BELLOWS;
        // pumps in every phase but rest and quench
        float angle = (phase == 0 || phase == SoulCrucibleBlockEntity.QUENCH) ? 0.0F
                : 7.0F + 7.0F * class_3532.method_15374(time * 0.45F);
        pose.method_22903();
        // moves to the bellows part's offset and applies a fixed -90 degree turn about that
        // block's own centre, on top of the crucible's rotation. then it rocks the top about a
        // hinge at 9.5/16 up and 2/16 in.
        pose.method_46416(at.method_10263(), at.method_10264(), at.method_10260());
        pose.method_46416(0.5F, 0.0F, 0.5F);
        pose.method_22907(class_7833.field_40716.rotationDegrees(-90));
        pose.method_46416(-0.5F, 0.0F, -0.5F);
        pose.method_46416(0.5F, 0.59375F, 2.0F / 16F);
        pose.method_22907(class_7833.field_40714.rotationDegrees(-angle));
        pose.method_46416(-0.5F, -0.59375F, -2.0F / 16F);
        // lit with the light sampled at the bellows' own position, not the light passed in for the
        // crucible's block.
        class_310.method_1551().method_1541().method_3350().method_3367(
                pose.method_23760(), buffers.getBuffer(class_4722.method_24074()),
                null, model(BELLOWS_TOP), 1, 1, 1, lightAt(crucible, level, at),
                class_4608.field_21444);
        pose.method_22909();
    }

    /** the loaded materials circling above the pot, sinking in as they melt. */
    private void materials(SoulCrucibleBlockEntity crucible, int phase, float t, float time,
                           class_4587 pose, class_4597 buffers, class_1937 level, int light) {
        List<class_1799> materials = crucible.materials();
        // the early return relies on phase numbers being ordered, so every phase after melt hides
        // the loose materials.
        if (materials.isEmpty() || phase > SoulCrucibleBlockEntity.MELT) {
            return;
        }
        float sink = phase == SoulCrucibleBlockEntity.MELT ? CraftFx.ease(t / 20) : 0.0F;
        for (int i = 0; i < materials.size(); i++) {
            // the items are spaced evenly round a circle and the whole ring drifts with time; for
            // four items the base angles are 0, a quarter, a half and three quarters of a turn.
            double a = Math.PI * 2.0 * i / materials.size() + time * 0.05;
            // as sink goes from 0 to 1, the ring radius shrinks from 0.20 to 0, the items drop 0.5
            // and their scale falls from 0.32 to 0.032, so they collapse into the pot.
            float r = 0.20F * (1.0F - sink);
            float y = 0.95F + 0.04F * class_3532.method_15374(time * 0.1F + i) - 0.5F * sink;
            CraftFx.floatingItem(materials.get(i), pose, buffers, level,
                    0.5F + (float) Math.cos(a) * r, y, 0.5F + (float) Math.sin(a) * r,
                    0.32F * (1.0F - sink * 0.9F), time * 3 + i * 40,
                    phase != 0 ? 0xF000F0 : light);
        }
    }

    /** the work piece: lying on the anvil, glowing, then quenched in the cauldron. */
    private void work(SoulCrucibleBlockEntity crucible, int phase, float t, float time,
                      class_4587 pose, class_4597 buffers, class_1937 level) {
        class_1799 work = crucible.work();
        if (work.method_7960()) {
            return;
        }
        int anvilLight = lightAt(crucible, level, SoulCrucibleBlockEntity.ANVIL);
        // the anvil and cauldron points are in the unrotated frame set up by the render entry, so
        // they turn with the crucible.
        class_243 anvil = new class_243(1.5, 0.03, -0.5);
        class_243 cauldron = new class_243(-0.5, 0, -0.5);

        if (phase == SoulCrucibleBlockEntity.QUENCH) {
            // arc from the anvil over the cauldron, dip it in, then lift it out spinning
            float spin = 0.0F;
            class_243 p;
            // three legs on the quench clock. ticks 0 to 8 arc from the anvil toward a point 0.45
            // above the cauldron, with an extra lift of up to 0.6 that vanishes at both ends.
            // ticks 8 to 14 dip from 0.45 down to -0.30. after that the piece rises to -0.30 +
            // 0.62 = 0.32 over 16 ticks while spinning 6 degrees per tick.
            if (t < 8) {
                float f = CraftFx.ease(t / 8);
                p = anvil.method_35590(cauldron.method_1031(0, 0.45, 0), f)
                        .method_1031(0, class_3532.method_15374(f * (float) Math.PI) * 0.6, 0);
            } else if (t < 14) {
                p = cauldron.method_1031(0, 0.45 - 0.75 * CraftFx.ease((t - 8) / 6), 0);
            } else {
                p = cauldron.method_1031(0, -0.30 + 0.62 * CraftFx.ease((t - 14) / 16), 0);
                spin = (t - 14) * 6;
            }
            CraftFx.floatingItem(work, pose, buffers, level, (float) p.field_1352, (float) p.field_1351,
                    (float) p.field_1350, 0.5F, spin, 0xF000F0);
            return;
        }

        if (crucible.finished()) {
            // finished: it hovers over the cauldron
            CraftFx.floatingItem(work, pose, buffers, level, -0.5F,
                    0.32F + 0.04F * class_3532.method_15374(time * 0.1F), -0.5F,
                    0.5F, time * 2, lightAt(crucible, level, SoulCrucibleBlockEntity.CAULDRON));
            return;
        }

        // during pour the glow starts building 12 ticks in and reaches full strength over 10 more;
        // in forge it stays at full.
        float glow = phase == SoulCrucibleBlockEntity.POUR ? CraftFx.ease((t - 12) / 10)
                : phase == SoulCrucibleBlockEntity.FORGE ? 1.0F : 0.0F;
        // lying on the anvil; full bright once it glows hot
        CraftFx.lyingItem(work, pose, buffers, level,
                (float) anvil.field_1352, (float) anvil.field_1351, (float) anvil.field_1350,
                0.55F, 0.0F, glow > 0.3F ? 0xF000F0 : anvilLight);
        // the molten patch uses the same 2-tick frame step as the pot surface, with alpha 150
        // scaled by glow.
        if (glow > 0.01F) {  // molten glow under the hot piece
            int frame = (int) (time / 2) % CraftFx.MOLTEN_FRAMES;
            class_4588 vc = buffers.getBuffer(CraftFx.glow(CraftFx.MOLTEN));
            CraftFx.flat(vc, pose, (float) anvil.field_1352, 0.012F, (float) anvil.field_1350, 0.5F, 0,
                    frame / (float) CraftFx.MOLTEN_FRAMES, 1,
                    (frame + 1) / (float) CraftFx.MOLTEN_FRAMES,
                    (int) (150 * glow) << 24 | 0xFFFFFF, 0xF000F0);
        }
    }

    /** the molten stream along the pour path; the head runs ahead and the tail follows. */
    private void pour(float t, float time, class_4587 pose, class_4597 buffers) {
        // segment lengths are recomputed every frame from POUR_PATH. for the current points they
        // are about 0.27, 0.38, 0.69 and 0.44, a total of about 1.77 block units.
        float total = 0.0F;
        float[] lengths = new float[POUR_PATH.length - 1];
        for (int i = 0; i < lengths.length; i++) {
            float[] a = POUR_PATH[i];
            float[] b = POUR_PATH[i + 1];
            lengths[i] = class_3532.method_15355((b[0] - a[0]) * (b[0] - a[0])
                    + (b[1] - a[1]) * (b[1] - a[1]) + (b[2] - a[2]) * (b[2] - a[2]));
            total += lengths[i];
        }
        // the head sweeps the whole path between ticks 3 and 14 and the tail follows between ticks
        // 17 and 25. the stream is the arc-length span from tail to head.
        float head = total * CraftFx.ease((t - 3) / 11);
        float tail = total * CraftFx.ease((t - 17) / 8);   // trails the head
        // when the visible span is empty or inverted there is nothing to draw, so no buffer is
        // requested.
        if (head <= tail) {
            return;
        }

        class_4588 vc = buffers.getBuffer(CraftFx.glow(CraftFx.POUR));
        float scroll = -time * 0.12F;    // scrolls the texture along the stream
        float along = 0.0F;
        for (int i = 0; i < lengths.length; i++) {
            // clips the span from tail to head against each segment. for example, with head 0.5
            // and tail 0, segment 0 is drawn whole, and segment 1 runs from f0 = 0 to f1 = (0.5 -
            // 0.27) / 0.38, about 0.6.
            float s0 = Math.max(along, tail);
            float s1 = Math.min(along + lengths[i], head);
            if (s1 > s0) {
                float f0 = (s0 - along) / lengths[i];
                float f1 = (s1 - along) / lengths[i];
                float[] a = POUR_PATH[i];
                float[] b = POUR_PATH[i + 1];
                // the texture coordinate is tied to arc length (s times 2 plus the scroll), so a
                // clipped segment shows the same texture spacing as a whole one instead of
                // stretching.
                CraftFx.ribbon(vc, pose,
                        class_3532.method_16439(f0, a[0], b[0]), class_3532.method_16439(f0, a[1], b[1]), class_3532.method_16439(f0, a[2], b[2]),
                        class_3532.method_16439(f1, a[0], b[0]), class_3532.method_16439(f1, a[1], b[1]), class_3532.method_16439(f1, a[2], b[2]),
                        POUR_WIDTH[i], scroll + s0 * 2, scroll + s1 * 2, 0xF0FFFFFF, 0xF000F0);
            }
            // along accumulates even for segments that are skipped, so later segments keep their
            // true arc-length start.
            along += lengths[i];
        }
    }

    /**
     * the strike timing: a marker sweeping the anvil for each unjudged beat, the beat pips,
     * and the latest verdict above the anvil.
     */
    private void rhythm(SoulCrucibleBlockEntity crucible, float t, float time,
                        class_4587 pose, class_4597 buffers) {
        // rel counts ticks from the first beat, after the lead-in. it is negative during the
        // lead-in, and then no sweeping marker is drawn.
        float rel = t - SoulCrucibleBlockEntity.LEAD_TICKS;
        class_4588 vc = buffers.getBuffer(CraftFx.glow(CraftFx.RUNES));
        // the anvil's standing marker, flat and upright
        float u1 = 0.125F;
        CraftFx.flat(vc, pose, 1.5F, 0.02F, -0.5F, 0.16F, 0, 0, u1, 1,
                0x60FFFFFF, 0xF000F0);
        CraftFx.billboard(vc, pose, 1.5F, 0.2F, -0.5F, 0.14F, 0, 0, u1, 1,
                0x70FFFFFF, 0xF000F0);
        if (rel >= 0 && rel < SoulCrucibleBlockEntity.BEATS * SoulCrucibleBlockEntity.BEAT_TICKS) {
            // k is the beat currently in progress and f is how far through it we are, from 0 to 1.
            int k = (int) (rel / SoulCrucibleBlockEntity.BEAT_TICKS);
            float f = (rel - k * SoulCrucibleBlockEntity.BEAT_TICKS) / (float) SoulCrucibleBlockEntity.BEAT_TICKS;
            int judged = crucible.beat(k);
            // the sweeping marker shows only while beat k has no verdict, so judging a beat hides
            // its marker at once.
            if (judged == SoulCrucibleBlockEntity.NONE) {     // the sweeping marker, swelling toward the middle
                // close is 0 at either end of the beat and 1 at its midpoint. the marker crosses
                // the anvil from x 1.12 to 1.88, centred on 1.5, and its alpha grows from 140 to
                // 255 at the midpoint.
                float close = 1 - Math.abs(f - 0.5F) * 2;
                float x = class_3532.method_16439(f, 1.12F, 1.88F);
                CraftFx.flat(vc, pose, x, 0.025F, -0.5F, 0.13F + 0.07F * close, 0, 0, u1, 1,
                        (int) (140 + 115 * close) << 24 | 0xFFFFFF, 0xF000F0);
                CraftFx.billboard(vc, pose, x, 0.2F, -0.5F, 0.16F + 0.12F * close, 0, 0, u1, 1,
                        (int) (150 + 105 * close) << 24 | 0xFFFFFF, 0xF000F0);
            }
        }

        class_310 mc = class_310.method_1551();
        class_327 font = mc.field_1772;
        class_5250 pips = class_2561.method_43473();
        class_2561 verdict = null;
        // one pip per beat, in beat order. a hollow glyph marks an unjudged beat and a filled
        // glyph coloured by its result marks a judged one.
        for (int k = 0; k < SoulCrucibleBlockEntity.BEATS; k++) {
            int b = crucible.beat(k);
            pips.method_10852(class_2561.method_43470(b == SoulCrucibleBlockEntity.NONE ? "◇" : "◆").method_54663(
                    b == SoulCrucibleBlockEntity.PERFECT ? C_GOLD : b == SoulCrucibleBlockEntity.GOOD ? C_ACCENT : (b == SoulCrucibleBlockEntity.MISS ? C_WARN : C_MUTED)));
            float since = rel - k * SoulCrucibleBlockEntity.BEAT_TICKS;
            // a verdict shows for 22 ticks from the start of its beat. when several beats qualify,
            // the loop keeps the highest k, so the newest one wins.
            if (b != SoulCrucibleBlockEntity.NONE && since >= 0 && since < 22) {
                verdict = class_2561.method_43471(b == SoulCrucibleBlockEntity.PERFECT ? "label.remnants.forge.perfect"
                        : b == SoulCrucibleBlockEntity.GOOD ? "label.remnants.forge.good" : "label.remnants.forge.miss")
                        .method_54663(b == SoulCrucibleBlockEntity.PERFECT ? C_GOLD : b == SoulCrucibleBlockEntity.GOOD ? C_ACCENT : C_WARN);
            }
        }

        pose.method_22903();
        pose.method_46416(1.5F, 0.85F, -0.5F);   // above the anvil
        pose.method_22907(mc.method_1561().method_24197());
        // the negative y scale flips the font's downward y axis. at this scale the verdict line at
        // font y -12 sits 0.15 blocks above the pips.
        pose.method_22905(0.0125F, -0.0125F, 0.0125F);
        Matrix4f m = pose.method_23760().method_23761();
        // each line is drawn twice: a faint pass with the C_SURFACE backing in one text layer
        // mode, then the full-colour pass in the other.
        font.method_30882(pips, -font.method_27525(pips) / 2.0F, 0, 0x20FFFFFF, false, m, buffers,
                class_327.class_6415.field_33994, C_SURFACE, 0xF000F0);
        font.method_30882(pips, -font.method_27525(pips) / 2.0F, 0, 0xFFFFFFFF, false, m, buffers,
                class_327.class_6415.field_33993, 0, 0xF000F0);
        if (verdict != null) {
            font.method_30882(verdict, -font.method_27525(verdict) / 2.0F, -12, 0x20FFFFFF, false, m,
                    buffers, class_327.class_6415.field_33994, C_SURFACE, 0xF000F0);
            font.method_30882(verdict, -font.method_27525(verdict) / 2.0F, -12, 0xFFFFFFFF, false, m,
                    buffers, class_327.class_6415.field_33993, 0, 0xF000F0);
        }
        pose.method_22909();
    }

    /** dissolving steam puffs rising from the cauldron. */
    private void steam(float t, class_4587 pose, class_4597 buffers) {
        class_4588 vc = buffers.getBuffer(CraftFx.glow(CraftFx.STEAM));
        // five puffs, each starting 3.5 ticks after the last from quench tick 8 and living 18
        // ticks, so the last one runs from tick 22 to tick 40.
        for (int k = 0; k < 5; k++) {
            float age = t - 8 - k * 3.5F;
            if (age < 0 || age > 18) {
                continue;
            }
            float f = age / 18F;
            // the frame is clamped because f reaches exactly 1 at age 18, which would otherwise
            // index one frame past the end of the sheet.
            int frame = Math.min(CraftFx.STEAM_FRAMES - 1, (int) (f * CraftFx.STEAM_FRAMES));
            float u0 = frame / (float) CraftFx.STEAM_FRAMES;
            float u1 = (frame + 1) / (float) CraftFx.STEAM_FRAMES;
            // offsets depend only on the puff index, so each puff keeps a fixed spot within 0.18
            // of the cauldron centre instead of jittering.
            float x = -0.5F + class_3532.method_15374(k * 2.3F) * 0.18F;
            float z = -0.5F + class_3532.method_15362(k * 1.7F) * 0.18F;
            // over its life a puff rises 1.3, grows from 0.5 to 1.1 in size and fades from alpha
            // 230 to 0.
            CraftFx.billboard(vc, pose, x, 0.15F + f * 1.3F, z,
                    0.5F + f * 0.6F, u0, 0, u1, 1,
                    (int) (230 * (1 - f)) << 24 | 0xFFFFFF, 0xF000F0);
        }
    }

    /** at most once per tick: particles over the pot while melting or pouring, smoke from the bellows. */
    private void particles(SoulCrucibleBlockEntity crucible, int phase, float t, class_1937 level) {
        long now = level.method_8510();
        // renders run several times per tick, so clientFxTick records the tick that last spawned
        // particles. only the first frame of each tick gets past this check.
        if (phase == 0 || crucible.clientFxTick == now) {
            return;
        }
        crucible.clientFxTick = now;
        class_243 heart = class_243.method_24955(crucible.method_11016());
        if (phase == SoulCrucibleBlockEntity.MELT || phase == SoulCrucibleBlockEntity.POUR) {
            // spread randomly up to 0.2 either side in x and z, starting 0.1 below the base point
            // and drifting upward.
            level.method_8406(class_2398.field_22246,
                    heart.field_1352 + (level.field_9229.method_43058() - 0.5) * 0.4, heart.field_1351 - 0.1,
                    heart.field_1350 + (level.field_9229.method_43058() - 0.5) * 0.4, 0, 0.04, 0);
        }
        // skipped during quench as well as rest, so bellows smoke stops while the piece is cooled.
        if (phase != SoulCrucibleBlockEntity.QUENCH && now % 8 == 0) {
            // a puff from the bellows nozzle every 8 ticks
            class_243 nozzle = class_243.method_24953(crucible.partPos(SoulCrucibleBlockEntity.BELLOWS))
                    .method_1019(class_243.method_24954(MultiblockPattern.rotate(new class_2338(1, 0, 0),
                            crucible.rotation())).method_1021(0.45)).method_1031(0, -0.05, 0);
            level.method_8406(class_2398.field_11251, nozzle.field_1352, nozzle.field_1351, nozzle.field_1350, 0, 0.01, 0);
        }
    }

    @Override
    public boolean method_3563(SoulCrucibleBlockEntity crucible) {
        // returning true keeps drawing even when only parts far from the entity's own block are in
        // view.
        return true;   // the hologram and the cast reach past the footprint
    }

    public int method_33893() {
        return 48;
    }
}
