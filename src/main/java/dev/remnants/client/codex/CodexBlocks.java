/*
 * Builds the Codex's page content as ordered lists of Block objects. build(s, c) switches on the
 * chapter and appends blocks, mostly through the helpers t, section and recipe. Each block follows
 * the same cycle: layout(s, w) caches its lines, stores its height and returns it; render paints
 * the block at a position the caller supplies; click and drag handle input. render, click and the
 * button helpers read the cached lines and height, so layout must run first. Several blocks read
 * ClientResonance, ClientChronicle or the current recipe lookup while rendering, so rank, points,
 * branch state and recipes follow the live values on every frame.
 */
package dev.remnants.client.codex;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.remnants.Chronicle;
import dev.remnants.RemnantsMod;
import dev.remnants.SoulResonance;
import dev.remnants.crafting.CrucibleRecipes;
import dev.remnants.item.EpitaphData;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.net.BranchPayload;
import dev.remnants.net.ResonancePayload;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1860;
import net.minecraft.class_1869;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_408;
import net.minecraft.class_5481;
import net.minecraft.class_8786;

/**
 * Composable content for the Codex.
 *
 * <p>Every chapter is a list of {@link Block}s. Each block knows how to lay itself out for a given
 * width and how to paint itself given a {@link CodexScreen} context, so chapters compose text,
 * items, 3D portraits, schematics and recipes without the screen knowing anything specific.</p>
 *
 * <p>Adding a chapter is adding a case to {@link #build}. Cards declare their own hover and
 * click behaviour (see {@link ChronicleCard}); the screen only lays out and dispatches.</p>
 */
@Environment(EnvType.CLIENT)
final class CodexBlocks {

	/**
	 * Only static members and nested types live here, so the class is never instantiated.
	 */
	private CodexBlocks() {}

	/** Content block: lays itself out, draws itself, and may claim a click or a canvas drag. */
	@Environment(EnvType.CLIENT)
	abstract static class Block {
		/**
		 * Set by layout and read back by render, click and the button helpers for card heights and
		 * bottom-anchored positions; it stays 0 until layout has run.
		 */
		int height;
		/**
		 * Every implementation stores the value in height and returns the same number, so callers
		 * can stack blocks by adding the returned heights.
		 */
		abstract int layout(CodexScreen s, int w);
		/**
		 * fade scales every colour through CodexScreen.fade. inView is forwarded to canHover and
		 * item so hover effects can be suppressed, and mx and my are in the same coordinates as x
		 * and y.
		 */
		abstract void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView);
		/** True when the click landed on this block (it may also open a chapter). */
		boolean click(CodexScreen s, int x, int y, int w, double mx, double my) {
			// By default a block takes no clicks, so the screen keeps looking for another target.
			return false;
		}
		/** The screen forwards canvas drags to the block the cursor was over when it began. */
		void drag(double dx, double dy) {
		}
	}

	@Environment(EnvType.CLIENT)
	static final class Heading extends Block {
		final class_2561 text;
		final int color;

		Heading(class_2561 text, int color) {
			this.text = text;
			this.color = color;
		}

		@Override
		int layout(CodexScreen s, int w) {
			// The height is fixed at 14 whatever the width: text sits at y + 1 and the rule at y +
			// 12, leaving one pixel below it.
			return height = 14;
		}

		@Override
		void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView) {
			g.method_51439(s.font(), text, x, y + 1, CodexScreen.fade(CodexScreen.C_TEXT, fade), false);
			// The full-width border rule is drawn first, and the 18 px chapter-coloured stub is
			// then painted over its left end; in the other order the stub would be hidden.
			g.method_25294(x, y + 12, x + w, y + 13, CodexScreen.fade(CodexScreen.C_BORDER, fade));
			g.method_25294(x, y + 12, x + 18, y + 13, CodexScreen.fade(color, fade));
		}
	}

	@Environment(EnvType.CLIENT)
	static final class Paragraph extends Block {
		final class_2561 text;
		/**
		 * Empty until layout fills it for the current width, so render before layout draws
		 * nothing.
		 */
		List<class_5481> lines = List.of();

		Paragraph(class_2561 text) {
			this.text = text;
		}

		@Override
		int layout(CodexScreen s, int w) {
			lines = s.font().method_1728(text, w);
			// The height is one LINE_H per line minus 1, dropping the gap after the last line.
			// Three lines give 3 × LINE_H − 1, and zero lines give −1.
			return height = lines.size() * CodexScreen.LINE_H - 1;
		}

		@Override
		void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView) {
			s.lines(g, lines, x, y, CodexScreen.fade(CodexScreen.C_BODY, fade));
		}
	}

	@Environment(EnvType.CLIENT)
	enum Kind {
		/**
		 * Each kind pairs an ARGB accent colour, used for the side bar and glyph, with the glyph
		 * drawn beside the text.
		 */
		TIP(0xFF56E1E6, CodexAtlas.Glyph.INFO), WARN(0xFFEB7A6E, CodexAtlas.Glyph.WARN), LORE(0xFFE3B95E, CodexAtlas.Glyph.DOT);

		final int color;
		final CodexAtlas.Glyph glyph;

		Kind(int color, CodexAtlas.Glyph glyph) {
			this.color = color;
			this.glyph = glyph;
		}
	}

	@Environment(EnvType.CLIENT)
	static final class Callout extends Block {
		final Kind kind;
		final class_2561 text;
		List<class_5481> lines = List.of();

		Callout(Kind kind, class_2561 text) {
			this.kind = kind;
			// Only LORE callouts get this styling, the same class_124.field_1056 treatment the
			// home page motto and branch mottos receive. TIP and WARN keep the component exactly
			// as passed.
			this.text = kind == Kind.LORE ? text.method_27661().method_27692(class_124.field_1056) : text;
		}

		@Override
		int layout(CodexScreen s, int w) {
			// Text starts at x + 21, so 26 px are taken from the width to leave room for the
			// accent bar, the glyph and a right margin.
			lines = s.font().method_1728(text, w - 26);
			// The extra 11 px covers the 6 px top offset of the text plus padding below the last
			// line.
			return height = lines.size() * CodexScreen.LINE_H + 11;
		}

		@Override
		void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView) {
			CodexScreen.card(g, x, y, w, height, CodexScreen.fade(CodexScreen.C_SURFACE, fade), CodexScreen.fade(CodexScreen.C_BORDER, fade));
			// A 2 px bar in the kind's colour runs along the inner left edge, inset 2 px from the
			// top and bottom of the card.
			g.method_25294(x + 1, y + 2, x + 3, y + height - 2, CodexScreen.fade(kind.color, fade));
			CodexAtlas.glyph(g, kind.glyph, x + 8, y + 6, CodexScreen.fade(kind.color, fade));
			s.lines(g, lines, x + 21, y + 6, CodexScreen.fade(CodexScreen.C_BODY, fade));
		}
	}

	/** A row of the items the text is talking about. */
	@Environment(EnvType.CLIENT)
	static final class Items extends Block {
		/**
		 * Kept exactly as given; render draws every entry in order.
		 */
		final class_1799[] stacks;

		Items(class_1799... stacks) {
			this.stacks = stacks;
		}

		@Override
		int layout(CodexScreen s, int w) {
			// One 22 px row whatever the stack count; layout ignores w and all stacks sit on a
			// single line.
			return height = 22;
		}

		@Override
		void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView) {
			for (int i = 0; i < stacks.length; i++) {
				// Tiles are 22 px wide with a 4 px gap, a stride of 26, so the third tile starts
				// at x + 52.
				int tx = x + i * 26;
				// Hover needs both canHover(inView) and the cursor inside this tile; only the
				// hovered tile gets the brighter surface and border.
				boolean over = s.canHover(inView) && s.inside(mx, my, tx, y, 22, 22);
				CodexScreen.card(g, tx, y, 22, 22,
						CodexScreen.fade(over ? CodexScreen.C_SURFACE_HI : CodexScreen.C_SURFACE, fade),
						CodexScreen.fade(over ? CodexScreen.C_BORDER_HI : CodexScreen.C_BORDER, fade));
				// A 3 px inset on each side centres a 16 px item inside the 22 px tile.
				s.item(g, stacks[i], tx + 3, y + 3, inView);
			}
		}
	}

	/**
	 * A recipe card read from the live recipe manager: ingredient grid on the left (cycling
	 * through the options of each ingredient), the output on the right.
	 */
	@Environment(EnvType.CLIENT)
	static final class RecipeCard extends Block {
		/**
		 * Resolved through the recipe lookup on every render rather than once, so a recipe that
		 * becomes available later appears without rebuilding the page.
		 */
		final class_2960 id;

		RecipeCard(class_2960 id) {
			this.id = id;
		}

		@Override
		int layout(CodexScreen s, int w) {
			// 70 = 8 px top inset + three 18 px slots (54) + 8 px bottom.
			return height = 70;
		}

		/**
		 * The outer box in the border colour is overdrawn by a dark box one pixel smaller on every
		 * side, leaving a 1 px frame.
		 */
		private static void slot(class_332 g, int x, int y, int size, int border, float fade) {
			CodexScreen.box(g, x, y, size, size, CodexScreen.fade(border, fade));
			CodexScreen.box(g, x + 1, y + 1, size - 2, size - 2, CodexScreen.fade(0xFF120E1A, fade));
		}

		@Override
		void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView) {
			CodexScreen.card(g, x, y, w, height, CodexScreen.fade(CodexScreen.C_SURFACE, fade), CodexScreen.fade(CodexScreen.C_BORDER, fade));
			// The empty grid, arrow and result slot are painted before the lookup, so the frame
			// still appears when the recipe cannot be found.
			int gx = x + 8, gy = y + 8;
			for (int r = 0; r < 3; r++) {
				for (int c = 0; c < 3; c++) {
					slot(g, gx + c * 18, gy + r * 18, 18, CodexScreen.C_BORDER, fade);
				}
			}
			CodexAtlas.glyph(g, CodexAtlas.Glyph.RIGHT, gx + 62, gy + 23, CodexScreen.fade(CodexScreen.C_GOLD, fade));
			// The result slot is 26 px tall at gy + 14, so its centre (gy + 27) lines up with the
			// centre of the 54 px grid.
			int rx = gx + 78, ry = gy + 14;
			slot(g, rx, ry, 26, CodexScreen.C_GOLD, fade);

			class_310 mc = class_310.method_1551();
			// When mc.field_1687 is null or the id is not found, holder is null and the card keeps
			// only its empty frame.
			class_8786<?> holder = mc.field_1687 == null ? null
					: mc.field_1687.method_8433().method_8130(id).orElse(null);
			if (holder == null) {
				return;
			}

			class_1860<?> recipe = holder.comp_1933();
			// For class_1869 recipes the column count is method_8150, and the ox/oy offsets centre
			// the shape in 3×3 by integer division. A 1-wide, 2-tall shape gives ox = 1 and oy =
			// 0, so it fills the middle column's top two rows. Other recipes use three columns and
			// no offset.
			int cw = recipe instanceof class_1869 sh ? sh.method_8150() : 3;
			int ox = recipe instanceof class_1869 sh ? (3 - sh.method_8150()) / 2 : 0;
			int oy = recipe instanceof class_1869 sh ? (3 - sh.method_8158()) / 2 : 0;
			List<class_1856> ingredients = recipe.method_8117();
			// Capped at nine so extra ingredients never land outside the grid.
			for (int i = 0; i < ingredients.size() && i < 9; i++) {
				class_1799[] options = ingredients.get(i).method_8105();
				// An ingredient with no options leaves its slot blank, but i still advances, so
				// the ingredients after it keep their grid positions.
				if (options.length == 0) {
					continue;
				}
				// The option index changes every 24 ticks. At ticks = 50 with three options, 50 /
				// 24 = 2 and 2 % 3 = 2, so the third option shows. The slot comes from column i %
				// cw and row i / cw, inset 1 px inside the 18 px slot.
				s.item(g, options[(s.ticks / 24) % options.length],
						gx + (ox + i % cw) * 18 + 1, gy + (oy + i / cw) * 18 + 1, inView);
			}

			// mc.field_1687 cannot be null here, because holder was only non-null when it was
			// present.
			class_1799 result = recipe.method_8110(mc.field_1687.method_30349());
			s.item(g, result, rx + 5, ry + 5, inView);
			int tx = rx + 34;
			// The name and caption are drawn only when more than 40 px remain between tx and the
			// card's right edge, so narrow cards show just the grid and result.
			if (tx + 40 < x + w) {
				class_327 f = s.font();
				// The name is limited to the width from tx to 8 px before the card's right edge.
				String name = f.method_27523(result.method_7964().getString(), x + w - tx - 8);
				g.method_51439(f, class_2561.method_43470(name), tx, ry + 4, CodexScreen.fade(CodexScreen.C_TEXT, fade), false);
				g.method_51439(f, class_2561.method_43471("codex.remnants.ui.crafting"), tx, ry + 15,
						CodexScreen.fade(CodexScreen.C_MUTED, fade), false);
			}
		}
	}

	/** A living creature on the page, turnable by hand. */
	@Environment(EnvType.CLIENT)
	static final class Portrait extends Block {
		/**
		 * The creature is looked up from s.portraits on every render, so the block itself holds no
		 * entity.
		 */
		final Function<CodexPortraits, class_1309> who;
		final class_2561 title;
		final class_2561 text;
		/**
		 * Passed unchanged to s.entity; the chapters pass values from 15 to 40.
		 */
		final float scale;
		List<class_5481> lines = List.of();

		// Drag-to-turn. Until touched, the portrait sways on its own.
		float userYaw;
		/**
		 * Nothing in this class sets touched back to false, so once grabbed the portrait keeps the
		 * hand-set yaw for as long as this block instance lives.
		 */
		boolean touched;

		Portrait(Function<CodexPortraits, class_1309> who, class_2561 title, class_2561 text, float scale) {
			this.who = who;
			this.title = title;
			this.text = text;
			this.scale = scale;
		}

		@Override
		int layout(CodexScreen s, int w) {
			lines = s.font().method_1728(text, w - 112);
			// Text starts at x + 108, so the wrap width leaves 112 px for the stage and margins.
			// The height has a floor of 100, which keeps the stage (height − 8) at least 92 px
			// tall when the description is short.
			return height = Math.max(100, 26 + lines.size() * CodexScreen.LINE_H + 8);
		}

		@Override
		void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView) {
			CodexScreen.card(g, x, y, w, height, CodexScreen.fade(CodexScreen.C_SURFACE, fade), CodexScreen.fade(CodexScreen.C_BORDER, fade));
			// A 96 px wide stage inset 4 px from the card; click tests exactly the same rectangle.
			int sx = x + 4, sy = y + 4, sw = 96, sh = height - 8;
			g.method_25296(sx, sy, sx + sw, sy + sh,
					CodexScreen.fade(0xFF2E2647, fade), CodexScreen.fade(0xFF0D0A14, fade));
			// A pedestal under the creature.
			g.method_25294(sx + 18, sy + sh - 9, sx + sw - 18, sy + sh - 8, CodexScreen.fade(0x30FFFFFF, fade));

			float t = s.ticks + s.partialTick;
			// Until the portrait is touched, the yaw follows class_3532.method_15374(t * 0.02F)
			// scaled by 30, using the partial tick for smooth motion; after that userYaw alone
			// decides.
			float yaw = touched ? userYaw : class_3532.method_15374(t * 0.02F) * 30F;
			// The entity is drawn only once fade passes 0.6, so it appears late in a fade-in while
			// the card and text fade earlier.
			if (fade > 0.6F) {
				s.entity(g, who.apply(s.portraits), sx, sy, sx + sw, sy + sh, scale, yaw);
			}
			// Grab-hint: the creature can be spun by hand.
			CodexAtlas.glyph(g, CodexAtlas.Glyph.ROTATE, sx + 4, sy + sh - 13,
					CodexScreen.fade(s.canHover(inView) && s.inside(mx, my, sx, sy, sw, sh)
							? CodexScreen.C_TEXT : CodexScreen.C_MUTED, fade * 0.8F));

			g.method_51439(s.font(), title, x + 108, y + 9, CodexScreen.fade(CodexScreen.C_TEXT, fade), false);
			s.lines(g, lines, x + 108, y + 23, CodexScreen.fade(CodexScreen.C_BODY, fade));
		}

		@Override
		boolean click(CodexScreen s, int x, int y, int w, double mx, double my) {
			// Grabbing the portrait starts a turn from wherever its sway currently is.
			if (s.inside(mx, my, x + 4, y + 4, 96, height - 8)) {
				if (!touched) {
					// On the first grab userYaw is seeded with the current sway angle, so the
					// creature does not snap back to zero when the player takes hold.
					userYaw = class_3532.method_15374((s.ticks + s.partialTick) * 0.02F) * 30F;
				}
				touched = true;
				return true;
			}
			return false;
		}

		@Override
		void drag(double dx, double dy) {
			// Only horizontal movement turns the creature, at 2.5 per pixel: a 12 px drag adds 30
			// to the yaw. dy is ignored.
			userYaw += (float) dx * 2.5F;
		}
	}

	/** The home page's header: the glowing emblem, the cover title, the motto and the prologue. */
	@Environment(EnvType.CLIENT)
	static final class Hero extends Block {
		List<class_5481> lines = List.of();

		@Override
		int layout(CodexScreen s, int w) {
			// Text starts at x + 56, so 62 px leave room for the emblem and a 6 px right margin.
			lines = s.font().method_1728(class_2561.method_43471("codex.remnants.prologue.text"), w - 62);
			// 30 px cover the scaled cover title and the motto above the prologue; the 56 px floor
			// keeps the emblem from being clipped when the prologue is short.
			return height = Math.max(56, 30 + lines.size() * CodexScreen.LINE_H + 6);
		}

		@Override
		void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView) {
			class_327 f = s.font();
			float t = s.ticks + s.partialTick;
			// A faint pulsing glow behind the emblem.
			RenderSystem.enableBlend();
			g.method_51422(0.34F, 0.88F, 0.9F, (0.22F + 0.1F * class_3532.method_15374(t * 0.06F)) * fade);
			g.method_51448().method_22903();
			// The translate and 1.5 scale stretch the 32 px glow region to 48 px starting at x −
			// 4, y − 4, centred behind the emblem; the pop right after keeps the scale from
			// reaching later draws.
			g.method_51448().method_46416(x - 4, y - 4, 0);
			g.method_51448().method_22905(1.5F, 1.5F, 1F);
			g.method_25290(CodexAtlas.TEX, 0, 0, CodexAtlas.GLOW[0], CodexAtlas.GLOW[1], 32, 32, CodexAtlas.TW, CodexAtlas.TH);
			g.method_51448().method_22909();
			// The tint is reset to white with only the fade alpha for the emblem, then to full
			// white after it. Without the final reset, every block drawn afterwards would inherit
			// the tint.
			g.method_51422(1F, 1F, 1F, fade);

			CodexAtlas.blit(g, CodexAtlas.EMBLEM, x + 4, y + 2);
			g.method_51422(1F, 1F, 1F, 1F);

			g.method_51448().method_22903();
			// The title is drawn at 0, 0 after the translate, so the 1.5 scale enlarges it around
			// its own corner instead of pushing it away from x + 56.
			g.method_51448().method_46416(x + 56, y + 2, 0);
			g.method_51448().method_22905(1.5F, 1.5F, 1F);
			g.method_51439(f, class_2561.method_43471("codex.remnants.cover"), 0, 0,
					CodexScreen.fade(CodexScreen.C_TEXT, fade), false);
			g.method_51448().method_22909();
			g.method_51439(f, class_2561.method_43471("codex.remnants.motto")
					.method_27692(class_124.field_1056), x + 56, y + 17, CodexScreen.fade(CodexScreen.C_GOLD, fade), false);
			s.lines(g, lines, x + 56, y + 30, CodexScreen.fade(CodexScreen.C_BODY, fade));
		}
	}

	/**
	 * The home page's chapter doors. Each is a card with the chapter's own colour, icon and first
	 * lines of description; clicking one opens that chapter.
	 */
	@Environment(EnvType.CLIENT)
	static final class ChapterCards extends Block {
		/**
		 * The card height; cards stack at H + 6 with a 6 px gap between rows.
		 */
		static final int H = 44;
		/**
		 * Every chapter except HOME, in enum order; the index into this list is shared with desc
		 * and lift.
		 */
		final List<CodexScreen.Chapter> chapters = new ArrayList<>();
		final List<List<class_5481>> desc = new ArrayList<>();
		/**
		 * One eased hover value per card, from 0 to 1, driving the lift, surface blend and border
		 * blend.
		 */
		final float[] lift;

		ChapterCards() {
			for (CodexScreen.Chapter c : CodexScreen.Chapter.values()) {
				if (c != CodexScreen.Chapter.HOME) {
					chapters.add(c);
				}
			}
			// Sized after filtering, so it always matches chapters.size().
			lift = new float[chapters.size()];
		}

		private int cardW(int w) {
			// Two columns with a 6 px gap: w = 200 gives two 97 px cards.
			return (w - 6) / 2;
		}

		@Override
		int layout(CodexScreen s, int w) {
			desc.clear();
			for (CodexScreen.Chapter c : chapters) {
				List<class_5481> l = s.font().method_1728(
						class_2561.method_43471("codex.remnants.chapter." + c.key() + ".desc"), cardW(w) - 36);
				// At most two description lines are kept per card, so every card fits the fixed
				// height H.
				desc.add(l.subList(0, Math.min(2, l.size())));
			}
			// Rows round up for an odd count: 7 chapters make 4 rows and a height of 4 × 50 − 6 =
			// 194.
			int rows = (chapters.size() + 1) / 2;
			return height = rows * (H + 6) - 6;
		}

		@Override
		void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView) {
			int cw = cardW(w);
			for (int i = 0; i < chapters.size(); i++) {
				CodexScreen.Chapter c = chapters.get(i);
				int cx = x + (i % 2) * (cw + 6);
				int cy = y + (i / 2) * (H + 6);
				boolean over = s.canHover(inView) && s.inside(mx, my, cx, cy, cw, H);
				// Each render moves lift 35% of the way toward 1 while hovered, or toward 0
				// otherwise: from 0 it reaches 0.35, then 0.5775.
				lift[i] += ((over ? 1 : 0) - lift[i]) * 0.35F;
				// Rounding turns the eased value into a 0 or 1 px rise; at 0.5775 the card is
				// drawn one pixel higher.
				int up = Math.round(lift[i]);

				CodexScreen.card(g, cx, cy - up, cw, H,
						CodexScreen.fade(CodexScreen.mix(CodexScreen.C_SURFACE, CodexScreen.C_SURFACE_HI, lift[i]), fade),
						CodexScreen.fade(CodexScreen.mix(CodexScreen.C_BORDER, c.color, lift[i] * 0.8F), fade));
				// The chapter's colour, as a thin bar along the upper edge.
				g.method_25294(cx + 2, cy - up + 1, cx + cw - 2, cy - up + 2, CodexScreen.fade(c.color, fade));

				if (fade > 0.5F) {
					// The item icon is drawn only above half fade, while the card and text fade in
					// throughout.
					g.method_51445(c.icon, cx + 8, cy - up + 8);
				}
				// The title is fitted to the card width minus the 30 px icon column and a margin.
				g.method_51439(s.font(), s.fit(c.title(), cw - 36), cx + 30, cy - up + 8,
						CodexScreen.fade(CodexScreen.C_TEXT, fade), false);
				s.lines(g, desc.get(i), cx + 30, cy - up + 20, CodexScreen.fade(CodexScreen.C_MUTED, fade));
			}
		}

		@Override
		boolean click(CodexScreen s, int x, int y, int w, double mx, double my) {
			int cw = cardW(w);
			for (int i = 0; i < chapters.size(); i++) {
				// Hit tests use the resting position without the lift, matching the layout grid in
				// render.
				int cx = x + (i % 2) * (cw + 6);
				int cy = y + (i / 2) * (H + 6);
				if (s.inside(mx, my, cx, cy, cw, H)) {
					s.openChapter(chapters.get(i));
					return true;
				}
			}
			return false;
		}
	}

	// ---------------------------------------------------------------------- resonance

	/**
	 * The player's rank, sigil and progress toward the next rank.
	 *
	 * <p><b>Compact</b> sits on the home page and opens {@link CodexScreen.Chapter#PATH} when
	 * clicked. <b>Full</b> also lists the record behind the rank and, once earned, the Last
	 * Breath status.</p>
	 */
	@Environment(EnvType.CLIENT)
	static final class RankCard extends Block {
		/**
		 * Decides between the compact home version, which is clickable, and the full Path version
		 * with its record rows and Last Breath line.
		 */
		final boolean full;
		/** The progress bar eases toward the real value instead of jumping when points change. */
		float shown = 0;

		RankCard(boolean full) {
			this.full = full;
		}

		@Override
		int layout(CodexScreen s, int w) {
			// The height is fixed from the rank at layout time: the full card is 94, plus 12 once
			// the rank reaches the Last Breath perk, and the compact card is 50. A rank change
			// afterwards does not resize the card until layout runs again.
			int rank = SoulResonance.rankOf(ClientResonance.get().points());
			return height = full ? 94 + (rank >= SoulResonance.Perk.LAST_BREATH.rank ? 12 : 0) : 50;
		}

		@Override
		void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView) {
			class_327 f = s.font();
			ResonancePayload r = ClientResonance.get();
			int rank = SoulResonance.rankOf(r.points());
			// Only the compact card highlights on hover, because only it responds to clicks.
			boolean over = !full && s.canHover(inView) && s.inside(mx, my, x, y, w, height);
			CodexScreen.card(g, x, y, w, height,
					CodexScreen.fade(over ? CodexScreen.C_SURFACE_HI : CodexScreen.C_SURFACE, fade),
					CodexScreen.fade(over ? CodexScreen.C_BORDER_HI : CodexScreen.C_BORDER, fade));

			CodexAtlas.blit(g, CodexAtlas.sigil(rank, false), x + 8, y + 8);
			g.method_51439(f, class_2561.method_43471("resonance.remnants.rank." + rank),
					x + 36, y + 9, CodexScreen.fade(CodexScreen.C_GOLD, fade), false);
			g.method_51439(f, class_2561.method_43469("codex.remnants.path.rank_of", rank),
					x + 36, y + 20, CodexScreen.fade(CodexScreen.C_MUTED, fade), false);

			String pts = class_2561.method_43469("codex.remnants.path.points", r.points()).getString();
			g.method_51433(f, pts, x + w - 8 - f.method_1727(pts), y + 9, CodexScreen.fade(CodexScreen.C_TEXT, fade), false);
			// THRESHOLDS[rank] is the point total for the next rank. At or past the end of the
			// array, next is −1 and no "next" line is drawn; a threshold of 0 is skipped too.
			int next = rank >= SoulResonance.THRESHOLDS.length ? -1 : SoulResonance.THRESHOLDS[rank];
			if (next > 0) {
				// Shows the points still missing, next − points.
				String n = class_2561.method_43469("codex.remnants.ui.next", next - r.points()).getString();
				g.method_51433(f, n, x + w - 8 - f.method_1727(n), y + 20, CodexScreen.fade(CodexScreen.C_MUTED, fade), false);
			}

			// shown moves 12% of the remaining gap toward progressToNext on each render.
			shown += (CodexScreen.progressToNext(r.points()) - shown) * 0.12F;
			int bx = x + 8, by = y + 36, bw = w - 16;
			CodexScreen.box(g, bx, by, bw, 6, CodexScreen.fade(CodexScreen.C_BORDER, fade));
			// The fill is skipped until the eased value passes 1%, and it is at least 3 px wide
			// once drawn. The highlight stripe is one pixel tall, inset 1 px on each side.
			if (shown > 0.01F) {
				CodexScreen.box(g, bx, by, Math.max(3, Math.round(bw * shown)), 6, CodexScreen.fade(CodexScreen.C_ACCENT, fade));
				g.method_25294(bx + 1, by + 1, bx + Math.max(2, Math.round(bw * shown)) - 1, by + 2,
						CodexScreen.fade(0x60FFFFFF, fade));
			}
			if (!full) {
				return;
			}

			// Six label/value pairs laid out in two columns, 10 px per row from y + 50, so the
			// third row sits at y + 70.
			Object[][] rows = {
					{"codex.remnants.path.own", r.laidOwn()},
					{"codex.remnants.path.forgotten", r.laidForgotten()},
					{"codex.remnants.path.others", r.laidOthers()},
					{"codex.remnants.path.kings", r.kingsSlain()},
					{"codex.remnants.path.streak", r.streak()},
					{"codex.remnants.path.waiting", r.remnantsOut()},
			};
			// Each column is half of what remains after two 8 px margins and an 8 px gap between
			// the columns.
			int col = (w - 24) / 2;
			for (int i = 0; i < rows.length; i++) {
				int rx = x + 8 + (i % 2) * (col + 8);
				int ry = y + 50 + (i / 2) * 10;
				g.method_51439(f, class_2561.method_43471((String) rows[i][0]), rx, ry,
						CodexScreen.fade(CodexScreen.C_MUTED, fade), false);
				String v = rows[i][1].toString();
				// Values are right-aligned to the column's edge and labels left-aligned.
				g.method_51433(f, v, rx + col - f.method_1727(v), ry, CodexScreen.fade(CodexScreen.C_TEXT, fade), false);
			}

			if (rank >= SoulResonance.Perk.LAST_BREATH.rank) {
				// Last Breath: ready, or the minutes left until it is.
				int left = ClientResonance.lastBreathTicks();
				class_2561 status = left <= 0
						? class_2561.method_43471("codex.remnants.path.breath_ready")
						: class_2561.method_43469("codex.remnants.path.breath_wait", (left + 1199) / 1200);
				// y + 82 falls within the extra 12 px that layout adds for this rank.
				g.method_51439(f, status, x + 8, y + 52 + 30,
						CodexScreen.fade(left <= 0 ? CodexScreen.C_ACCENT : CodexScreen.C_MUTED, fade), false);
			}
		}

		@Override
		boolean click(CodexScreen s, int x, int y, int w, double mx, double my) {
			// Only the compact card navigates; the full card is already the PATH page and ignores
			// clicks.
			if (!full && s.inside(mx, my, x, y, w, height)) {
				s.openChapter(CodexScreen.Chapter.PATH);
				return true;
			}
			return false;
		}
	}

	@Environment(EnvType.CLIENT)
	static final class PerkCard extends Block {
		final SoulResonance.Perk perk;
		List<class_5481> lines = List.of();

		PerkCard(SoulResonance.Perk perk) {
			this.perk = perk;
		}

		@Override
		int layout(CodexScreen s, int w) {
			// Description text starts at x + 36, so 44 px are taken from the wrap width.
			lines = s.font().method_1728(class_2561.method_43471("resonance.remnants.perk." + perk.key() + ".desc"), w - 44);
			// 22 px for the sigil and name row, one LINE_H per description line, and 2 px of
			// padding.
			return height = 22 + lines.size() * CodexScreen.LINE_H + 2;
		}

		@Override
		void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView) {
			class_327 f = s.font();
			// Read live on every render, so a perk flips to earned as soon as the client's point
			// total reaches its rank.
			boolean got = SoulResonance.rankOf(ClientResonance.get().points()) >= perk.rank;
			CodexScreen.card(g, x, y, w, height, CodexScreen.fade(CodexScreen.C_SURFACE, fade),
					CodexScreen.fade(got ? 0xFF6B5A2E : CodexScreen.C_BORDER, fade));

			CodexAtlas.blit(g, CodexAtlas.sigil(perk.rank, !got), x + 7, y + 6);
			class_2561 name = class_2561.method_43471("resonance.remnants.perk." + perk.key());
			g.method_51439(f, name, x + 36, y + 7, CodexScreen.fade(got ? CodexScreen.C_TEXT : CodexScreen.C_MUTED, fade), false);

			class_2561 status = got ? class_2561.method_43471("codex.remnants.path.earned")
					: class_2561.method_43469("codex.remnants.path.needs",
							SoulResonance.THRESHOLDS[perk.rank - 1]);
			// The status span is the text width plus 13 for the glyph and its gap. It is
			// right-aligned 8 px from the edge, with the glyph at its start and the text 12 px
			// further right.
			int sw = f.method_27525(status) + 13;
			CodexAtlas.glyph(g, got ? CodexAtlas.Glyph.CHECK : CodexAtlas.Glyph.LOCK,
					x + w - 8 - sw, y + 6, CodexScreen.fade(got ? CodexScreen.C_ACCENT : CodexScreen.C_MUTED, fade));
			g.method_51439(f, status, x + w - 8 - sw + 12, y + 7,
					CodexScreen.fade(got ? CodexScreen.C_ACCENT : CodexScreen.C_MUTED, fade), false);
			s.lines(g, lines, x + 36, y + 19, CodexScreen.fade(got ? CodexScreen.C_BODY : CodexScreen.C_MUTED, fade));
		}
	}

	/**
	 * A chronicle entry as a card. It carries its own button: clicking it opens chat with the
	 * memorial line typed out, ready for the player to send or not.
	 */
	@Environment(EnvType.CLIENT)
	static final class ChronicleCard extends Block {
		final Chronicle.Entry entry;
		List<class_5481> cause = List.of();
		/**
		 * Empty until layout fills them; click reuses when and place as cached by the latest
		 * layout.
		 */
		class_2561 when = class_2561.method_43473();
		class_2561 place = class_2561.method_43473();
		class_2561 meta = class_2561.method_43473();
		class_2561 coords = class_2561.method_43473();

		ChronicleCard(Chronicle.Entry entry) {
			this.entry = entry;
		}

		@Override
		int layout(CodexScreen s, int w) {
			EpitaphData d = entry.epitaph();
			// Wrapped 20 px narrower than the card, for the left bar and text inset.
			cause = s.font().method_1728(d.cause(), w - 20);
			when = d.unknown()
					? class_2561.method_43471("epitaph.remnants.long_ago")
					: class_2561.method_43469("epitaph.remnants.day", d.day());
			// When method_12829 yields null the key falls back to "overworld"; otherwise the key
			// is method_12832 of the parsed id, which then names the dimension translation.
			class_2960 dim = class_2960.method_12829(d.dimension());
			String key = dim == null ? "overworld" : dim.method_12832();
			place = class_2561.method_48321("epitaph.remnants.dim." + key, key);
			// An echo rank above 0 adds the rank's name to the tail; otherwise the shorter form
			// carries just place and levels.
			meta = d.rank() > 0
					? class_2561.method_43469("epitaph.remnants.tail", place, d.levels(),
							class_2561.method_43471("entity.remnants_of_the_past.echo_rank." + d.rank()))
					: class_2561.method_43469("epitaph.remnants.tail_unknown", place, d.levels());
			// Block coordinates joined as "x y z", shown on the button and measured for its width.
			coords = class_2561.method_43470(d.pos().method_10263() + " " + d.pos().method_10264() + " " + d.pos().method_10260());
			// header + cause + source line + button row
			return height = 17 + cause.size() * CodexScreen.LINE_H + 3 + 10 + 17 + 4;
		}

		/** {x, y, w, h} of the share button, relative to the card. */
		private int[] button(CodexScreen s) {
			class_327 f = s.font();
			// 14 px for the glyph, the coordinates, an 8 px gap, the label, then 6 px of trailing
			// padding, matching the offsets render uses.
			int w = 14 + f.method_27525(coords) + 8 + f.method_27525(class_2561.method_43471("codex.remnants.chronicle.to_chat")) + 6;
			// The button is anchored 19 px above the card's bottom, so it reads height and gives a
			// wrong position before layout has run.
			return new int[] {10, height - 19, w, 14};
		}

		@Override
		void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView) {
			class_327 f = s.font();
			EpitaphData d = entry.epitaph();
			boolean forgotten = d.unknown();
			CodexScreen.card(g, x, y, w, height, CodexScreen.fade(CodexScreen.C_SURFACE, fade), CodexScreen.fade(CodexScreen.C_BORDER, fade));
			// A warm bar when the dead have a name, a grey one when they are forgotten.
			g.method_25294(x + 3, y + 5, x + 5, y + height - 5,
					CodexScreen.fade(forgotten ? CodexScreen.C_MUTED : CodexScreen.C_GOLD, fade));

			g.method_51433(f, d.name(), x + 10, y + 7,
					CodexScreen.fade(forgotten ? CodexScreen.C_BODY : CodexScreen.C_GOLD, fade), false);
			if (forgotten) {
				class_2561 tag = class_2561.method_43471("codex.remnants.chronicle.from_grave");
				// The "from grave" tag starts 6 px after the measured width of the name.
				g.method_51439(f, tag, x + 10 + f.method_1727(d.name()) + 6, y + 7,
						CodexScreen.fade(CodexScreen.C_MUTED, fade), false);
			}
			g.method_51439(f, when, x + w - 8 - f.method_27525(when), y + 7, CodexScreen.fade(CodexScreen.C_MUTED, fade), false);
			s.lines(g, cause, x + 10, y + 7 + 10, CodexScreen.fade(CodexScreen.C_BODY, fade));
			// Reproduces the vertical sums from layout, so the meta line always sits directly
			// under the last cause line.
			int metaY = y + 7 + 10 + cause.size() * CodexScreen.LINE_H + 3;
			g.method_51439(f, meta, x + 10, metaY, CodexScreen.fade(CodexScreen.C_MUTED, fade), false);

			int[] b = button(s);
			// The hit test uses the card-relative button rectangle shifted by the card's position,
			// the same rectangle click tests.
			boolean over = s.canHover(inView) && s.inside(mx, my, x + b[0], y + b[1], b[2], b[3]);
			CodexScreen.card(g, x + b[0], y + b[1], b[2], b[3],
					CodexScreen.fade(over ? CodexScreen.C_SURFACE_HI : CodexScreen.C_SURFACE, fade),
					CodexScreen.fade(over ? CodexScreen.C_ACCENT : CodexScreen.C_BORDER_HI, fade));
			CodexAtlas.glyph(g, CodexAtlas.Glyph.RIGHT, x + b[0] + 3, y + b[1] + 3,
					CodexScreen.fade(over ? CodexScreen.C_ACCENT : CodexScreen.C_MUTED, fade));
			g.method_51439(f, coords, x + b[0] + 14, y + b[1] + 3, CodexScreen.fade(CodexScreen.C_TEXT, fade), false);
			g.method_51439(f, class_2561.method_43471("codex.remnants.chronicle.to_chat"),
					x + b[0] + 14 + f.method_27525(coords) + 8, y + b[1] + 3,
					CodexScreen.fade(over ? CodexScreen.C_ACCENT : CodexScreen.C_MUTED, fade), false);
		}

		@Override
		boolean click(CodexScreen s, int x, int y, int w, double mx, double my) {
			int[] b = button(s);
			// Clicks elsewhere on the card fall through, so only the button is interactive.
			if (!s.inside(mx, my, x + b[0], y + b[1], b[2], b[3])) {
				return false;
			}
			EpitaphData d = entry.epitaph();
			// The coordinates are read fresh from the entry, while when and place are the
			// components cached by layout.
			String text = class_2561.method_43469("codex.remnants.chronicle.share",
					d.name(), when, place, d.pos().method_10263(), d.pos().method_10264(), d.pos().method_10260()).getString();
			// Opens the chat box with the words waiting in it: the player says them, or doesn't.
			class_310.method_1551().method_1507(new class_408(text));
			return true;
		}
	}

	/**
	 * One branch of the Path, chosen on the page. The choice is sent to the server as a
	 * {@link BranchPayload}.
	 */
	@Environment(EnvType.CLIENT)
	static final class BranchCard extends Block {
		/**
		 * Both the suffix of every translation key for this card and the value sent in the
		 * payload.
		 */
		final String key;
		final class_1799 icon;
		List<class_5481> lines = List.of();

		BranchCard(String key, class_1935 icon) {
			this.key = key;
			// The icon stack is built once here and reused on every render.
			this.icon = new class_1799(icon);
		}

		@Override
		int layout(CodexScreen s, int w) {
			lines = s.font().method_1728(class_2561.method_43471("resonance.remnants.branch." + key + ".desc"), w - 44);
			// 22 px header, one LINE_H per description line, and a 22 px row for the
			// bottom-anchored button.
			return height = 22 + lines.size() * CodexScreen.LINE_H + 22;
		}

		/** 0 chosen, 1 may choose, 2 may change, 3 locked until the required rank. */
		private int state() {
			// The checks run in order, so the player's current branch reads 0 even when the rank
			// is below branchRank, and a lower rank locks the other branches before the
			// empty-branch test.
			ResonancePayload r = ClientResonance.get();
			if (key.equals(r.branch())) {
				return 0;
			}
			if (SoulResonance.rankOf(r.points()) < r.branchRank()) {
				return 3;
			}
			return r.branch().isEmpty() ? 1 : 2;
		}

		private int[] button(CodexScreen s, int w) {
			class_2561 label = label();
			int bw = s.font().method_27525(label) + 16;
			// Right-aligned 8 px from the card edge and 19 px above its bottom; the width follows
			// the current label, so it changes with state.
			return new int[] {w - 8 - bw, height - 19, bw, 14};
		}

		private class_2561 label() {
			return switch (state()) {
				case 0 -> class_2561.method_43471("codex.remnants.path.branch.chosen");
				case 1 -> class_2561.method_43471("codex.remnants.path.branch.choose");
				case 2 -> class_2561.method_43471("codex.remnants.path.branch.change");
				// The locked label carries the required rank from the latest resonance data.
				default -> class_2561.method_43469("codex.remnants.path.branch.locked", ClientResonance.get().branchRank());
			};
		}

		@Override
		void render(CodexScreen s, class_332 g, int x, int y, int w, int mx, int my, float fade, boolean inView) {
			class_327 f = s.font();
			int state = state();
			CodexScreen.card(g, x, y, w, height, CodexScreen.fade(CodexScreen.C_SURFACE, fade),
					CodexScreen.fade(state == 0 ? CodexScreen.C_ACCENT : CodexScreen.C_BORDER, fade));
			g.method_51427(icon, x + 10, y + 7);
			g.method_51439(f, class_2561.method_43471("resonance.remnants.branch." + key),
					x + 36, y + 7, CodexScreen.fade(state == 0 ? CodexScreen.C_GOLD : CodexScreen.C_TEXT, fade), false);

			class_2561 motto = class_2561.method_43471("resonance.remnants.branch." + key + ".motto")
					.method_27692(class_124.field_1056);
			g.method_51439(f, motto, x + w - 8 - f.method_27525(motto), y + 7, CodexScreen.fade(CodexScreen.C_MUTED, fade), false);
			s.lines(g, lines, x + 36, y + 19,
					CodexScreen.fade(state == 3 ? CodexScreen.C_MUTED : CodexScreen.C_BODY, fade));

			int[] b = button(s, w);
			// Only states 1 and 2 are clickable, so chosen and locked buttons never show hover.
			boolean active = state == 1 || state == 2;
			boolean over = active && s.canHover(inView) && s.inside(mx, my, x + b[0], y + b[1], b[2], b[3]);
			CodexScreen.card(g, x + b[0], y + b[1], b[2], b[3],
					CodexScreen.fade(over ? CodexScreen.C_SURFACE_HI : CodexScreen.C_SURFACE, fade),
					CodexScreen.fade(state == 0 ? CodexScreen.C_ACCENT : over ? CodexScreen.C_ACCENT : active ? CodexScreen.C_BORDER_HI : CodexScreen.C_BORDER, fade));
			CodexAtlas.glyph(g,
					state == 0 ? CodexAtlas.Glyph.CHECK : state == 3 ? CodexAtlas.Glyph.LOCK : CodexAtlas.Glyph.RIGHT,
					x + b[0] + 3, y + b[1] + 3,
					CodexScreen.fade(state == 0 || over ? CodexScreen.C_ACCENT : CodexScreen.C_MUTED, fade));
			g.method_51439(f, label(), x + b[0] + 13, y + b[1] + 3,
					CodexScreen.fade(state == 0 ? CodexScreen.C_ACCENT : active ? CodexScreen.C_TEXT : CodexScreen.C_MUTED, fade), false);
		}

		@Override
		boolean click(CodexScreen s, int x, int y, int w, double mx, double my) {
			int state = state();
			int[] b = button(s, w);
			// state is recomputed here rather than taken from the last render, so a click on a
			// button that just became locked or chosen is refused.
			if ((state == 1 || state == 2) && s.inside(mx, my, x + b[0], y + b[1], b[2], b[3])) {
				ClientPlayNetworking.send(new BranchPayload(key));
				// A sound plays locally as feedback. state() reads ClientResonance, so the card
				// shows the new choice only once that data changes.
				class_310.method_1551().method_1483().method_4873(
						class_1109.method_47978(class_3417.field_15015, 1.0F));
				return true;
			}
			return false;
		}
	}

	// ----------------------------------------------------------------------------- chapters

	private static class_2561 t(String key) {
		// Every codex key in the chapter content shares the "codex.remnants." prefix added here.
		return class_2561.method_43471("codex.remnants." + key);
	}

	private static class_1799[] stacks(class_1935... items) {
		// Each item gets its own new stack, in argument order.
		class_1799[] out = new class_1799[items.length];
		for (int i = 0; i < items.length; i++) {
			out[i] = new class_1799(items[i]);
		}
		return out;
	}

	/**
	 * Appends a heading from key.title in the chapter colour, a paragraph from key.text, and an
	 * item row only when items are given.
	 */
	private static void section(List<Block> out, CodexScreen.Chapter c, String key, class_1935... items) {
		out.add(new Heading(t(key + ".title"), c.color));
		out.add(new Paragraph(t(key + ".text")));
		if (items.length > 0) {
			out.add(new Items(stacks(items)));
		}
	}

	/**
	 * The recipe card sits between the heading and its text; the recipe name is turned into an id
	 * by RemnantsMod.id.
	 */
	private static void recipe(List<Block> out, CodexScreen.Chapter c, String key, String recipe) {
		out.add(new Heading(t(key + ".title"), c.color));
		out.add(new RecipeCard(RemnantsMod.id(recipe)));
		out.add(new Paragraph(t(key + ".text")));
	}

	/** Assemble a chapter's page from blocks. Pure content; the screen does the rest. */
	static List<Block> build(CodexScreen s, CodexScreen.Chapter c) {
		// New block instances are created on every call, so per-block state such as lift, shown
		// and portrait yaw starts fresh each time a page is built.
		List<Block> out = new ArrayList<>();
		switch (c) {
			case HOME -> {
				out.add(new Hero());
				out.add(new ChapterCards());
				out.add(new RankCard(false));
			}
			case CHRONICLE -> {
				// The entries are read once here, so the count heading and the cards reflect the
				// chronicle as it was when the page was built.
				List<Chronicle.Entry> entries = ClientChronicle.entries();
				out.add(new Paragraph(class_2561.method_43469("codex.remnants.chronicle.intro",
						Chronicle.LIMIT)));
				out.add(new Heading(class_2561.method_43469("codex.remnants.chronicle.count",
						entries.size(), Chronicle.LIMIT), c.color));
				if (entries.isEmpty()) {
					// With no entries the loop below adds nothing, and the lore callout stands in
					// for the list.
					out.add(new Callout(Kind.LORE, t("chronicle.empty")));
				}
				// Listed from the last entry back to the first.
				for (int i = entries.size() - 1; i >= 0; i--) {
					out.add(new ChronicleCard(entries.get(i)));
				}
			}
			case PATH -> {
				out.add(new RankCard(true));
				out.add(new Paragraph(t("path.1.text")));
				out.add(new Heading(t("path.gifts"), c.color));
				// One card per perk, in enum declaration order.
				for (SoulResonance.Perk perk : SoulResonance.Perk.values()) {
					out.add(new PerkCard(perk));
				}
				out.add(new Heading(t("path.branches"), c.color));
				// branchRank is put into the text here at build time, while the cards below read
				// it live.
				out.add(new Paragraph(class_2561.method_43469("codex.remnants.path.branches.text",
						ClientResonance.get().branchRank())));
				out.add(new BranchCard("reaper", ModItems.SOUL_KING_ARSENAL));
				out.add(new BranchCard("keeper", class_1802.field_8255));
				out.add(new BranchCard("wanderer", ModItems.SOUL_TETHER));
				// Only shown once the server reports the memorial.
				if (ClientResonance.get().memorial()) {
					out.add(new Callout(Kind.TIP, t("path.memorial")));
				}
			}
			case DEATH -> {
				section(out, c, "death.1");
				// Each portrait picks its creature through a function of CodexPortraits, and the
				// scale argument sizes that creature on the stage.
				out.add(new Portrait(p -> p.remnant, t("death.ghost.title"), t("death.ghost.text"), 30F));
				section(out, c, "death.echo");
				out.add(new Callout(Kind.TIP, t("death.echo.tip")));
				section(out, c, "death.2", ModItems.REMNANT_CROWN);
				out.add(new Portrait(p -> p.crow, t("death.crows.title"), t("death.crows.text"), 40F));
				out.add(new Callout(Kind.TIP, t("death.crows.tip")));
				section(out, c, "death.3", ModItems.SOUL_CODEX, ModItems.SPECTRAL_COMPASS);
			}
			case BATTLE -> {
				section(out, c, "battle.1");
				out.add(new Callout(Kind.WARN, t("battle.riposte")));
				section(out, c, "battle.2", class_1802.field_8255, class_1802.field_8475);
				section(out, c, "battle.3");
				section(out, c, "battle.4");
				out.add(new Heading(t("battle.5.title"), c.color));
				out.add(new Callout(Kind.TIP, t("battle.5.text")));
			}
			case FRAGMENTS -> {
				section(out, c, "fragments.1", ModItems.SOUL_FRAGMENT, ModItems.CONDENSED_SOUL);
				out.add(new Portrait(p -> p.forgotten, t("fragments.forgotten.title"), t("fragments.forgotten.text"), 30F));
				recipe(out, c, "fragments.condensed", "condensed_soul");
				recipe(out, c, "fragments.bricks", "soul_bricks");
				recipe(out, c, "fragments.brazier", "soul_brazier");
			}
			case GRAVES -> {
				section(out, c, "graves.1", ModItems.WEATHERED_GRAVESTONE, ModItems.BURIAL_CASKET);
				recipe(out, c, "graves.dowser", "soul_dowser");
				out.add(new Callout(Kind.TIP, t("graves.dowser.tip")));
				section(out, c, "graves.dig", ModItems.BURIAL_CASKET, ModItems.SOUL_FRAGMENT, ModItems.EPITAPH);
				out.add(new Callout(Kind.WARN, t("graves.dig.warn")));
				section(out, c, "graves.epitaph", ModItems.EPITAPH);
				out.add(new Callout(Kind.LORE, t("graves.epitaph.lore")));
				// A method reference works like the lambdas above: the creature comes from
				// CodexPortraits on each render.
				out.add(new Portrait(CodexPortraits::variant, t("graves.lands.title"), t("graves.lands.text"), 30F));
				section(out, c, "graves.lands2", ModItems.WET_SHROUD, ModItems.SOUL_FROST, ModItems.SCARAB_SEAL);
				recipe(out, c, "graves.chakram", "bone_chakram");
				section(out, c, "graves.inlay", ModItems.BONE_CHAKRAM, ModItems.WET_SHROUD, ModItems.SOUL_FROST, ModItems.SCARAB_SEAL);
			}
			case CRAFT -> {
				recipe(out, c, "craft.hammer", "ritual_hammer");
				section(out, c, "craft.structures", ModItems.RITUAL_HAMMER);
				out.add(new Callout(Kind.TIP, t("craft.structures.tip")));
				out.add(new Heading(t("craft.pool.title"), c.color));
				// Schematic cards take a structure from Multiblocks, a block state and a caption.
				out.add(new CodexCraft.Schematic(Multiblocks.pool(),
						ModBlocks.REFLECTING_BASIN.method_9564(), t("craft.pool.schematic")));
				out.add(new Paragraph(t("craft.pool.text")));
				out.add(new Callout(Kind.TIP, t("craft.pool.tip")));
				out.add(new Callout(Kind.WARN, t("craft.pool.warn")));
				recipe(out, c, "craft.basin", "reflecting_basin");
				out.add(new Heading(t("craft.crucible.title"), c.color));
				out.add(new CodexCraft.Schematic(Multiblocks.crucible(),
						ModBlocks.SOUL_CRUCIBLE.method_9564(), t("craft.crucible.schematic")));
				out.add(new Paragraph(t("craft.crucible.text")));
				section(out, c, "craft.rhythm");
				out.add(new Callout(Kind.TIP, t("craft.rhythm.tip")));
				out.add(new Heading(t("craft.recipes.title"), c.color));
				// One card per crucible recipe returned at build time, in that order.
				for (CrucibleRecipes.Recipe r : CrucibleRecipes.all()) {
					out.add(new CodexCraft.CrucibleRecipeCard(r));
				}
				recipe(out, c, "craft.crucible_block", "soul_crucible");
				recipe(out, c, "craft.hearth", "soul_hearth");
				recipe(out, c, "craft.bellows", "soul_bellows");
				recipe(out, c, "craft.trough", "soul_trough");
				recipe(out, c, "craft.chimney", "soul_chimney");
				out.add(new Portrait(p -> p.mourner, t("craft.mourner.title"), t("craft.mourner.text"), 30F));
				out.add(new Callout(Kind.LORE, t("craft.mourner.lore")));
			}
			case CRYPTS -> {
				section(out, c, "crypts.ossuary", ModItems.OSSUARY_URN, ModItems.BURIAL_CASKET);
				out.add(new Callout(Kind.TIP, t("crypts.ossuary.tip")));
				section(out, c, "crypts.gates", ModItems.OSSUARY_GATE, ModItems.CRYPT_EYE, ModItems.OSSUARY_KEY);
				out.add(new Callout(Kind.WARN, t("crypts.gates.warn")));
				out.add(new Portrait(p -> p.warden, t("crypts.warden.title"), t("crypts.warden.text"), 17F));
				out.add(new Callout(Kind.WARN, t("crypts.warden.warn")));
				section(out, c, "crypts.gauntlet", ModItems.OSSUARY_KEY, ModItems.WARDENS_GAUNTLET);
				out.add(new Portrait(p -> p.mimic, t("crypts.mimic.title"), t("crypts.mimic.text"), 40F));
				recipe(out, c, "crypts.bell", "hand_bell");
				recipe(out, c, "crypts.tether", "soul_tether");
				out.add(new Heading(t("crypts.belfry.title"), c.color));
				out.add(new CodexCraft.Schematic(Multiblocks.belfry(),
						ModBlocks.REST_STONE.method_9564(), t("crypts.belfry.schematic")));
				out.add(new Paragraph(t("crypts.belfry.text")));
				recipe(out, c, "crypts.rest_stone", "rest_stone");
				recipe(out, c, "crypts.bell_of_rest", "bell_of_rest");
				section(out, c, "crypts.night", ModItems.CONDENSED_SOUL, ModItems.EPITAPH, ModItems.REMNANT_CROWN);
				out.add(new Callout(Kind.WARN, t("crypts.night.warn")));
				out.add(new Portrait(p -> p.keener, t("crypts.keener.title"), t("crypts.keener.text"), 24F));
				section(out, c, "crypts.ruin", ModItems.CRACKED_BELL_OF_REST);
			}
			case ARSENAL -> {
				section(out, c, "arsenal.1", ModItems.SOUL_KING_ARSENAL);
				section(out, c, "arsenal.2");
			}
			case KING -> {
				section(out, c, "king.1", ModItems.SPIRIT_ALTAR, ModItems.SOUL_PEDESTAL, ModItems.CONDENSED_SOUL);
				recipe(out, c, "king.altar", "spirit_altar");
				recipe(out, c, "king.pedestal", "soul_pedestal");
				out.add(new Portrait(p -> p.king, t("king.portrait.title"), t("king.portrait.text"), 15F));
				section(out, c, "king.2", ModItems.SOUL_KING_ARSENAL, ModItems.SOUL_KING_HEART);
			}
			case ARCHIVE -> {
				section(out, c, "archive.library", class_1802.field_40215, ModItems.OSSUARY_GATE);
				out.add(new Callout(Kind.TIP, t("archive.library.tip")));
				out.add(new Portrait(p -> p.archivist, t("archive.archivist.title"), t("archive.archivist.text"), 16F));
				section(out, c, "archive.tomes");
				section(out, c, "archive.eyes", ModItems.CRYPT_EYE, class_1802.field_8102, ModItems.BONE_CHAKRAM);
				out.add(new Callout(Kind.WARN, t("archive.eyes.warn")));
				section(out, c, "archive.stars");
				section(out, c, "archive.spoils", ModItems.ARCHIVIST_QUILL, ModItems.SEAL_OF_MEMORY);
				section(out, c, "archive.quill", ModItems.ARCHIVIST_QUILL, class_1802.field_8529, ModItems.CONDENSED_SOUL);
				out.add(new Callout(Kind.WARN, t("archive.quill.warn")));
				section(out, c, "archive.seal", ModItems.SEAL_OF_MEMORY, ModItems.SOUL_CRUCIBLE);
				out.add(new Heading(t("archive.memorial.title"), c.color));
				out.add(new CodexCraft.Schematic(Multiblocks.memorial(),
						ModBlocks.MEMORIAL_PROJECTOR.method_9564(), t("archive.memorial.schematic")));
				out.add(new Paragraph(t("archive.memorial.text")));
				recipe(out, c, "archive.projector", "memorial_projector");
				recipe(out, c, "archive.niche", "epitaph_niche");
				section(out, c, "archive.record");
				out.add(new Callout(Kind.LORE, t("archive.record.lore")));
				out.add(new Heading(t("archive.astrolabe.title"), c.color));
				out.add(new CodexCraft.Schematic(Multiblocks.astrolabe(),
						ModBlocks.SOUL_ASTROLABE.method_9564(), t("archive.astrolabe.schematic")));
				out.add(new Paragraph(t("archive.astrolabe.text")));
				out.add(new Items(stacks(ModItems.SPECTRAL_COMPASS, class_1802.field_8895, ModItems.EPITAPH)));
				recipe(out, c, "archive.sphere", "soul_astrolabe");
				recipe(out, c, "archive.crystal", "focus_crystal");
				section(out, c, "archive.anchors", ModItems.SOUL_ANCHOR, class_1802.field_8448);
				recipe(out, c, "archive.glider", "shroud_glider");
				recipe(out, c, "archive.lantern", "soul_lantern_trap");
				recipe(out, c, "archive.decoy", "decoy_echo");
			}
			case RELICS -> {
				recipe(out, c, "relics.compass", "spectral_compass");
				recipe(out, c, "relics.ward", "soul_ward");
				recipe(out, c, "relics.anchor", "soul_anchor");
				recipe(out, c, "relics.forge", "soul_forge");
				recipe(out, c, "relics.phylactery", "phylactery");
			}
			// Any other chapter builds an empty page.
			default -> {
			}
		}
		// The caller gets the blocks in display order; none of them has been laid out yet.
		return out;
	}
}
