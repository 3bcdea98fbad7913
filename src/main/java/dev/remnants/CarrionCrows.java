package dev.remnants;

import dev.remnants.entity.CarrionCrowEntity;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.registry.ModEntities;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;

/**
 * Carrion crows that steal loot from a remnant whose owner has left it unattended
 * for too long. The flock scatters as soon as the owner comes back.
 */
public final class CarrionCrows {
	/** Owner inside this distance keeps the crows away. */
	public static final double OWNER_NEAR = 32.0;
	/** Search radius for a remnant's flock. */
	public static final double FLOCK_RANGE = 48.0;

	/** Skips the open-sky requirement when set. */
	public static boolean ignoreSky;

	/** Advances the crow raid on an abandoned remnant. */
	public static void tick(RemnantEntity remnant) {
		RemnantsConfig cfg = RemnantsConfig.get();
		if (!cfg.carrionCrows || remnant.isForgotten() || remnant.isIllusion()
			|| remnant.getOwnerUuid().isEmpty()) return;
		if (!(remnant.method_37908() instanceof class_3218 level)) return;
		long now = level.method_8510();
		// 0 means unset, so the abandonment clock starts on the first tick this remnant is seen.
		if (remnant.abandonedSince() == 0L) remnant.setAbandonedSince(now);
		UUID ownerId = remnant.getOwnerUuid().get();
		class_3222 owner = level.method_8503().method_3760().method_14602(ownerId);
		// Squared comparison against 32 × 32 = 1024. An owner in another level never counts as
		// present.
		boolean present = owner != null && owner.method_37908() == level
			&& owner.method_5858(remnant) < OWNER_NEAR * OWNER_NEAR;
		long abandoned = now - remnant.abandonedSince();
		// Only an absent owner within the delay returns early. A present owner falls through so
		// the timer resets and the flock scatters.
		if (!present && abandoned < cfg.crowDelayTicks) return;

		List<CarrionCrowEntity> flock = flock(level, remnant);
		// Bounds the total number of steals, not just the flock size.
		int cap = Math.max(0, cfg.crowFlockMax);
		if (abandoned >= cfg.crowDelayTicks && remnant.crowSteals() < cap
			&& remnant.hasCrowLoot() && (ignoreSky || openSky(level, remnant.method_24515()))) {
			// One steal per interval once the delay has elapsed, capped at the flock maximum.
			int due = (int) Math.min(cap, 1 + (abandoned - cfg.crowDelayTicks)
				/ Math.max(1L, cfg.crowIntervalTicks)) - remnant.crowSteals();
			if (flock.isEmpty() && !present) flock = spawn(level, remnant);
			// With the owner away, the last due steal is left for a flock crow to snatch. With the
			// owner present, every due steal is made at once by fresh crows.
			int backlog = present ? due : due - 1;
			for (int i = 0; i < backlog && remnant.hasCrowLoot(); i++) {
				CarrionCrowEntity crow = ModEntities.CARRION_CROW.method_5883(level);
				if (crow == null) break;
				crow.method_5808(remnant.method_23317(), remnant.method_23318() + 8, remnant.method_23321(),
					level.field_9229.method_43057() * 360, 0);
				crow.serve(remnant);
				level.method_8649(crow);
				class_1799 stolen = remnant.takeForCrow(level.field_9229);
				remnant.addCrowSteal();
				crow.carry(stolen);
				crow.settle();
			}
			// With the owner away, one idle crow from the flock makes the remaining steal itself.
			if (!present && due - Math.max(0, backlog) > 0) {
				for (CarrionCrowEntity crow : flock) {
					if (crow.state() == 0 && !crow.isCarrying()
						&& crow.field_6012 > 200) {
						crow.beginSnatch();
						remnant.addCrowSteal();
						break;
					}
				}
			}
		}
		// The owner is back: reset the timer and scatter the flock.
		if (present) {
			remnant.setAbandonedSince(now);
			for (CarrionCrowEntity crow : flock) crow.leave();
		}
	}

	/** Our own crows still alive near this vessel. */
	public static List<CarrionCrowEntity> flock(class_3218 level, RemnantEntity remnant) {
		return level.method_8390(CarrionCrowEntity.class,
			remnant.method_5829().method_1014(FLOCK_RANGE),
			crow -> crow.method_5805() && remnant.method_5667().equals(crow.remnant()));
	}

	private static List<CarrionCrowEntity> spawn(class_3218 level, RemnantEntity remnant) {
		RemnantsConfig cfg = RemnantsConfig.get();
		int lo = Math.max(1, cfg.crowFlockMin);
		// Uniform in lo to max(lo, crowFlockMax). Min 2 and max 5 give 2 to 5 crows, and a max
		// below lo gives exactly lo.
		int count = lo + level.field_9229.method_43048(Math.max(lo, cfg.crowFlockMax) - lo + 1);
		for (int i = 0; i < count; i++) {
			CarrionCrowEntity crow = ModEntities.CARRION_CROW.method_5883(level);
			if (crow == null) continue;
			// Evenly spaced on a ring of radius 12, 14 blocks above the remnant.
			double angle = (double) i / count * Math.PI * 2;
			crow.method_5808(remnant.method_23317() + Math.cos(angle) * 12, remnant.method_23318() + 8 + 6,
				remnant.method_23321() + Math.sin(angle) * 12, level.field_9229.method_43057() * 360, 0);
			crow.serve(remnant);
			level.method_8649(crow);
		}
		level.method_8396(null, remnant.method_24515().method_10086(8), class_3417.field_15132,
			class_3419.field_15251, 2.0f, 0.5f);
		level.method_14199(class_2398.field_23114, remnant.method_23317(), remnant.method_23318() + 2, remnant.method_23321(),
			6, 0.4, 0.4, 0.4, 0.01);
		// Re-queried so only crows that exist in the level are returned.
		return flock(level, remnant);
	}

	/** No solid block other than leaves within 32 blocks above, starting two blocks up. */
	public static boolean openSky(class_3218 level, class_2338 pos) {
		// Leaves and blocks with an empty collision shape don't block the sky.
		class_2338.class_2339 cursor = pos.method_10086(2).method_25503();
		for (int i = 0; i < 32; i++) {
			class_2680 state = level.method_8320(cursor);
			if (!state.method_26215() && !state.method_26164(class_3481.field_15503)
				&& !state.method_26220(level, cursor).method_1110()) return false;
			cursor.method_10100(0, 1, 0);
		}
		return true;
	}

	private CarrionCrows() {
	}
}
