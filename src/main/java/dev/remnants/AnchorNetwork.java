/*
 * Runs a per-player teleport network of soul anchor blocks. Anchors are attuned into a capped list
 * kept by RemnantTracker, and open sends that list to the gate UI. request checks a jump, charges
 * soul fragments and stores it in PENDING, then tick must run each server tick to advance every
 * dissolve, cancel it with a refund if the player moves, and call arrive once DISSOLVE ticks have
 * passed. PENDING and LAST_JUMP are static maps keyed by player UUID and shared by all players.
 */
package dev.remnants;

import dev.remnants.net.AnchorListPayload;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public final class AnchorNetwork {
	/** Ticks the dissolve lasts before the player arrives. */
	public static final int DISSOLVE = 20;

	public static final double REACH = 3.0;

	/** uuid → everything we need to finish the trip, captured at press time. */
	private static final Map<UUID, Jump> PENDING = new HashMap<>();
	/** uuid → server tick of the last jump (cooldown enforcement). */
	private static final Map<UUID, Long> LAST_JUMP = new HashMap<>();

	/**
	 * from and to are the source and destination anchors, and start is the player's position at
	 * press time, which tick uses to detect movement. at is the level time of the press, which
	 * elapsed is measured against, and paid is the fragment count refunded if the jump is
	 * cancelled.
	 */
	private record Jump(class_2338 from, class_2338 to, class_243 start, long at, int paid) {
	}

	/**
	 * An empty name falls back to a translated label built from the anchor's x and z, so the UI
	 * never shows a blank entry.
	 */
	public static class_2561 displayName(RemnantTracker.AnchorLink anchor) {
		return anchor.name().isEmpty()
			? class_2561.method_43469("message.remnants.anchor.unnamed", anchor.pos().method_10263(), anchor.pos().method_10260())
			: class_2561.method_43470(anchor.name());
	}

	/** Attune a placed anchor: adds it to the player's network, or renames it if already linked. */
	public static boolean attune(class_3222 player, class_2338 pos, @Nullable String name) {
		// had is read before linkAnchor runs, so the code can still tell a new attunement from a
		// rename after the link exists.
		RemnantTracker tracker = RemnantTracker.get(player.field_13995);
		boolean had = tracker.isLinked(player.method_5667(), player.method_37908().method_27983(), pos);
		// The clamp means a config size of 0 or below still allows one anchor; the same clamp is
		// sent to the UI in open.
		int cap = Math.max(1, RemnantsConfig.get().anchorNetworkSize);
		if (!tracker.linkAnchor(player.method_5667(), player.method_37908().method_27983(), pos, name, cap)) {
			player.method_7353(
				class_2561.method_43469("message.remnants.anchor.network_full", cap).method_27692(class_124.field_1065),
				true);
			return false;
		}
		if (!had) {
			// The count is taken after linking, so it includes this anchor; for example, the
			// fourth of five reads 4 and 5.
			int attuned = tracker.anchors(player.method_5667()).size();
			player.method_7353(
				class_2561.method_43469("message.remnants.anchor.attuned", attuned, cap).method_27692(class_124.field_1075),
				true);
			class_3218 level = player.method_51469();
			level.method_14199(class_2398.field_23114, pos.method_10263() + 0.5, pos.method_10264() + 1.1,
				pos.method_10260() + 0.5, 12, 0.3, 0.2, 0.3, 0.02);
			level.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 1.0f, 0.7f);
		} else if (name != null) {
			player.method_7353(
				class_2561.method_43469("message.remnants.anchor.renamed", name).method_27692(class_124.field_1075),
				true);
		}
		return true;
	}

	public static int cost(class_3222 player) {
		if (PathBranch.is(player, PathBranch.Branch.WANDERER)) return 0;
		return Math.max(0, RemnantsConfig.get().anchorTeleportCost);
	}

	/** Ticks until the next jump is allowed (0 = ready). */
	public static int cooldownLeft(class_3222 player) {
		Long last = LAST_JUMP.get(player.method_5667());
		if (last == null) return 0;
		// The result is how much of the cooldown is left, measured against the same clock that
		// request writes to LAST_JUMP. For example, a last jump at 1000 with a cooldown of 100
		// gives 60 at time 1040. The clamp returns 0 once the cooldown has expired.
		return (int) Math.max(0, last + RemnantsConfig.get().anchorTeleportCooldown
			- player.field_13995.method_30002().method_8510());
	}

	/**
	 * Mirror the player's list to the gate UI. Entries in the current dimension that
	 * are unloaded are optimistically kept (unloaded positions can't be checked —
	 * the real validation happens at {@link #request}).
	 */
	public static void open(class_3222 player, class_2338 from) {
		RemnantTracker tracker = RemnantTracker.get(player.field_13995);
		class_3218 level = player.method_51469();
		List<AnchorListPayload.Entry> list = new ArrayList<>();
		for (RemnantTracker.AnchorLink anchor : tracker.anchors(player.method_5667())) {
			// Anchors in other dimensions are never listed, so every jump stays within the current
			// level.
			if (anchor.dimension() != level.method_27983()) continue;
			boolean valid = !level.method_8477(anchor.pos())
				|| level.method_8320(anchor.pos()).method_27852(ModBlocks.SOUL_ANCHOR);
			list.add(new AnchorListPayload.Entry(anchor.pos(), anchor.name(), valid));
		}
		// Clients without the payload channel registered get nothing, rather than a send they
		// cannot handle.
		if (ServerPlayNetworking.canSend(player, AnchorListPayload.TYPE)) {
			ServerPlayNetworking.send(player, new AnchorListPayload(from, list, cost(player),
				cooldownLeft(player), Math.max(1, RemnantsConfig.get().anchorNetworkSize)));
		}
	}

	/** The player pressed a gate: begin the dissolve from {@code from} toward {@code to}. */
	public static boolean request(class_3222 player, class_2338 from, class_2338 to) {
		class_3218 level = player.method_51469();
		RemnantTracker tracker = RemnantTracker.get(player.field_13995);
		// A jump to the same anchor, or a second press while one is already pending, is rejected
		// without a message.
		if (from.equals(to) || PENDING.containsKey(player.method_5667())) return false;
		// The gate must be real, reachable, and still *ours* — validate client-open data.
		if (player.method_5707(class_243.method_24953(from)) > 16.0
			|| !level.method_8320(from).method_27852(ModBlocks.SOUL_ANCHOR)
			|| !tracker.isLinked(player.method_5667(), level.method_27983(), from)) {
			player.method_7353(
				class_2561.method_43471("message.remnants.anchor.stand").method_27692(class_124.field_1080), true);
			return false;
		}
		// An unlisted destination fails quietly; only a listed destination whose block has gone is
		// unlinked.
		if (!tracker.isLinked(player.method_5667(), level.method_27983(), to)) return false;
		if (!level.method_8320(to).method_27852(ModBlocks.SOUL_ANCHOR)) {
			// The destination was broken while the gate was open: heal our list.
			tracker.unlinkAnchor(player.method_5667(), level.method_27983(), to);
			player.method_7353(
				class_2561.method_43471("message.remnants.anchor.gone").method_27692(class_124.field_1080), true);
			return false;
		}
		int wait = cooldownLeft(player);
		// When the abilities flag field_7477 is set, the cooldown check is skipped here and the
		// cost is set to zero below.
		if (wait > 0 && !player.method_31549().field_7477) {
			// (wait + 19) / 20 rounds ticks up to whole seconds; for example, 21 ticks shows as 2.
			player.method_7353(
				class_2561.method_43469("message.remnants.anchor.cooldown", (wait + 19) / 20)
					.method_27692(class_124.field_1080), true);
			return false;
		}
		int cost = (player.method_31549().field_7477 ? 0 : cost(player));
		if (cost > 0) {
			class_1661 inv = player.method_31548();
			// The total is checked before anything is taken, so the loop below never takes a
			// partial payment.
			if (inv.method_18861(ModItems.SOUL_FRAGMENT) < cost) {
				player.method_7353(
					class_2561.method_43469("message.remnants.anchor.cost", cost)
						.method_27692(class_124.field_1065), true);
				return false;
			}
			int left = cost;
			// Stacks are drained in slot order until the cost is paid; for example, a cost of 5
			// against stacks of 3 and 4 takes 3, then 2.
			for (int i = 0; i < inv.method_5439() && left > 0; i++) {
				if (inv.method_5438(i).method_31574(ModItems.SOUL_FRAGMENT)) {
					int take = Math.min(left, inv.method_5438(i).method_7947());
					inv.method_5438(i).method_7934(take);
					left -= take;
				}
			}
		}
		// The cooldown starts at the press; if tick cancels the jump, it deletes this entry, so a
		// cancelled jump leaves no cooldown.
		LAST_JUMP.put(player.method_5667(), player.field_13995.method_30002().method_8510());
		PENDING.put(player.method_5667(), new Jump(from.method_10062(), to.method_10062(), player.method_19538(),
			level.method_8510(), cost));
		// The effect lasts DISSOLVE + 5 ticks so it covers the whole dissolve.
		player.method_6092(new class_1293(class_1294.field_5909, DISSOLVE + 5, 2, true, false, false));
		level.method_8396(null, player.method_24515(), class_3417.field_14669,
			class_3419.field_15248, 0.4f, 1.6f);
		level.method_8396(null, player.method_24515(), class_3417.field_23060.comp_349(), class_3419.field_15248, 1.5f, 0.8f);
		return true;
	}

	/** Whether the player is mid-dissolve. */
	public static boolean isJumping(class_3222 player) {
		return PENDING.containsKey(player.method_5667());
	}

	public static void tick(MinecraftServer server) {
		if (PENDING.isEmpty()) return;
		Iterator<Map.Entry<UUID, Jump>> it = PENDING.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<UUID, Jump> entry = it.next();
			// Players are looked up by UUID each tick, so a player who logs out is noticed on the
			// next pass.
			class_3222 player = server.method_3760().method_14602(entry.getKey());
			Jump jump = entry.getValue();
			// Offline or dead: the jump is simply dropped.
			if (player == null || !player.method_5805()) {
				it.remove();
				continue;
			}
			class_3218 level = player.method_51469();
			long elapsed = level.method_8510() - jump.at();
			// Moving more than two blocks from the start cancels the jump — full refund.
			if (player.method_19538().method_1025(jump.start()) > 4.0) {
				it.remove();
				LAST_JUMP.remove(player.method_5667());
				if (jump.paid() > 0) {
					player.method_31548().method_7398(
						new class_1799(ModItems.SOUL_FRAGMENT, jump.paid()));
				}
				player.method_7353(
					class_2561.method_43471("message.remnants.anchor.cancelled")
						.method_27692(class_124.field_1080), true);
				continue;
			}
			// A halo of soul particles rises up the body as the dissolve progresses.
			double rise = player.method_17682() * Math.min(1.0, elapsed / (double) DISSOLVE);
			level.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + rise, player.method_23321(),
				4, 0.3, 0.1, 0.3, 0.03);
			if (elapsed >= DISSOLVE) {
				// The entry is removed before arrive runs, so the player is no longer counted as
				// jumping when they land.
				it.remove();
				arrive(player, jump.to());
			}
		}
	}

	/** Place the player on top of the anchor, or on a nearby free spot with ground beneath. */
	public static void arrive(class_3222 player, class_2338 anchor) {
		class_3218 level = player.method_51469();
		// The first choice is the block above the anchor; free needs both that block and the one
		// above it to have empty collision, which gives a two-block-high gap.
		class_2338 spot = anchor.method_10084();
		if (!free(level, spot)) {
			// The fallback scans a 3x3 area around the anchor at its own layer and the layer
			// above, and also needs a block with collision underneath. If nothing fits, spot stays
			// as the blocked top and the player is still moved there.
			for (class_2338 nearby : class_2338.method_10097(anchor.method_10069(-1, 0, -1), anchor.method_10069(1, 1, 1))) {
				if (free(level, nearby) && !level.method_8320(nearby.method_10074())
					.method_26220(level, nearby.method_10074()).method_1110()) {
					spot = nearby.method_10062();
					break;
				}
			}
		}
		// Particles fire at the departure point first, because after the teleport call below the
		// player's coordinates point to the destination.
		level.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
			30, 0.3, 0.8, 0.3, 0.05);
		player.method_14251(level, spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5,
			player.method_36454(), player.method_36455());
		player.method_38785();
		level.method_14199(class_2398.field_23114, spot.method_10263() + 0.5, spot.method_10264() + 1.0, spot.method_10260() + 0.5,
			30, 0.3, 0.8, 0.3, 0.05);
		level.method_14199(class_2398.field_22246, spot.method_10263() + 0.5, spot.method_10264() + 0.1, spot.method_10260() + 0.5,
			16, 0.4, 0.1, 0.4, 0.02);
		level.method_8396(null, spot, class_3417.field_23118, class_3419.field_15248, 0.8f, 1.3f);
		level.method_8396(null, spot, class_3417.field_23060.comp_349(), class_3419.field_15248, 1.5f, 1.2f);
	}

	private static boolean free(class_3218 level, class_2338 pos) {
		return level.method_8320(pos).method_26220(level, pos).method_1110()
			&& level.method_8320(pos.method_10084()).method_26220(level, pos.method_10084()).method_1110();
	}

	/** Abandon any in-flight jump; the cooldown stays. */
	public static void forget(UUID player) {
		// Unlike a cancellation in tick, this removes the jump without refunding any fragments.
		PENDING.remove(player);
	}

	/**
	 * Clears cooldowns as well as pending jumps, which forget does not do.
	 */
	public static void reset() {
		PENDING.clear();
		LAST_JUMP.clear();
	}

	private AnchorNetwork() {
	}
}
