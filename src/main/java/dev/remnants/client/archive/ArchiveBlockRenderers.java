package dev.remnants.client.archive;

import dev.remnants.RemnantsMod;
import dev.remnants.block.EpitaphNicheBlock;
import dev.remnants.block.entity.AstrolabeBlockEntity;
import dev.remnants.block.entity.EpitaphNicheBlockEntity;
import dev.remnants.block.entity.MemorialBlockEntity;
import dev.remnants.client.craft.CraftFx;
import dev.remnants.item.EpitaphData;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5481;
import net.minecraft.class_5614;
import net.minecraft.class_765;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/**
 * The Archive's three blocks, drawn as things that <em>mean</em> rather than things that sit: a
 * tablet inscribed in the dead, a column of memory lifting from a podium, and an astrolabe whose
 * rings finally agree on a direction.
 */
@Environment(EnvType.CLIENT)
public final class ArchiveBlockRenderers {

    /**
     * Ring texture, drawn through CraftFx.glow for all three astrolabe rings.
     */
    public static final class_2960 RING = RemnantsMod.id("textures/entity/archive/ring.png");

    private ArchiveBlockRenderers() {}

    // --- Epitaph niche -------------------------------------------------------------------

    /**
     * A carved stone slab, and text that is written one character at a time.
     *
     * <p>The name comes first, then the cause, then the day.
     *
     * <p><b>The reveal counts world time, never wall-clock.</b> The epitaph stores the world time
     * it was set; every frame it shows two characters per tick elapsed since then, with the
     * partial tick adding a fraction.
     */
    @Environment(EnvType.CLIENT)
    public static final class Niche implements class_827<EpitaphNicheBlockEntity> {

        private final class_327 font;

        public Niche(class_5614.class_5615 ctx) {
            this.font = ctx.method_32143();
        }

        @Override
        public void method_3569(EpitaphNicheBlockEntity niche, float partial, class_4587 pose,
                           class_4597 buffers, int light, int overlay) {
            // Nothing is drawn until an epitaph is set and the block entity sits in a level,
            // because the reveal needs the level's time.
            EpitaphData d = niche.epitaph();
            class_1937 level = niche.method_10997();
            if (d == null || level == null) return;

            class_2350 facing = niche.method_11010().method_11654(EpitaphNicheBlock.FACING);
            pose.method_22903();
            pose.method_22904(0.5, 0.5, 0.5);
            // The slab stands in the block and its lettering must read out of the FACING side.
            pose.method_22907(class_7833.field_40716.rotationDegrees(-facing.method_10144()));

            // The slab itself: a quad laid across the front, textured with polished deepslate.
            class_1058 slate = class_310.method_1551().method_1549(class_1059.field_5275)
                    .apply(class_2960.method_60656("block/polished_deepslate"));
            class_4588 vc = buffers.getBuffer(class_1921.method_23576(class_1059.field_5275));
            var p = pose.method_23760();
            float x0 = -0.34f, x1 = 0.34f, y0 = -0.28f, y1 = 0.30f, z = 0.377f;
            CraftFx.vertex(vc, p, x0, y0, z, slate.method_4594(), slate.method_4575(), 255, 255, 255, 255, light, 0f, 0f, 1f);
            CraftFx.vertex(vc, p, x1, y0, z, slate.method_4577(), slate.method_4575(), 255, 255, 255, 255, light, 0f, 0f, 1f);
            CraftFx.vertex(vc, p, x1, y1, z, slate.method_4577(), slate.method_4593(), 255, 255, 255, 255, light, 0f, 0f, 1f);
            CraftFx.vertex(vc, p, x0, y1, z, slate.method_4594(), slate.method_4593(), 255, 255, 255, 255, light, 0f, 0f, 1f);

            // Text: small, just in front of the slab, starting near its top edge.
            float s = 0.0068f;
            // The slab's top edge less a margin, and 0.003 in front of the slab so the glyphs do
            // not z-fight with its face.
            pose.method_46416(0, y1 - 0.035f, z + 0.003f);
            // Y is negated because text coordinates grow downward; one text unit becomes 0.0068
            // blocks.
            pose.method_22905(s, -s, s);
            // Wrap width in text units: (0.68 - 0.06) / 0.0068, about 91.
            int width = (int) ((x1 - x0 - 0.06f) / s);
            List<Line> lines = new ArrayList<>();
            lines.add(new Line(class_2561.method_43470(d.name()).method_30937(), 0xFFE7C26A));
            for (class_5481 l : font.method_1728(d.cause(), width)) {
                // The name is already line one, so at most five cause lines fit and the rest are
                // dropped; with the day line, seven lines at most.
                if (lines.size() >= 6) break;
                lines.add(new Line(l, 0xFFD9CFB6));
            }
            class_2561 when = d.unknown()
                    ? class_2561.method_43471("epitaph.remnants.long_ago")
                    : class_2561.method_43469("epitaph.remnants.day", d.day());
            lines.add(new Line(when.method_30937(), 0xFF8FD8D2));

            // The reveal: a running total of characters, split across the lines in order.
            int shown = (int) ((level.method_8510() - niche.setAt() + partial) * 2f);
            // Repacks the light with its first component raised to at least 10 and the second
            // kept, so the lettering keeps a floor of brightness.
            int bright = class_765.method_23687(
                    Math.max(10, class_765.method_24186(light)),
                    class_765.method_24187(light));
            var m = pose.method_23760().method_23761();
            float y = 0;
            for (Line line : lines) {
                int len = length(line.text());
                // A line with shown >= len draws whole and uses up its length; the first one that
                // doesn't fit draws a prefix, leaves shown at or below zero, and ends the loop.
                if (shown <= 0) break;
                class_5481 text = shown >= len ? line.text() : cut(line.text(), shown);
                shown -= len;
                // Centred on the full line, not on the cut text, so the line doesn't slide
                // sideways while it is being written.
                float x = -font.method_30880(line.text()) / 2f;
                font.method_22942(text, x, y, line.color(), false, m, buffers,
                        class_327.class_6415.field_33995, 0, bright);
                y += 10;
            }
            pose.method_22909();
        }

        @Environment(EnvType.CLIENT)
        private record Line(class_5481 text, int color) {}

        private static int length(class_5481 t) {
            // A one-slot array, since the lambda can't assign a local; counts every character the
            // sequence visits.
            int[] n = {0};
            t.accept((i, style, cp) -> { n[0]++; return true; });
            return n[0];
        }

        /** Only the first {@code max} characters, keeping their styles. */
        private static class_5481 cut(class_5481 t, int max) {
            return sink -> {
                int[] n = {0};
                // The counter check runs first, so the sink is never called past max; returning
                // false stops the walk there.
                return t.accept((i, style, cp) -> n[0]++ < max && sink.accept(i, style, cp));
            };
        }
    }

    // --- Memorial projector ---------------------------------------------------------------

    /** The memorial hologram plus a pale column rising out of the podium while it works. */
    @Environment(EnvType.CLIENT)
    public static final class Memorial implements class_827<MemorialBlockEntity> {

        public Memorial(class_5614.class_5615 ctx) {}

        @Override
        public void method_3569(MemorialBlockEntity m, float partial, class_4587 pose,
                           class_4597 buffers, int light, int overlay) {
            // Hologram and wave draw every frame, even when the memorial is idle.
            CraftFx.hologram(m, partial, pose, buffers);
            CraftFx.wave(m, partial, pose, buffers);
            if (!m.isWorking() || m.method_10997() == null) return;

            // A pillar of pale light that fades in over a second, holds, then fades out again.
            float t = m.method_10997().method_8510() - m.phaseStart() + partial;
            // Rises over ticks 0 to 20 and falls over ticks 220 to 240, e.g. 0.5 at t = 10 and at
            // t = 230, 0 from 240 on.
            float in = class_3532.method_15363(t / 20f, 0, 1) * class_3532.method_15363((MemorialBlockEntity.REPLAY_TICKS - t) / 20f, 0, 1);
            // Peak alpha 0x24, so the column stays faint even at full strength.
            int a = (int) (0x24 * in);
            class_4588 vc = buffers.getBuffer(class_1921.method_23592(CraftFx.BEAM, true));
            // Widens from 0.12 to 0.42 as it fades in; the time term scrolls the texture. Alpha is
            // shifted into the top byte over the RGB.
            CraftFx.column(vc, pose, 0.5f, 0.5f, 0.75f, 2.6f, 0.12f + 0.3f * in, -t * 0.02f,
                    (a << 24) | 0x7FE8E2);
        }

        @Override
        public boolean method_3563(MemorialBlockEntity m) { return true; }
    }

    // --- Soul astrolabe --------------------------------------------------------------------

    /**
     * Three rings turning on their own axes, slowing and aligning as the lock is taken. Once
     * locked, a beam reaches toward the target and a label names it.
     */
    @Environment(EnvType.CLIENT)
    public static final class Astrolabe implements class_827<AstrolabeBlockEntity> {

        private final class_327 font;

        public Astrolabe(class_5614.class_5615 ctx) {
            this.font = ctx.method_32143();
        }

        @Override
        public void method_3569(AstrolabeBlockEntity a, float partial, class_4587 pose,
                           class_4597 buffers, int light, int overlay) {
            CraftFx.hologram(a, partial, pose, buffers);
            CraftFx.wave(a, partial, pose, buffers);
            class_1937 level = a.method_10997();
            if (level == null) return;

            float time = level.method_8510() + partial;
            float cx = .5f, cy = .68f, cz = .5f;
            // How much the rings hand themselves over to the target: 0 free, 1 locked.
            class_243 target = a.target();
            float beamYaw = 0;
            if (target != null) {
                // Yaw in degrees from the ring centre to the target in the XZ plane; it stays 0
                // with no target.
                beamYaw = (float) Math.toDegrees(Math.atan2(
                        target.field_1350 - (a.method_11016().method_10260() + cz),
                        target.field_1352 - (a.method_11016().method_10263() + cx)));
            }
            float lock = 0;
            if (a.phase() == 1) {
                // Phase 1 eases the lock over 40 ticks, phase 2 holds it at 1, and any other phase
                // leaves the rings free.
                lock = CraftFx.ease((level.method_8510() - a.phaseStart() + partial) / AstrolabeBlockEntity.SPIN);
            } else if (a.phase() == 2) {
                lock = 1;
            }

            class_4588 vc = buffers.getBuffer(CraftFx.glow(RING));
            // In phase 1 the turn since the phase began runs at up to 9.6 at lock 0 and slows to
            // 0.6 as the lock completes; other phases turn at 0.6.
            float since = a.phase() == 1 ? level.method_8510() - a.phaseStart() + partial : 0f;
            float turn = a.phase() == 1 ? since * (0.6f + (1f - lock) * 9f) : time * 0.6f;
            float[] radius = {0.42f, 0.35f, 0.28f};
            // Different sizes and signs keep the three rings visibly out of step while free.
            float[] speed = {1f, -1.7f, 2.6f};
            for (int i = 0; i < 3; i++) {
                pose.method_22903();
                pose.method_46416(cx, cy, cz);
                // The shared pointing rotation grows with the lock while each ring's own drift
                // fades out, so all rings settle on the same orientation.
                pose.method_22907(class_7833.field_40716.rotationDegrees(-beamYaw * lock));
                float drift = (a.phase() == 1
                        ? class_3532.method_15393(a.phaseStart() * 0.6f * speed[i]) : 0f)
                        + turn * speed[i];
                // The i * 60 and i * 35 offsets stagger the rings; the (1 - lock) factor removes
                // them, and at lock 1 every ring ends at the same yaw and a 90-degree tilt.
                pose.method_22907(class_7833.field_40716.rotationDegrees(
                        (drift + i * 60) * (1f - lock)));
                pose.method_22907(class_7833.field_40714.rotationDegrees(
                        (drift * 0.7f + i * 35) * (1f - lock) + 90f * lock));
                // The outer ring is drawn slightly wider.
                ring(vc, pose, radius[i], i == 0 ? 0.06f : 0.045f);
                pose.method_22909();
            }
            // And the focus item, small and turning just below the rings' centre.
            CraftFx.floatingItem(a.focus(), pose, buffers, level,
                    cx, cy - 0.08f, cz, 0.32f, time * 2f, 0xF000F0);

            // The beam itself, and what is at the far end of it.
            if (a.phase() == 2 && target != null) {
                float t = level.method_8510() - a.phaseStart() + partial;
                // World coordinates are used only to get the direction; the ribbon is drawn from
                // the block-local centre.
                class_243 from = new class_243(a.method_11016().method_10263() + cx, a.method_11016().method_10264() + cy,
                        a.method_11016().method_10260() + cz);
                class_243 dir = target.method_1020(from);
                double dist = dir.method_1033();
                dir = dir.method_1029();
                // Capped at 64 blocks and grown over the first 20 ticks of phase 2, e.g. a target
                // 100 blocks off gives a 64-block beam.
                double len = Math.min(dist, 64.0) * CraftFx.ease(t / 20f);
                class_4588 beam = buffers.getBuffer(CraftFx.glow(CraftFx.BEAM));
                // The second texture coordinate spans half the length, so the texture keeps its
                // scale along any beam length while both ends scroll with time.
                CraftFx.ribbon(beam, pose, cx, cy, cz,
                        cx + (float) (dir.field_1352 * len), cy + (float) (dir.field_1351 * len),
                        cz + (float) (dir.field_1350 * len), 0.07f,
                        -t * 0.05f, (float) len * 0.5f - t * 0.05f, 0xC07FE8E2, 0xF000F0);
                // And what it points at, named above the astrolabe.
                label(a, pose, buffers, cx, cy + 0.9f, cz);
            }
        }

        /** One ring of the astrolabe, as ribbon segments around a circle. */
        private static void ring(class_4588 vc, class_4587 pose, float r, float w) {
            // 24 segments, 15 degrees each.
            int n = 24;
            for (int i = 0; i < n; i++) {
                double a0 = Math.PI * 2 * i / n, a1 = Math.PI * 2 * (i + 1) / n;
                CraftFx.ribbon(vc, pose,
                        (float) Math.cos(a0) * r, (float) Math.sin(a0) * r, 0,
                        (float) Math.cos(a1) * r, (float) Math.sin(a1) * r, 0,
                        w, 0, 1, 0xFFFFFFFF, 0xF000F0);
            }
        }

        /** What the beam points at, named. */
        private void label(AstrolabeBlockEntity a, class_4587 pose, class_4597 buffers,
                           float x, float y, float z) {
            class_2561 what = class_2561.method_43471(
                    "astrolabe.remnants.kind." + a.kind());
            class_2561 dist = class_2561.method_43469("astrolabe.remnants.distance", a.distance());
            pose.method_22903();
            pose.method_46416(x, y, z);
            // Turns the label to the camera's orientation so it faces the viewer.
            pose.method_22907(class_310.method_1551().method_1561().method_24197());
            // X and Y are negated to read the right way after the camera rotation; at 0.025, the
            // 10-unit line step is 0.25 blocks.
            pose.method_22905(-0.025f, -0.025f, 0.025f);
            var m = pose.method_23760().method_23761();
            font.method_30882(what, -font.method_27525(what) / 2f, 0, 0xFFE7C26A, false, m, buffers,
                    class_327.class_6415.field_33994, 0x40000000, 0xF000F0);
            font.method_30882(dist, -font.method_27525(dist) / 2f, 10, 0xFF8FF5EC, false, m, buffers,
                    class_327.class_6415.field_33994, 0x40000000, 0xF000F0);
            pose.method_22909();
        }

        @Override
        public boolean method_3563(AstrolabeBlockEntity a) { return true; }

        public int method_33893() { return 128; }
    }
}
