/*
 * Registers the /remnants command tree and implements each branch as a static handler that acts on
 * the player who ran it. Every handler starts from that player via method_9207, which throws
 * CommandSyntaxException when the source is not a player. Handlers read or change state held
 * elsewhere: RemnantTracker data from the server, the RemnantsConfig singleton, the
 * DeathHandler.FORCE_EMPOWER set and nearby RemnantEntity or SoulKingEntity instances. The int
 * each handler returns becomes the command result: a count, a point total, or 1 and 0 for success
 * and failure.
 */
package dev.remnants;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.remnants.entity.RemnantEntity;
import dev.remnants.entity.SoulKingEntity;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;
import dev.remnants.registry.ModWorldgen;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.class_124;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4051;
import net.minecraft.class_4153;
import net.minecraft.class_4156;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

public final class RemnantsCommand {
	private RemnantsCommand() {}

	/**
	 * Only list, codex and resonance have no method_9259(2) check on their own literal, so any
	 * player can run them; every other branch, and resonance add, is gated at permission level 2.
	 */
	public static void register(
			CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("remnants")
				.then(class_2170.method_9247("list")
						.executes(RemnantsCommand::list))
				.then(class_2170.method_9247("codex")
						.executes(ctx -> {
							class_3222 player = ctx.getSource().method_9207();
							class_1799 codex = new class_1799(ModItems.SOUL_CODEX);
							// A player without level 2 who already carries a codex gets nothing
							// and a result of 0; operators can always take another copy.
							if (player.method_31548()
									.method_7379(codex)
									&& !ctx.getSource()
											.method_9259(2))
								return 0;
							player.method_31548()
									.method_7394(codex);
							return 1;
						}))
				.then(class_2170.method_9247("resonance")
						.executes(RemnantsCommand::resonance)
						.then(class_2170.method_9247("add")
								.requires(s -> s.method_9259(2))
								.then(class_2170.method_9244("points",
										IntegerArgumentType.integer(1, 1000))
										.executes(ctx -> {
											// The empty string is passed straight through to
											// SoulResonance.award as its third argument.
											class_3222 player = ctx.getSource().method_9207();
											SoulResonance.award(player,
													IntegerArgumentType
															.getInteger(ctx,
																	"points"),
													"");
											return 1;
										}))))
				.then(class_2170.method_9247("reload")
						.requires(s -> s.method_9259(2))
						.executes(ctx -> {
							// Reloads replace the RemnantsConfig singleton, so code that calls
							// RemnantsConfig.get() afterwards sees the new values; the true flag
							// also broadcasts the message to operators.
							RemnantsConfig.load();
							ctx.getSource()
									.method_9226(() -> class_2561
											.method_43471("message.remnants.reloaded"),
									true);
							return 1;
						}))
				.then(class_2170.method_9247("kit")
						.requires(s -> s.method_9259(2))
						.then(class_2170.method_9247("melee")
								.executes(ctx -> kit(ctx, false)))
						.then(class_2170.method_9247("ranged")
								.executes(ctx -> kit(ctx, true))))
				.then(class_2170.method_9247("empower")
						.requires(s -> s.method_9259(2))
						.executes(ctx -> {
							class_3222 player = ctx.getSource().method_9207();
							// Only the player's UUID is recorded here; this command changes
							// nothing else.
							DeathHandler.FORCE_EMPOWER
									.add(player.method_5667());
							ctx.getSource()
									.method_9226(() -> class_2561
											.method_43471(
													"message.remnants.force_empower")
											.method_27692(class_124.field_1076),
									false);
							return 1;
						}))
				.then(class_2170.method_9247("phase")
						.requires(s -> s.method_9259(2))
						.then(class_2170.method_9247("2")
								.executes(ctx -> phase(ctx, 0.5f)))
						.then(class_2170.method_9247("3")
								.executes(ctx -> phase(ctx, 0.2f))))
				.then(king())
				.then(class_2170.method_9247("graves")
						.requires(src -> src.method_9259(2))
						.executes(ctx -> graves(ctx, 128))
						.then(class_2170.method_9244("radius",
								IntegerArgumentType.integer(16, 256))
								.executes(ctx -> graves(ctx,
										IntegerArgumentType.getInteger(ctx,
												"radius")))))
				.then(class_2170.method_9247("summon")
						.requires(s -> s.method_9259(2))
						.then(class_2170.method_9247("melee")
								.executes(ctx -> summon(ctx, false)))
						.then(class_2170.method_9247("ranged")
								.executes(ctx -> summon(ctx, true)))));
	}

	/**
	 * Finds grave points of interest around the player and reports how many there are, the square
	 * of chunks scanned, chunks per grave and the three nearest graves.
	 */
	private static int graves(
			CommandContext<class_2168> ctx, int radius)
			throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		class_3218 level = player.method_51469();
		class_2338 at = player.method_24515();
		// The points of interest are filtered to GRAVE_POI with any occupancy, mapped to block
		// positions and sorted by squared distance from the player, so index 0 is the nearest.
		List<class_2338> found = level.method_19494()
				.method_22383(h -> h.method_40225(ModWorldgen.GRAVE_POI), at,
						radius, class_4153.class_4155.field_18489)
				.map(class_4156::method_19141)
				.sorted(Comparator.comparingDouble(p -> p.method_10262(at)))
				.toList();
		// Counts chunks in a square whose side covers the radius both ways, with integer division:
		// radius 128 gives 2*128/16+1 = 17, so 289 chunks; radius 16 gives 3, so 9.
		int chunks = (2 * radius / 16 + 1) * (2 * radius / 16 + 1);
		StringBuilder near = new StringBuilder();
		// Each entry is "x y z (d)", where d is the truncated straight-line distance; entries
		// after the first are separated by "; ".
		for (int i = 0; i < Math.min(3, found.size()); i++) {
			class_2338 g = found.get(i);
			near.append(i == 0 ? "" : "; ").append(g.method_10263()).append(' ')
					.append(g.method_10264()).append(' ').append(g.method_10260())
					.append(" (").append((int) Math.sqrt(g.method_10262(at))).append(')');
		}
		// The value is chunks per grave, not graves per chunk: 289 chunks and 5 graves give
		// "57.8". Locale.ROOT keeps the decimal point a dot on every server locale, and "-" avoids
		// dividing by zero.
		String density = found.isEmpty() ? "-"
				: String.format(Locale.ROOT, "%.1f", chunks / (double) found.size());
		ctx.getSource().method_9226(() -> class_2561
				.method_43469("message.remnants.graves.count", found.size(), chunks,
						density, near.toString()), false);
		return found.size();
	}

	/**
	 * Sends a header with the player's remnant count and streak, then one gray line per tracked
	 * remnant, and returns the count.
	 */
	private static int list(CommandContext<class_2168> ctx)
			throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		RemnantTracker tracker = RemnantTracker
				.get(ctx.getSource().method_9211());
		Map<UUID, RemnantTracker.Location> remnants = tracker
				.remnants(player.method_5667());
		ctx.getSource()
				.method_9226(() -> class_2561
						.method_43469("message.remnants.list.header",
								remnants.size(), tracker.streak(player.method_5667()))
						.method_27692(class_124.field_1075),
						false);
		// Tier is stored counting from zero and shown counting from one, so a stored 0 prints
		// "tier 1". The dimension shows only the path of its identifier, without its namespace.
		remnants.values().forEach(loc -> ctx.getSource()
				.method_9226(() -> class_2561
						.method_43470(String.format(" • %s  %d %d %d  (tier %d)",
								loc.dimension().method_29177().method_12832(),
								loc.pos().method_10263(),
								loc.pos().method_10264(),
								loc.pos().method_10260(), loc.tier() + 1))
						.method_27692(class_124.field_1080),
						false));
		return remnants.size();
	}

	/**
	 * Returns the raw point total as the command result, so the value can be read by other
	 * commands.
	 */
	private static int resonance(CommandContext<class_2168> ctx)
			throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		RemnantTracker.Resonance r = RemnantTracker
				.get(ctx.getSource().method_9211())
				.resonance(player.method_5667());
		// The rank number chosen from the points also selects the translation key
		// "resonance.remnants.rank.<rank>" for its display name.
		int rank = SoulResonance.rankOf(r.points());
		ctx.getSource()
				.method_9226(() -> class_2561
						.method_43469("message.remnants.resonance.status",
								r.points(), rank,
								class_2561.method_43471("resonance.remnants.rank." + rank),
								r.laidOwn(), r.laidForgotten(), r.kingsSlain())
						.method_27692(class_124.field_1075),
						false);
		return r.points();
	}

	/**
	 * Equips the four armour slots with enchanted items, places the melee or ranged weapon in
	 * hotbar slot 0, fills the offhand and inserts the extra supplies.
	 */
	private static int kit(CommandContext<class_2168> ctx, boolean ranged)
			throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		class_2378<class_1887> ench = player.method_51469().method_30349()
				.method_30530(class_7924.field_41265);
		player.method_5673(class_1304.field_6169,
				enchanted(class_1802.field_8805, ench, class_1893.field_9111, 2));
		player.method_5673(class_1304.field_6174,
				enchanted(class_1802.field_8058, ench, class_1893.field_9111, 3));
		player.method_5673(class_1304.field_6172,
				enchanted(class_1802.field_8348, ench, class_1893.field_9111, 2));
		player.method_5673(class_1304.field_6166,
				enchanted(class_1802.field_8285, ench, class_1893.field_9129, 3));
		// Selecting hotbar slot 0 before writing it puts the new weapon straight into the player's
		// hand.
		player.method_31548().field_7545 = 0;
		player.method_31548().method_5447(0, ranged
				? enchanted(class_1802.field_8102, ench, class_1893.field_9103, 3)
				: enchanted(class_1802.field_8802, ench, class_1893.field_9118, 3));
		// The ranged kit puts a stack of 64 in the offhand; the melee kit puts a single item
		// there.
		player.method_5673(class_1304.field_6171,
				new class_1799(ranged ? class_1802.field_8107 : class_1802.field_8255,
						ranged ? 64 : 1));
		// Supplies are inserted rather than placed in fixed slots, so they fill whatever space the
		// inventory has left.
		for (class_1799 extra : List.of(new class_1799(class_1802.field_8377),
				new class_1799(class_1802.field_8463, 6),
				new class_1799(class_1802.field_8176, 32),
				new class_1799(class_1802.field_8477, 24),
				new class_1799(class_1802.field_8634, 8)))
			player.method_31548().method_7394(extra);
		ctx.getSource()
				.method_9226(() -> class_2561.method_43469("message.remnants.kit",
						player.method_5476()), true);
		return 1;
	}

	/**
	 * Looks up the enchantment by key in the registry from the world's registry manager and
	 * applies it at the given level.
	 */
	private static class_1799 enchanted(
			class_1792 item, class_2378<class_1887> registry,
			class_5321<class_1887> key, int lvl) {
		class_1799 stack = new class_1799(item);
		class_6880<class_1887> holder = registry.method_40290(key);
		stack.method_7978(holder, lvl);
		return stack;
	}

	/**
	 * Spawns a remnant of the player four blocks ahead on the horizontal plane, wearing the
	 * player's current equipment. The ranged flag decides whether it uses a bow or a melee weapon.
	 */
	private static int summon(
			CommandContext<class_2168> ctx, boolean ranged)
			throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		class_3218 level = player.method_51469();
		RemnantEntity remnant = ModEntities.REMNANT.method_5883(level);
		if (remnant == null)
			return 0;
		// Zeroing the vertical part of the look vector before normalising keeps the distance at
		// four blocks even when the player looks up or down.
		class_243 ahead = player.method_19538()
				.method_1019(player.method_5720()
						.method_18805(1, 0, 1).method_1029()
						.method_1021(4));
		// The spawn keeps the player's own Y. Adding 180 to the player's yaw turns the remnant
		// back toward the player.
		remnant.method_5808(ahead.field_1352, player.method_23318(),
				ahead.field_1350, player.method_36454() + 180, 0);
		RemnantEntity.EquipmentSnapshot look = RemnantEntity.EquipmentSnapshot
				.of(player);
		// The main hand is replaced only when it disagrees with the requested kind: asking for
		// ranged while holding a non-ranged item gives a bow, and asking for melee while holding a
		// ranged weapon gives a melee item.
		if (ranged != look.mainHand().method_7909() instanceof class_1811)
			look = new RemnantEntity.EquipmentSnapshot(look.head(),
					look.chest(), look.legs(), look.feet(),
					new class_1799(ranged ? class_1802.field_8102 : class_1802.field_8371),
					look.offHand());
		// rise is given an empty item list, the player's current streak and false before the
		// entity is added to the world.
		remnant.rise(player, List.of(), look,
				RemnantTracker.get(level.method_8503())
						.streak(player.method_5667()),
				false);
		level.method_8649(remnant);
		return 1;
	}

	/**
	 * Builds one subcommand per SoulKingEntity.Action constant, in lower case, plus cast and
	 * intro. Each runs against the nearest king through withKing.
	 */
	private static LiteralArgumentBuilder<class_2168> king() {
		var root = class_2170.method_9247("king").requires(s -> s.method_9259(2));
		for (var action : SoulKingEntity.Action.values())
			root.then(class_2170.method_9247(action.name().toLowerCase(Locale.ROOT))
					.executes(ctx -> withKing(ctx, (k, p) -> k.debugAction(action, p))));
		var cast = class_2170.method_9247("cast");
		String[] casts = {"wail", "call", "beam"};
		for (int i = 0; i < casts.length; i++) {
			// The loop index is copied into an effectively final local so the lambda can capture
			// it, which gives cast ids 1, 2 and 3 for wail, call and beam.
			int id = i + 1;
			cast.then(class_2170.method_9247(casts[i])
					.executes(ctx -> withKing(ctx, (k, p) -> k.debugCast(id))));
		}
		root.then(cast);
		root.then(class_2170.method_9247("intro").executes(ctx -> withKing(ctx, (k, p) -> k.debugIntro())));
		return root;
	}

	/**
	 * Finds the closest Soul King within a box grown by 64 blocks around the player, applies the
	 * action to it and returns 1, or sends an error and returns 0.
	 */
	private static int withKing(CommandContext<class_2168> ctx,
			BiConsumer<SoulKingEntity, class_3222> action) throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		SoulKingEntity king = player.method_51469().method_21726(SoulKingEntity.class, class_4051.method_36626().method_36627(),
				player, player.method_23317(), player.method_23318(), player.method_23321(),
				player.method_5829().method_1014(64));
		if (king == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No Soul King within 64 blocks"));
			return 0;
		}
		action.accept(king, player);
		return 1;
	}

	/**
	 * Sets the closest remnant within 48 blocks to the given fraction of its maximum health. A
	 * remnant with 300 maximum health drops to 150 at 0.5 or to 60 at 0.2.
	 */
	private static int phase(CommandContext<class_2168> ctx,
			float healthFraction) throws CommandSyntaxException {
		class_3222 player = ctx.getSource().method_9207();
		RemnantEntity nearest = player.method_51469().method_21726(RemnantEntity.class, class_4051.method_36626().method_36627(),
				player, player.method_23317(), player.method_23318(), player.method_23321(),
				player.method_5829().method_1014(48));
		// Illusions are skipped and give the same error as when no remnant is found.
		if (nearest != null && !nearest.isIllusion()) {
			nearest.method_6033(nearest.method_6063() * healthFraction);
			return 1;
		}
		ctx.getSource().method_9213(class_2561
				.method_43471("message.remnants.compass.none"));
		return 0;
	}
}
