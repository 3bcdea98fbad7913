package dev.remnants.crafting;

import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;

public final class Stacks {
	/** How many of {@code item} the player carries across the whole inventory. */
	public static int count(class_1657 player, class_1792 item) {
		class_1661 inv = player.method_31548();
		int n = 0;
		// Counts every slot the inventory reports, not only the main grid.
		for (int i = 0; i < inv.method_5439(); i++) {
			class_1799 s = inv.method_5438(i);
			if (s.method_31574(item)) {
				n += s.method_7947();
			}
		}
		return n;
	}

	public static void take(class_1657 player, class_1792 item, int n) {
		class_1661 inv = player.method_31548();
		// Stops once n reaches 0. If the player holds fewer than n, everything found is taken and
		// the remainder is ignored; check count first.
		for (int i = 0; i < inv.method_5439() && n > 0; i++) {
			class_1799 s = inv.method_5438(i);
			if (s.method_31574(item)) {
				int k = Math.min(n, s.method_7947());
				s.method_7934(k);
				n -= k;
			}
		}
		// Marks the inventory changed once, after all the shrinking.
		inv.method_5431();
	}

	/** Into the hand if empty, else the inventory, else dropped at the player's feet. */
	public static void give(class_1657 player, class_1268 hand, class_1799 stack) {
		// An empty stack is a no-op; nothing is placed or dropped.
		if (stack.method_7960()) {
			return;
		}
		if (player.method_5998(hand).method_7960()) {
			player.method_6122(hand, stack);
		} else if (!player.method_31548().method_7394(stack)) {
			player.method_7328(stack, false);
		}
	}

	private Stacks() {
	}
}
