/*
 * Tracks mobs bound to a player for a limited number of ticks, keyed by the mob's UUID, with the
 * owner and an absolute expiry tick. bind adds the record, a TAG marker and an effect. allowDamage
 * cancels hits an ally deals to players or other allies. onLoad removes tagged mobs that have no
 * record. Every fourth server tick, tick expires allies, steers the rest towards targets and emits
 * particles.
 */
package dev.remnants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Mobs temporarily bound as allies to a player.
 * Hooks: ALLOW_DAMAGE (blocks ally friendly fire), entity load (removes stale allies), tick targeting.
 */
public final class SoulAllies {
	/**
	 * Lets onLoad find mobs that still carry the marker after their in-memory record is gone, for
	 * example after reset().
	 */
	public static final String TAG = "remnants.soul_ally";

	/**
	 * until is an absolute tick from the mob's level: binding at level time 1000 for 600 ticks
	 * gives 1600, and tick dissolves the mob once that level reaches 1600.
	 */
	private record Ally(UUID owner, long until) {}

	/**
	 * Keyed by mob UUID, so binding the same mob again replaces its owner and expiry.
	 */
	private static final Map<UUID, Ally> ALLIES = new HashMap<>();

	public static void bind(class_1308 mob, class_3222 owner, int ticks) {
		ALLIES.put(mob.method_5667(), new Ally(owner.method_5667(), mob.method_37908().method_8510() + ticks));
		mob.method_5780(TAG);
		mob.method_5971();
		// Clears the mob's current target, which steer later resets through the same method_5980
		// call.
		mob.method_5980(null);
		// Mark the ally visibly for the duration of the bond.
		mob.method_6092(new class_1293(class_1294.field_5912, ticks, 0, true, false, false));
	}

	/**
	 * Null is never an ally, so callers can pass possibly missing attackers or targets directly.
	 */
	public static boolean isAlly(@Nullable class_1297 entity) {
		return entity != null && ALLIES.containsKey(entity.method_5667());
	}

	@Nullable
	public static UUID ownerOf(class_1297 entity) {
		Ally ally = ALLIES.get(entity.method_5667());
		return ally == null ? null : ally.owner();
	}

	/**
	 * Returning false cancels the damage. Hits from non-allies, and hits an ally deals to other
	 * mobs, pass through.
	 */
	public static boolean allowDamage(class_1309 victim, class_1282 source, float amount) {
		if (ALLIES.isEmpty()) return true;
		class_1297 by = source.method_5529();
		// With no entity from method_5529 and a class_1676 from method_5526, blame falls to that
		// object's method_24921, so an ally's projectile is handled like its melee hit.
		if (by == null && source.method_5526() instanceof class_1676 projectile) by = projectile.method_24921();
		if (isAlly(by) && (victim instanceof class_1657 || isAlly(victim))) return false;
		return true;
	}

	public static void onLoad(class_1297 entity, class_3218 level) {
		if (entity.method_5752().contains(TAG) && !ALLIES.containsKey(entity.method_5667())) {
			entity.method_31472(); // tagged ally without a record; remove it
		}
	}

	public static void tick(MinecraftServer server) {
		// Work runs only on server ticks divisible by 4, and is skipped entirely while no allies
		// exist.
		if (ALLIES.isEmpty() || server.method_3780() % 4 != 0) return;
		var it = ALLIES.entrySet().iterator();
		while (it.hasNext()) {
			var entry = it.next();
			class_1308 mob = find(server, entry.getKey());
			if (mob == null) continue; // unloaded or gone; keep the record while we don't know
			if (!mob.method_5805()) { it.remove(); continue; }
			class_3218 level = (class_3218) mob.method_37908();
			if (level.method_8510() >= entry.getValue().until()) {
				// The entry is removed through the iterator before dissolve, whose own
				// ALLIES.remove is then a no-op. Calling dissolve first would change the map
				// during iteration and throw ConcurrentModificationException.
				it.remove();
				dissolve(mob);
				continue;
			}
			// The owner may be null when offline, and steer handles that case.
			class_3222 owner = server.method_3760().method_14602(entry.getValue().owner());
			steer(mob, owner);
			// Since the loop only runs on ticks divisible by 4, this fires on every second pass.
			if (server.method_3780() % 8 == 0) {
				level.method_14199(class_2398.field_23114, mob.method_23317(), mob.method_23318() + mob.method_17682() * 0.7, mob.method_23321(),
						1, 0.25, 0.3, 0.25, 0.01);
			}
		}
	}

	@Nullable
	private static class_1308 find(MinecraftServer server, UUID id) {
		// Searches every level and returns the first class_1308 found with that UUID.
		for (class_3218 level : server.method_3738()) {
			if (level.method_14190(id) instanceof class_1308 mob) return mob;
		}
		return null;
	}

	/** Targets whatever the owner recently fought, or a nearby monster hunting the owner; otherwise follows the owner. */
	private static void steer(class_1308 mob, @Nullable class_3222 owner) {
		class_1309 current = mob.method_5968();
		// Drops targets that are players, allies or dead, so an ally never keeps chasing those.
		if (current instanceof class_1657 || isAlly(current) || (current != null && !current.method_5805())) {
			mob.method_5980(null);
			current = null;
		}
		if (owner == null || owner.method_37908() != mob.method_37908()) return; // owner offline or in another level

		class_1309 want = null;
		class_1309 hurtBy = owner.method_6065();
		class_1309 hit = owner.method_6052();
		// Priority is recent attacker, then recent victim, then the nearest threat if the ally has
		// no target. Recent means under 200 ticks, so with field_6012 at 1500 a timestamp of 1350
		// qualifies.
		if (valid(mob, hurtBy) && owner.field_6012 - owner.method_6117() < 200) want = hurtBy;
		else if (valid(mob, hit) && owner.field_6012 - owner.method_6083() < 200) want = hit;
		else if (current == null) {
			double best = Double.MAX_VALUE;
			// Picks the class_1569 within the box grown by 12 that targets the owner and has the
			// smallest method_5858 value.
			for (class_1308 m : mob.method_37908().method_8390(class_1308.class, mob.method_5829().method_1014(12),
					m -> m != mob && m.method_5805() && m instanceof class_1569 && !isAlly(m) && m.method_5968() == owner)) {
				double d = m.method_5858(mob);
				if (d < best) { best = d; want = m; }
			}
		}
		// The target is set only when it changes, leaving an existing target alone.
		if (want != null && want != current) mob.method_5980(want);
		// With no target, walk back towards a distant owner.
		if (mob.method_5968() == null && mob.method_5858(owner) > 64 && mob.field_6012 % 20 < 4) {
			mob.method_5942().method_6335(owner, 1.1);
		}
	}

	private static boolean valid(class_1308 mob, @Nullable class_1309 target) {
		// Candidates must be alive, non-player, non-ally, not the mob itself, and under 24 * 24 by
		// method_5858.
		return target != null && target.method_5805() && target != mob && !(target instanceof class_1657) && !isAlly(target)
				&& target.method_5858(mob) < 24 * 24;
	}

	/**
	 * Public, so other code may end a bond early. Effects play only in a class_3218 level, but the
	 * record and the mob are always removed.
	 */
	public static void dissolve(class_1308 mob) {
		if (mob.method_37908() instanceof class_3218 level) {
			level.method_14199(class_2398.field_23114, mob.method_23317(), mob.method_23318() + mob.method_17682() * 0.5, mob.method_23321(),
					24, 0.3, 0.5, 0.3, 0.04);
			level.method_8396(null, mob.method_24515(), class_3417.field_23060.comp_349(),
					class_3419.field_15254, 1.5f, 0.8f);
		}
		ALLIES.remove(mob.method_5667());
		mob.method_31472();
	}

	/** Clears all ally records. */
	public static void reset() {
		// Mobs still carrying TAG are then removed by onLoad when they next load.
		ALLIES.clear();
	}

	private SoulAllies() {}
}
