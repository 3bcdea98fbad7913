package dev.remnants.crafting;

import dev.remnants.RemnantsConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9636;

/**
 * Enchantment transfer as plain functions: enumerate what the source offers and
 * compute, throwaway, what applying it to the target *would* produce. Only the
 * copies handed back are mutated.
 */
public final class EnchantTransfer {
	public enum Result {
		OK, NO_ENCHANT, CURSE, INCOMPATIBLE, NOTHING_TO_GAIN;

		public String key() {
			return name().toLowerCase(Locale.ROOT);
		}
	}

	public static class_9304 enchantmentsOf(class_1799 stack) {
		return class_1890.method_57532(stack);
	}

	/** Everything the source can give, curses excluded, in a stable order. */
	public static List<class_6880<class_1887>> options(class_1799 source) {
		List<class_6880<class_1887>> out = new ArrayList<>();
		for (class_6880<class_1887> e : enchantmentsOf(source).method_57534()) {
			if (!e.method_40220(class_9636.field_51551)) {
				out.add(e);
			}
		}
		// Sorted by registry key text so the listing order stays stable. Unkeyed entries sort as
		// "", ahead of all others.
		out.sort(Comparator.comparing(entry -> entry.method_40230()
			.map(key -> key.method_29177().toString()).orElse("")));
		return out;
	}

	/** What the source would actually give up: its level, capped at the enchantment's max. */
	public static int movedLevel(class_1799 source, class_6880<class_1887> e) {
		return Math.min(enchantmentsOf(source).method_57536(e), e.comp_349().method_8183());
	}

	/** What the target would hold afterwards — vanilla's combine rule, one book in. */
	public static int resultLevel(class_1799 source, class_1799 target, class_6880<class_1887> e) {
		int moved = movedLevel(source, e);
		int had = enchantmentsOf(target).method_57536(e);
		// Example: had 2, moved 2 gives 3; had 3, moved 1 stays 3; had 0 takes moved. Each result
		// is then capped at the max level.
		int level = had == 0 ? moved : had == moved ? moved + 1 : Math.max(had, moved);
		return Math.min(level, e.comp_349().method_8183());
	}

	public static Result check(class_1799 source, class_1799 target, class_6880<class_1887> e) {
		// Checked before the curse test, so a missing enchantment reports NO_ENCHANT even if it is
		// a curse.
		if (enchantmentsOf(source).method_57536(e) <= 0) {
			return Result.NO_ENCHANT;
		}
		if (e.method_40220(class_9636.field_51551)) {
			return Result.CURSE;
		}
		if (target.method_7960()) {
			return Result.INCOMPATIBLE;
		}
		// A field_8529 target skips every compatibility check below.
		if (target.method_31574(class_1802.field_8529)) {
			return Result.OK;
		}
		class_9304 existing = enchantmentsOf(target);
		if (!target.method_31574(class_1802.field_8598) && !e.comp_349().method_8192(target)) {
			return Result.INCOMPATIBLE;
		}
		List<class_6880<class_1887>> others = new ArrayList<>(existing.method_57534());
		// Removing e first keeps it from being judged incompatible with itself.
		others.remove(e);
		if (!class_1890.method_8201(others, e)) {
			return Result.INCOMPATIBLE;
		}
		// A target without the enchantment takes it at the moved level;
		// anything already carrying it must actually gain.
		return resultLevel(source, target, e) > existing.method_57536(e)
			? Result.OK : Result.NOTHING_TO_GAIN;
	}

	/** Whether the pool pays the treasure multiplier on this enchantment. */
	public static boolean isTreasure(class_6880<class_1887> e) {
		return e.method_40220(class_9636.field_51557);
	}

	/** What moving {@code level} costs in experience levels. */
	public static int levelCost(class_6880<class_1887> e, int level) {
		RemnantsConfig cfg = RemnantsConfig.get();
		// Rounded up, so any fraction costs a whole level. Example: 1.5 per level at level 3 gives
		// 4.5, which rounds to 5. With a treasure multiplier of 2 it gives 9.
		return (int) Math.ceil(cfg.poolLevelsPerEnchantLevel * level
			* (isTreasure(e) ? cfg.poolTreasureMultiplier : 1.0));
	}

	/** What moving {@code level} costs in fragments. */
	public static int fragmentCost(class_6880<class_1887> e, int level) {
		RemnantsConfig cfg = RemnantsConfig.get();
		return (int) Math.ceil(cfg.poolFragmentsPerEnchantLevel * level
			* (isTreasure(e) ? cfg.poolTreasureMultiplier : 1.0));
	}

	/** The pair after the move: shrunken (or spent) source, enchanted target. */
	public static class_1799[] apply(class_1799 source, class_1799 target, class_6880<class_1887> e) {
		// Computed from the untouched inputs before either copy is changed.
		int level = resultLevel(source, target, e);
		class_1799 from = source.method_7972();
		// Removes e from the source copy entirely, at whatever level the source held.
		class_1890.method_57531(from, m -> m.method_57548(h -> h.equals(e)));
		// an emptied enchanted book turns back into a plain book
		if (from.method_31574(class_1802.field_8598) && enchantmentsOf(from).method_57543()) {
			// Keeps the stack count of the emptied copy.
			from = new class_1799(class_1802.field_8529, from.method_7947());
		}
		class_1799 to = target.method_31574(class_1802.field_8529)
			? target.method_56701(class_1802.field_8598, 1) : target.method_7972();
		class_1890.method_57531(to, m -> m.method_57547(e, level));
		return new class_1799[]{from, to};
	}

	private EnchantTransfer() {
	}
}
