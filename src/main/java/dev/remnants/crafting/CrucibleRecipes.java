/*
 * Holds the fixed Crucible recipe table and the matching logic around it. A workpiece picks
 * candidate recipes through each recipe's predicate, and loose material stacks are tallied by
 * item. A recipe matches only when the tally holds exactly the counts it demands, with no extra
 * kinds. closest and lacking handle partial material sets, and forge turns a matched recipe and
 * its work into the output stack.
 */
package dev.remnants.crafting;

import dev.remnants.RemnantsConfig;
import dev.remnants.item.ArsenalItem;
import dev.remnants.item.SpectralForge;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModItems;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3902;
import net.minecraft.class_7225;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * The Crucible's whole vocabulary, as data: each {@link Recipe} is a kind of
 * work, the materials that fuel it, and the result it yields. The workpiece is
 * not consumed — it comes out changed.
 */
public final class CrucibleRecipes {
	public record Need(class_1792 item, int count) {
	}

	public enum Kind {
		SPECTRAL, AWAKEN, MOURNER, REFORGE, REMEMBER
	}

	public record Recipe(String key, Kind kind, Predicate<class_1799> accepts, List<Need> needs,
			@Nullable class_1792 result) {
		/** How many of {@code item} this recipe demands. */
		public int need(class_1792 item) {
			// Sums over every line for the item, so an item the recipe never names yields 0; for
			// mourner_robe, need(WET_SHROUD) is 4 and need(CONDENSED_SOUL) is 1.
			int n = 0;
			for (Need need : needs) {
				if (need.item() == item) {
					n += need.count();
				}
			}
			return n;
		}

		@Nullable
		public class_1792 result() {
			return result;
		}
	}

	/**
	 * Built by all() on first use and then reused; list order decides which recipe match and
	 * closest prefer.
	 */
	private static List<Recipe> all;

	public static List<Recipe> all() {
		if (all == null) {
			List<Recipe> r = new ArrayList<>();
			Need souls6 = new Need(ModItems.CONDENSED_SOUL, 6);
			Need heart = new Need(ModItems.SOUL_KING_HEART, 1);
			// The config limit is read inside the predicate, so it is checked on every test rather
			// than fixed when the list is built.
			r.add(new Recipe("spectral", Kind.SPECTRAL,
				stack -> SpectralForge.isWeapon(stack) && SpectralForge.level(stack) == 2
					&& RemnantsConfig.get().maxSpectralLevel >= 3,
				List.of(souls6, heart), null));
			r.add(new Recipe("awaken", Kind.AWAKEN,
				stack -> stack.method_31574(ModItems.SOUL_KING_ARSENAL) && !ArsenalItem.isAwakened(stack),
				List.of(souls6, heart), null));
			// The three trailing counts are wet shrouds, soul frost and scarab seals; each mourner
			// piece also costs one condensed soul.
			r.add(mourner("mourner_hood", class_1802.field_8743, ModItems.MOURNER_HOOD, 2, 1, 1));
			r.add(mourner("mourner_robe", class_1802.field_8523, ModItems.MOURNER_ROBE, 4, 2, 1));
			r.add(mourner("mourner_leggings", class_1802.field_8396, ModItems.MOURNER_LEGGINGS, 3, 1, 1));
			r.add(mourner("mourner_boots", class_1802.field_8660, ModItems.MOURNER_BOOTS, 1, 2, 1));
			r.add(new Recipe("reforge", Kind.REFORGE, CrucibleRecipes::reforgeable,
				List.of(new Need(ModItems.CONDENSED_SOUL, 1)), null));
			r.add(new Recipe("remember", Kind.REMEMBER,
				// work that is already remembered is not accepted again
				stack -> reforgeable(stack) && !stack.method_57826(ModComponents.REMEMBERED),
				List.of(new Need(ModItems.SEAL_OF_MEMORY, 1), new Need(ModItems.CONDENSED_SOUL, 1)), null));
			all = List.copyOf(r);
		}
		return all;
	}

	private static Recipe mourner(String key, class_1792 base, class_1792 result,
			int shrouds, int frost, int scarabs) {
		return new Recipe(key, Kind.MOURNER, stack -> stack.method_31574(base), List.of(
			new Need(ModItems.CONDENSED_SOUL, 1),
			new Need(ModItems.WET_SHROUD, shrouds),
			new Need(ModItems.SOUL_FROST, frost),
			new Need(ModItems.SCARAB_SEAL, scarabs)), result);
	}

	/** Damageable gear the Crucible can repair: weapons, armor and the arsenal. */
	public static boolean reforgeable(class_1799 stack) {
		// Requires the stack to be damageable first, so a weapon, armor piece or the arsenal that
		// cannot take damage is not accepted.
		return stack.method_7963() && (SpectralForge.isWeapon(stack) || stack.method_7909() instanceof class_1738
			|| stack.method_57826(class_9334.field_50077) || stack.method_31574(ModItems.SOUL_KING_ARSENAL));
	}

	public static List<Recipe> forWork(class_1799 work) {
		List<Recipe> out = new ArrayList<>();
		// An empty work stack matches nothing; the result is a new list in all() order.
		if (!work.method_7960()) {
			for (Recipe r : all()) {
				if (r.accepts().test(work)) {
					out.add(r);
				}
			}
		}
		return out;
	}

	/** Whether this item is ever demanded by any recipe. */
	public static boolean isMaterial(class_1792 item) {
		for (Recipe r : all()) {
			if (r.need(item) > 0) {
				return true;
			}
		}
		return false;
	}

	/** Whether any recipe accepts this stack as its work. */
	public static boolean isWorkpiece(class_1799 stack) {
		return !forWork(stack).isEmpty();
	}

	/** The most of {@code material} any recipe fitting {@code work} could use. */
	public static int cap(class_1799 work, class_1792 material) {
		// Takes the largest single demand, not a sum: if two fitting recipes need 6 and 1
		// condensed souls, the cap is 6.
		int cap = 0;
		for (Recipe r : forWork(work)) {
			cap = Math.max(cap, r.need(material));
		}
		return cap;
	}

	public static Map<class_1792, Integer> tally(List<class_1799> materials) {
		Map<class_1792, Integer> have = new LinkedHashMap<>();
		for (class_1799 s : materials) {
			if (!s.method_7960()) {
				// Stacks of one item are summed, so two stacks of 3 souls tally as 6; empty stacks
				// are skipped.
				have.merge(s.method_7909(), s.method_7947(), Integer::sum);
			}
		}
		return have;
	}

	/** Every material type is demanded by the recipe, and none in excess. */
	public static boolean fits(Recipe r, Map<class_1792, Integer> have) {
		for (Map.Entry<class_1792, Integer> e : have.entrySet()) {
			// A held item the recipe does not name has need 0, so a stray item or one unit too
			// many rejects the recipe; an empty tally always fits.
			if (r.need(e.getKey()) < e.getValue()) {
				return false;
			}
		}
		return true;
	}

	public static boolean satisfied(Recipe r, Map<class_1792, Integer> have) {
		for (Need need : r.needs()) {
			if (have.getOrDefault(need.item(), 0) < need.count()) {
				return false;
			}
		}
		return true;
	}

	@Nullable
	public static Recipe match(class_1799 work, List<class_1799> materials) {
		Map<class_1792, Integer> have = tally(materials);
		for (Recipe r : forWork(work)) {
			// fits bounds each held count from above and satisfied bounds each needed count from
			// below, so together they demand the exact amounts; the first such recipe in table
			// order wins.
			if (fits(r, have) && satisfied(r, have)) {
				return r;
			}
		}
		return null;
	}

	@Nullable
	public static Recipe closest(class_1799 work, List<class_1799> materials) {
		Map<class_1792, Integer> have = tally(materials);
		Recipe best = null;
		// Starting at -1 lets a fitting recipe with nothing supplied yet still be chosen.
		int bestCount = -1;
		for (Recipe r : forWork(work)) {
			if (!fits(r, have)) {
				continue;
			}
			int filled = 0;
			for (Need need : r.needs()) {
				// Each line counts at most its requirement, so with 3 of 6 souls and no heart a
				// spectral upgrade scores 3; the strict comparison below keeps the earlier recipe
				// on a tie.
				filled += Math.min(need.count(), have.getOrDefault(need.item(), 0));
			}
			if (filled > bestCount) {
				best = r;
				bestCount = filled;
			}
		}
		return best;
	}

	/** What a recipe is still missing, given the materials at hand. */
	public static List<Need> lacking(Recipe r, List<class_1799> materials) {
		Map<class_1792, Integer> have = tally(materials);
		List<Need> out = new ArrayList<>();
		for (Need need : r.needs()) {
			int missing = need.count() - have.getOrDefault(need.item(), 0);
			if (missing > 0) {
				out.add(new Need(need.item(), missing));
			}
		}
		return out;
	}

	/** The forged work. */
	public static class_1799 forge(Recipe r, class_1799 work, class_7225.class_7874 registries) {
		return switch (r.kind()) {
			case SPECTRAL -> SpectralForge.upgrade(work, registries);
			case AWAKEN -> ArsenalItem.awaken(work, registries);
			case MOURNER -> {
				// A fresh result item, so the work's damage and any components other than the two
				// copied here do not carry over.
				class_1799 out = new class_1799(r.result());
				// enchantments and custom name carry over
				out.method_57379(class_9334.field_49633, work.method_58657());
				if (work.method_57826(class_9334.field_49631)) {
					out.method_57379(class_9334.field_49631, work.method_57824(class_9334.field_49631));
				}
				yield out;
			}
			case REFORGE -> {
				// full repair
				class_1799 out = work.method_7972();
				out.method_7974(0);
				yield out;
			}
			case REMEMBER -> {
				// repair as well, and mark the work as remembered
				class_1799 out = work.method_7972();
				out.method_7974(0);
				// The unit value only marks presence; the REMEMBER predicate checks for this
				// component to refuse a second pass.
				out.method_57379(ModComponents.REMEMBERED, class_3902.field_17274);
				yield out;
			}
		};
	}

	private CrucibleRecipes() {
	}
}
