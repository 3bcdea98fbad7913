/*
 * Codex blocks for crafting: a 3D schematic of a multiblock ritual and a card for one crucible
 * recipe. Both follow the block contract: layout wraps text to the given width and sets height,
 * then render draws at that height. Schematic places the heart block at the origin and each
 * pattern part at its offset, then renders them as block models in a clipped stage. The stage
 * sways on its own until it is clicked, after which dragging turns it. Patterns that span several
 * Y levels get layer buttons, and click rebuilds exactly the same button geometry as render.
 * CrucibleRecipeCard lays out the worked item, the ingredients, an arrow and the result in a row
 * of slots above its description.
 */
package dev.remnants.client.codex;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.remnants.client.craft.CraftFx;
import dev.remnants.client.craft.SoulCrucibleRenderer;
import dev.remnants.crafting.CrucibleRecipes;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3902;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4722;
import net.minecraft.class_5481;
import net.minecraft.class_7833;

/** The crafting blocks: the assembled schematic of every ritual and the crucible's card. */
@Environment(EnvType.CLIENT)
final class CodexCraft {

    /**
     * The assembled ritual, rendered block by block. It sways slowly until dragged by hand,
     * and rituals spanning several layers get a layer picker.
     */
    @Environment(EnvType.CLIENT)
    static final class Schematic extends CodexBlocks.Block {

        /**
         * minY and maxY come from the part offsets, and the heart sits at Y 0.
         */
        final MultiblockPattern pattern;
        final class_2680 heart;
        final class_2561 caption;
        final int minY, maxY;

        /** {@link Integer#MIN_VALUE} draws every layer at once. */
        int layer = Integer.MIN_VALUE;
        /**
         * userYaw is only used for drawing once touched is true; before that, render computes the
         * sway angle itself.
         */
        float userYaw = 225f;
        boolean touched;

        List<class_5481> lines = List.of();

        Schematic(MultiblockPattern pattern, class_2680 heart, class_2561 caption) {
            this.pattern = pattern;
            this.heart = heart;
            this.caption = caption;
            // lo and hi start at 0, so the heart's layer is always inside the range.
            int lo = 0, hi = 0;
            for (MultiblockPattern.Part p : pattern.parts()) {
                lo = Math.min(lo, p.offset().method_10264());
                hi = Math.max(hi, p.offset().method_10264());
            }
            this.minY = lo;
            this.maxY = hi;
        }

        @Override
        int layout(CodexScreen s, int w) {
            // Height is the 132 px stage, plus 2, plus one LINE_H per wrapped caption line, plus
            // 6.
            lines = s.font().method_1728(caption, w - 16);
            return height = stageH() + 2 + lines.size() * CodexScreen.LINE_H + 6;
        }

        private int stageH() { return 132; }

        @Override
        void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float a, boolean inView) {
            CodexScreen.card(g, x, y, w, height, CodexScreen.fade(CodexScreen.C_SURFACE, a), CodexScreen.fade(CodexScreen.C_BORDER, a));

            int sx = x + 4, sy = y + 4, sw = w - 8, sh = stageH() - 8;
            // A vertical gradient backdrop, inset 4 px on each side of the card.
            g.method_25296(sx, sy, sx + sw, sy + sh,
                    CodexScreen.fade(0xFF2E2647, a), CodexScreen.fade(0xFF0D0A14, a));
            float t = s.ticks + s.partialTick;
            // While untouched, the yaw swings 25 degrees either side of 225, following a sine of
            // elapsed ticks times 0.015.
            float yaw = touched ? userYaw : 225f + class_3532.method_15374(t * 0.015f) * 25f;
            // The structure is only drawn once the fade alpha passes 0.6.
            if (a > 0.6f) drawStructure(g, sx, sy, sw, sh, yaw, t);

            CodexAtlas.glyph(g, CodexAtlas.Glyph.ROTATE, sx + 4, sy + sh - 13,
                    CodexScreen.fade(s.canHover(inView) && s.inside(mx, my, sx, sy, sw, sh)
                            ? CodexScreen.C_TEXT : CodexScreen.C_MUTED, a * 0.8f));

            // Layer buttons laid out right to left: top layer rightmost, the all-layers button leftmost.
            class_327 f = s.font();
            int bx = sx + sw;
            // The loop runs from maxY down to minY - 1. The extra step at minY - 1 becomes the
            // all-layers button (MIN_VALUE). No buttons are drawn when there is only one layer.
            // Labels count from the bottom starting at 1, so with minY = -1 and maxY = 1 the
            // buttons read 3, 2, 1, all from right to left.
            for (int i = maxY; maxY > minY && i >= minY - 1; i--) {
                int value = i < minY ? Integer.MIN_VALUE : i;
                class_2561 label = value == Integer.MIN_VALUE
                        ? class_2561.method_43471("codex.remnants.ui.layers_all")
                        : class_2561.method_43470(Integer.toString(i - minY + 1));
                // Each button is the label width plus 8 px wide and sits 2 px to the left of the
                // previous one.
                int bw = f.method_27525(label) + 8;
                bx -= bw + 2;
                boolean on = layer == value;
                boolean over = s.canHover(inView) && s.inside(mx, my, bx, sy + sh - 14, bw, 12);
                CodexScreen.card(g, bx, sy + sh - 14, bw, 12,
                        CodexScreen.fade(on ? CodexScreen.C_SURFACE_HI : CodexScreen.C_SURFACE, a),
                        CodexScreen.fade(on ? CodexScreen.C_ACCENT : over ? CodexScreen.C_BORDER_HI : CodexScreen.C_BORDER, a));
                g.method_51439(f, label, bx + 4, sy + sh - 12,
                        CodexScreen.fade(on ? CodexScreen.C_TEXT : CodexScreen.C_MUTED, a), false);
            }

            s.lines(g, lines, x + 8, y + stageH() + 2, CodexScreen.fade(CodexScreen.C_BODY, a));
        }

        /** One model per block, matrices driven by hand. */
        private void drawStructure(class_332 g, int x, int y, int w, int h, float yaw, float t) {
            class_310 mc = class_310.method_1551();
            // The heart goes first at the origin. Then each part follows with the state from
            // pattern.ghost(p, 0).
            List<class_2338> offsets = new ArrayList<>();
            List<class_2680> states = new ArrayList<>();
            offsets.add(class_2338.field_10980); states.add(heart);
            for (MultiblockPattern.Part p : pattern.parts()) {
                offsets.add(p.offset()); states.add(pattern.ghost(p, 0));
            }
            // The bounds start at 0 so the heart's cell is included.
            int minX = 0, maxX = 0, minZ = 0, maxZ = 0;
            for (class_2338 o : offsets) {
                minX = Math.min(minX, o.method_10263()); maxX = Math.max(maxX, o.method_10263());
                minZ = Math.min(minZ, o.method_10260()); maxZ = Math.max(maxZ, o.method_10260());
            }
            // span is the largest extent in blocks along any axis. Multi-layer patterns get a 1.6
            // margin so the tilted stack fits; flat ones get 1.25. With a 124 px high stage and a
            // 3-block span, a flat pattern gets 124 / 3.75, about 33 px per block.
            float span = Math.max(Math.max(maxX - minX, maxZ - minZ), maxY - minY) + 1;
            float size = Math.min(w, h) / (span * (maxY > minY ? 1.6f : 1.25f));

            g.method_44379(x, y, x + w, y + h);
            class_4587 ps = g.method_51448();
            ps.method_22903();
            // Translates to the stage centre at z 200 and flips Y with a negative scale. It then
            // pitches 30 degrees, applies the yaw, and recentres. (min + max + 1) / 2 is the
            // middle of the occupied block cells.
            ps.method_46416(x + w / 2f, y + h / 2f + 4f, 200f);
            ps.method_22905(size, -size, size);
            ps.method_22907(class_7833.field_40714.rotationDegrees(30f));
            ps.method_22907(class_7833.field_40716.rotationDegrees(yaw));
            ps.method_46416(-(minX + maxX + 1) / 2f, -(minY + maxY + 1) / 2f, -(minZ + maxZ + 1) / 2f);

            class_4597.class_4598 buffers = g.method_51450();
            class_308.method_24211();
            RenderSystem.enableDepthTest();
            for (int i = 0; i < offsets.size(); i++) {
                class_2338 o = offsets.get(i);
                class_2680 state = states.get(i);
                // Blocks above the selected layer are skipped. Blocks below it stay visible but
                // faint, as ghost models or a dim water plane, to give context.
                boolean shown = layer == Integer.MIN_VALUE || o.method_10264() == layer;
                if (!shown && o.method_10264() > layer) continue;
                ps.method_22903();
                ps.method_46416(o.method_10263(), o.method_10264(), o.method_10260());
                // Water sources are always drawn as a translucent plane, at alpha 0.85 when shown
                // and 0.25 otherwise.
                if (Multiblocks.isWaterSource(state)) {
                    CraftFx.waterPlane(ps, buffers.getBuffer(class_1921.method_23580(class_1059.field_5275)),
                            0.875f, 0.30f, 0.50f, 0.95f, shown ? 0.85f : 0.25f);
                } else if (shown) {
                    // Uses full-bright light and the default overlay.
                    mc.method_1541().method_3353(state, ps, buffers,
                            15728880, class_4608.field_21444);
                    if (state.method_27852(ModBlocks.SOUL_CRUCIBLE)) {
                        // The crucible's pot is a separate model, drawn over the block.
                        mc.method_1541().method_3350().method_3367(ps.method_23760(),
                                buffers.getBuffer(class_4722.method_24074()), null,
                                mc.method_1554()
                                        .getModel(SoulCrucibleRenderer.POT),
                                1f, 1f, 1f, 15728880, class_4608.field_21444);
                    }
                } else {
                    CraftFx.ghostModel(ps, buffers.getBuffer(class_1921.method_23580(class_1059.field_5275)),
                            state, 0.6f, 0.6f, 0.75f, 0.22f);
                }
                ps.method_22909();
            }
            // Buffers are flushed before the matrix pop and before the scissor is removed, so the
            // models draw with this transform and inside the stage clip.
            buffers.method_22993();
            ps.method_22909();
            class_308.method_24211();
            g.method_44380();
        }

        @Override
        boolean click(CodexScreen s, int x, int y, int w, double mx, double my) {
            // This must mirror the stage and button geometry in render, or clicks would miss what
            // is drawn.
            int sx = x + 4, sy = y + 4, sw = w - 8, sh = stageH() - 8;
            class_327 f = s.font();
            int bx = sx + sw;
            for (int i = maxY; maxY > minY && i >= minY - 1; i--) {
                int value = i < minY ? Integer.MIN_VALUE : i;
                class_2561 label = value == Integer.MIN_VALUE
                        ? class_2561.method_43471("codex.remnants.ui.layers_all")
                        : class_2561.method_43470(Integer.toString(i - minY + 1));
                int bw = f.method_27525(label) + 8;
                bx -= bw + 2;
                // Clicking a button selects its layer and consumes the click.
                if (s.inside(mx, my, bx, sy + sh - 14, bw, 12)) { layer = value; return true; }
            }
            if (s.inside(mx, my, sx, sy, sw, sh)) {
                // On the first click, userYaw is seeded with the current sway angle. Without this,
                // switching to manual control would make the model jump.
                if (!touched) userYaw = 225f + class_3532.method_15374((s.ticks + s.partialTick) * 0.015f) * 25f;
                touched = true;
                return true;
            }
            return false;
        }

        @Override
        void drag(double dx, double dy) {
            // Horizontal drag turns the model 2 degrees per pixel. Vertical drag is ignored.
            userYaw += (float) dx * 2f;
        }
    }

    /** One crucible recipe: the worked item, its ingredients and the result. */
    @Environment(EnvType.CLIENT)
    static final class CrucibleRecipeCard extends CodexBlocks.Block {

        final CrucibleRecipes.Recipe recipe;
        List<class_5481> lines = List.of();

        CrucibleRecipeCard(CrucibleRecipes.Recipe recipe) {
            this.recipe = recipe;
        }

        /**
         * The worked item is chosen by recipe kind. MOURNER picks a piece of gear by recipe key
         * and falls back to a default item for other keys.
         */
        private class_1799 work() {
            return switch (recipe.kind()) {
                case REFORGE -> new class_1799(class_1802.field_8403);
                case MOURNER -> switch (recipe.key()) {
                    case "mourner_hood" -> new class_1799(class_1802.field_8743);
                    case "mourner_robe" -> new class_1799(class_1802.field_8523);
                    case "mourner_leggings" -> new class_1799(class_1802.field_8396);
                    default -> new class_1799(class_1802.field_8660);
                };
                case AWAKEN -> new class_1799(ModItems.SOUL_KING_ARSENAL);
                case SPECTRAL -> new class_1799(class_1802.field_8802);
                case REMEMBER -> new class_1799(class_1802.field_8802);
            };
        }

        /**
         * REMEMBER shows the worked item tagged with the REMEMBERED component. Other kinds show
         * the recipe's result, or the worked item when the result is null.
         */
        private class_1799 result() {
            if (recipe.kind() == CrucibleRecipes.Kind.REMEMBER) {
                class_1799 out = work();
                out.method_57379(ModComponents.REMEMBERED, class_3902.field_17274);
                return out;
            }
            return recipe.result() != null ? new class_1799(recipe.result()) : work();
        }

        @Override
        int layout(CodexScreen s, int w) {
            lines = s.font().method_1728(
                    class_2561.method_43471("codex.remnants.crucible_recipe." + recipe.key()), w - 16);
            // Height is 32 px for the slot row, plus the wrapped description lines, plus 4.
            return height = 32 + lines.size() * CodexScreen.LINE_H + 4;
        }

        @Override
        void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float a, boolean inView) {
            CodexScreen.card(g, x, y, w, height, CodexScreen.fade(CodexScreen.C_SURFACE, a), CodexScreen.fade(CodexScreen.C_BORDER, a));

            // Slots run left to right. With two ingredients, relative to sx: work at 0, "+" at 26,
            // ingredients at 36 and 58, arrow at 82, result at 94.
            int sx = x + 6, sy = y + 6;
            slot(g, sx, sy, CodexScreen.C_BORDER_HI, a);
            s.item(g, work(), sx + 2, sy + 2, inView);
            int px = sx + 26;
            g.method_51433(s.font(), "+", px, sy + 6, CodexScreen.fade(CodexScreen.C_MUTED, a), false);
            px += 10;
            for (CrucibleRecipes.Need need : recipe.needs()) {
                slot(g, px, sy, CodexScreen.C_BORDER, a);
                s.item(g, new class_1799(need.item(), need.count()), px + 2, sy + 2, inView);
                px += 22;
            }
            CodexAtlas.glyph(g, CodexAtlas.Glyph.RIGHT, px + 2, sy + 6, CodexScreen.fade(CodexScreen.C_GOLD, a));
            px += 14;
            slot(g, px, sy, CodexScreen.C_GOLD, a);
            s.item(g, result(), px + 2, sy + 2, inView);

            s.lines(g, lines, x + 8, y + 32, CodexScreen.fade(CodexScreen.C_BODY, a));
        }

        /**
         * A slot is a 20x20 bordered box with an 18x18 dark fill inset by 1 px.
         */
        private static void slot(class_332 g, int x, int y, int border, float a) {
            CodexScreen.box(g, x, y, 20, 20, CodexScreen.fade(border, a));
            CodexScreen.box(g, x + 1, y + 1, 18, 18, CodexScreen.fade(0xFF120E1A, a));
        }
    }

    private CodexCraft() {}

}
