package dev.remnants.block.entity;

import dev.remnants.RemnantsConfig;
import dev.remnants.SoulResonance;
import dev.remnants.block.BellOfRestBlock;
import dev.remnants.bossbar.BossStyle;
import dev.remnants.bossbar.StyledBossEvent;
import dev.remnants.entity.KeenerEntity;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.item.EpitaphItem;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlockEntities;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1267;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

/**
 * The heart of the Night of Memory. {@code tryStartNight} rings it in; the three waves, the breaks
 * between them and the reward are a run of {@link HeartBlockEntity} phases.
 *
 * <p>A night cannot be cancelled: it ends in victory, at dawn, when no participant has been near the
 * belfry for too long, or when the belfry is broken.
 */
public class BelfryBlockEntity extends HeartBlockEntity {

	/**
	 * Phases run in this order from 1, and 0 is idle. A break is always its wave plus one, so
	 * waveOf(phase - 1) names the wave that just ended.
	 */
	public static final int WAVE1 = 1;
	public static final int BREAK1 = 2;
	public static final int WAVE2 = 3;
	public static final int BREAK2 = 4;
	public static final int WAVE3 = 5;
	public static final int VICTORY = 6;

	/** The length of a break between waves: ten seconds. */
	public static final int BREAK_TICKS = 200;
	/**
	 * Two seconds for the reward to play out. The night cannot fail during this phase.
	 */
	public static final int VICTORY_TICKS = 40;
	/** Ticks between two spawns of a wave. */
	public static final int SPAWN_EVERY = 6;
	/**
	 * Participants must stay within this many blocks of the heart or the away count runs. prune
	 * sinks wave mobs past 48 blocks, so keep the two equal.
	 */
	public static final int LEASH = 48;
	/**
	 * Any living non-spectator within this radius joins, both at the start and every second after.
	 */
	public static final int JOIN_RADIUS = 32;
	/** Thirty seconds with no participant near the belfry and the night is lost. */
	public static final int AWAY_LIMIT = 600;

	/**
	 * Offset of the bell from the heart before rotation; bellPos turns it with the multiblock.
	 */
	public static final class_2338 BELL = new class_2338(0, 3, 0);

	/** The night that isNightTime counts, in day time. */
	public static final long NIGHT_FROM = 13000L;
	public static final long NIGHT_UNTIL = 22000L;

	/** Game time the last night was started at; -2^61 when there has been none. */
	private long lastNight = NEVER;

	/** Everyone who has joined this night. */
	private final Set<UUID> participants = new HashSet<>();

	/** The mobs whose fall this one is waiting for. */
	private final List<UUID> waveMobs = new ArrayList<>();
	private int pending;
	private int waveTotal;
	private int awayTicks;
	/** The keener of the last wave is held back and spawns 30 ticks into it. */
	private boolean keenerPending;
	private boolean crownedPending;

	@Nullable
	private class_3213 bar;

	public BelfryBlockEntity(class_2338 pos, class_2680 state) {
		super(ModBlockEntities.BELFRY, pos, state);
	}

	@Override
	public MultiblockPattern pattern() {
		return Multiblocks.belfry();
	}

	@Override
	protected int phaseLength(int phase) {
		return switch (phase) {
			case BREAK1, BREAK2 -> BREAK_TICKS;
			case VICTORY        -> VICTORY_TICKS;
			default             -> 0;              // a wave runs until it is wiped out
		};
	}

	@Override
	protected int lastPhase() {
		return VICTORY;
	}

	/** The wave number of a phase, or 0 outside the waves. */
	public static int waveOf(int phase) {
		return phase == WAVE1 ? 1 : phase == WAVE2 ? 2 : phase == WAVE3 ? 3 : 0;
	}

	public long lastNight() {
		return lastNight;
	}

	public int waveMobsLeft() {
		// Mobs not yet spawned count too, so a wave cannot end while it is still spawning.
		return waveMobs.size() + pending + (keenerPending ? 1 : 0);
	}

	/** Participants and remaining mobs. */
	public Set<UUID> participants() { return participants; }
	public List<UUID> waveMobs() { return waveMobs; }

	public static boolean isNightTime(class_3218 level) {
		long t = level.method_8532() % 24000L;
		// Time of day wraps every 24000 ticks; a start is allowed from 13000 to 22000 inclusive.
		return t >= NIGHT_FROM && t <= NIGHT_UNTIL;
	}

	/**
	 * Takes one soul and starts the night. A refusal is shown to the player with a dull toll of the
	 * bell, and nothing is taken.
	 */
	public boolean tryStartNight(class_3218 level, class_1657 player, class_1799 soul) {
		String refusal = null;
		Object arg = null;
		long now = level.method_8510();
		long cooldown = RemnantsConfig.get().nightCooldown;
		// Only the first failing check is reported, in this order.
		if (!formed) refusal = "unformed";
		else if (isWorking()) refusal = "busy";
		else if (level.method_8597().method_29960()) refusal = "no_night"; // dimensions with a fixed time have no night
		else if (!isNightTime(level)) refusal = "day";
		else if (level.method_8407() == class_1267.field_5801) refusal = "peaceful";
		else if (lastNight != NEVER && now - lastNight < cooldown && now >= lastNight) {
			// The cooldown is skipped when the game time is behind the recorded start.
			refusal = "cooldown";
			// remaining cooldown in minutes, rounded up
			long left = cooldown - (now - lastNight);
			// 1200 ticks are a minute: 500 ticks left shows 1, 1300 shows 2.
			arg = left / 1200L + 1L;
		}
		if (refusal != null) {
			player.method_7353((arg == null
					? class_2561.method_43471("message.remnants.belfry." + refusal)
					: class_2561.method_43469("message.remnants.belfry." + refusal, arg))
							.method_27692(class_124.field_1065), true);
			level.method_8396(null, bellPos(), class_3417.field_17265, class_3419.field_15245, 0.4f, 0.4f);
			return false;
		}
		// Taken only after every check has passed, so a refused start costs nothing.
		soul.method_57008(1, player);
		start(level, player);
		return true;
	}

	/** Starts the night without taking anything; everyone within the join radius takes part. */
	public void start(class_3218 level, @Nullable class_1657 starter) {
		// The cooldown counts from the start of a night, not its end.
		lastNight = level.method_8510();
		participants.clear();
		waveMobs.clear();
		awayTicks = 0;

		for (class_3222 p : playersWithin(level, JOIN_RADIUS)) {
			participants.add(p.method_5667());
		}
		if (starter != null) {
			// The starter joins even when beyond the join radius.
			participants.add(starter.method_5667()); // whoever rang it is inside it anyway
			operator = starter.method_5667();
			operatorName = starter.method_7334().getName();
		}

		bar = new StyledBossEvent(class_2561.method_43471("event.remnants.night"),
				class_1259.class_1260.field_5783, class_1259.class_1261.field_5791, BossStyle.NIGHT);
		bar.method_5406(true);
		bar.method_5411(true);
		for (class_3222 p : participants(level)) {
			title(p, class_2561.method_43471("event.remnants.night").method_27692(class_124.field_1076),
					class_2561.method_43471("event.remnants.night.sub").method_27692(class_124.field_1080));
		}

		bell(level, true);
		level.method_8396(null, field_11867, class_3417.field_14564.comp_349(), class_3419.field_15251, 2.0f, 0.6f);
		setPhase(level, WAVE1);
	}

	@Override
	protected void onPhaseStart(class_3218 level, int phase) {
		switch (phase) {
			case WAVE1, WAVE2, WAVE3 -> startWave(level, waveOf(phase));
			case BREAK1, BREAK2 -> {
				if (bar != null) {
					// Example: BREAK2 - 1 is WAVE2, so the bar reads the respite after wave 2 of
					// 3.
					bar.method_5413(class_2561.method_43469("event.remnants.night.respite", waveOf(phase - 1), 3));
					bar.method_5408(0f);
					bar.method_5416(class_1259.class_1260.field_5780);
				}
				BellOfRestBlock.ring(level, bellPos(), class_2350.field_11043, BellOfRestBlockEntity.HUM, 1f);
				for (class_3222 p : participants(level)) {
					p.method_7353(class_2561.method_43469("event.remnants.night.cleared", waveOf(phase - 1))
							.method_27692(class_124.field_1075), true);
				}
			}
			case VICTORY -> reward(level);
			// Any phase without its own case, 0 among them, ends the night.
			default      -> finish(level);
		}
	}

	@Override
	protected void onPhaseTick(class_3218 level, int phase, int ticks) {
		// Joining and bar visibility are checked once a second.
		if (ticks % 20 == 0) track(level);
		// failed may have ended the night already. Stop here so nothing spawns into an idle heart.
		if (phase != VICTORY && failed(level)) return;

		int wave = waveOf(phase);
		if (wave > 0) {
			if (pending > 0 && ticks % SPAWN_EVERY == 0) {
				pending--;
				// pending has just been lowered, so only the last mob of wave 2 is crowned.
				spawnForgotten(level, crownedPending && pending == 0);
			}
			// Ticks count from the start of the wave, so the keener comes at tick 30 whatever the
			// other spawns are doing.
			if (keenerPending && ticks >= 30) {
				keenerPending = false;
				spawnKeener(level);
			}
			if (ticks % 10 == 0) prune(level);
			if (bar != null) {
				// Example: 3 of 6 left shows half a bar. Max(1, …) guards against a zero total.
				bar.method_5408(class_3532.method_15363((float) waveMobsLeft() / Math.max(1, waveTotal), 0f, 1f));
			}
			// The grace window gives the first spawn a second to land before "wiped out" is true.
			if (ticks > 20 && waveMobsLeft() == 0) advance(level);
		} else if (phase == BREAK1 || phase == BREAK2) {
			if (bar != null) {
				bar.method_5408(class_3532.method_15363(ticks / (float) BREAK_TICKS, 0f, 1f));
			}
			// A hum at ticks 20, 60, 100 and so on through the break.
			if (ticks % 40 == 20) {
				BellOfRestBlock.ring(level, bellPos(), class_2350.field_11034, BellOfRestBlockEntity.HUM, 0.6f);
			}
		}

		// Offset by half a second from tracking, so the two never run in the same tick.
		if (ticks % 20 == 10 && phase != VICTORY) ringParticles(level);
	}

	// region waves

	private void startWave(class_3218 level, int wave) {
		RemnantsConfig cfg = RemnantsConfig.get();
		// Falls back to 4, 6, 8 when the config array is missing or has fewer than three sizes.
		int[] sizes = cfg.nightWaveSizes != null && cfg.nightWaveSizes.length >= 3
				? cfg.nightWaveSizes : new int[]{4, 6, 8};

		// every participant beyond the first makes the wave bigger
		int extra = Math.max(0, participants.size() - 1);
		waveMobs.clear();
		// Example: wave 2, three participants, two extra per player gives 6 + 2 × 2 = 10. Max(1,
		// …) keeps at least one mob even for zero or negative config.
		pending = Math.max(1, sizes[wave - 1] + cfg.nightExtraPerPlayer * extra);
		crownedPending = wave == 2;
		keenerPending = wave == 3;
		// The held-back keener counts toward the total from the first tick.
		waveTotal = pending + (keenerPending ? 1 : 0);

		if (bar != null) {
			bar.method_5413(class_2561.method_43469("event.remnants.night.wave", wave, 3));
			bar.method_5416(wave == 3 ? class_1259.class_1260.field_5784 : class_1259.class_1260.field_5783);
			bar.method_5408(1f);
		}

		BellOfRestBlock.ring(level, bellPos(), class_2350.method_10139(wave), BellOfRestBlockEntity.RING, 1.4f);
		level.method_8396(null, field_11867, class_3417.field_23060.comp_349(), class_3419.field_15251, 2.0f, 0.5f);
		for (class_3222 p : participants(level)) {
			title(p, class_2561.method_43469("event.remnants.night.wave", wave, 3)
							.method_27692(wave == 3 ? class_124.field_1061 : class_124.field_1076),
					class_2561.method_43471("event.remnants.night.wave.sub." + wave).method_27692(class_124.field_1080));
		}
	}

	private void spawnForgotten(class_3218 level, boolean crowned) {
		class_2338 at = spot(level);
		RemnantEntity mob = ModEntities.FORGOTTEN_REMNANT.method_5883(level);
		// A mob that cannot be created is skipped. pending has already dropped, so the wave can
		// still end.
		if (mob == null) return;
		mob.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5,
				level.field_9229.method_43057() * 360f, 0f);
		mob.method_5943(level, level.method_8404(at), class_3730.field_16467, null);
		if (crowned) mob.crown();
		mob.method_18408(field_11867, RemnantsConfig.get().nightRadius + 6);
		level.method_8649(mob);
		// sent straight at the nearest participant
		class_3222 target = nearestParticipant(level, mob.method_19538());
		if (target != null) mob.method_5980(target);
		// Recorded so prune can tell when it falls or strays.
		waveMobs.add(mob.method_5667());
	}

	private void spawnKeener(class_3218 level) {
		class_2338 at = spot(level).method_10086(3); // three blocks up in the air
		KeenerEntity keener = ModEntities.KEENER.method_5883(level);
		if (keener == null) return;
		keener.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5,
				level.field_9229.method_43057() * 360f, 0f);
		keener.method_5943(level, level.method_8404(at), class_3730.field_16467, null);
		level.method_8649(keener);

		class_3222 target = nearestParticipant(level, keener.method_19538());
		if (target != null) keener.method_5980(target);
		waveMobs.add(keener.method_5667());
		level.method_8396(null, at, class_3417.field_14566, class_3419.field_15251, 2.0f, 0.4f);
	}

	/** A random standable spot between eight blocks and the night radius from the heart. */
	private class_2338 spot(class_3218 level) {
		int radius = RemnantsConfig.get().nightRadius;
		class_2338 heart = field_11867;
		for (int attempt = 0; attempt < 24; attempt++) {
			double a = level.field_9229.method_43058() * Math.PI * 2.0;
			// Distance from the heart is 8 to nightRadius; with a radius of 8 or less it is 8 to
			// 9.
			double r = 8.0 + level.field_9229.method_43058() * Math.max(1, radius - 8);
			int x = heart.method_10263() + (int) Math.round(Math.cos(a) * r);
			int z = heart.method_10260() + (int) Math.round(Math.sin(a) * r);
			// Scans from 8 above the heart down to 10 below, so the highest standable block in
			// that column wins.
			for (int y = heart.method_10264() + 8; y >= heart.method_10264() - 10; y--) {
				class_2338 p = new class_2338(x, y, z);
				if (standable(level, p)) return p;
			}
		}
		// Nothing found in the ring: try right beside the heart, then on top of it.
		for (class_2350 d : class_2350.class_2353.field_11062) {
			class_2338 p = heart.method_10079(d, 3);
			if (standable(level, p)) return p;
		}
		// The spot above the heart is returned without a standable check.
		return heart.method_10084();
	}

	private static boolean standable(class_3218 level, class_2338 p) {
		class_2680 below = level.method_8320(p.method_10074());
		// Needs a block below with a solid top and no fluid, and two empty, fluid-free blocks to
		// stand in.
		return below.method_26206(level, p.method_10074(), class_2350.field_11036)
				&& below.method_26227().method_15769()
				&& level.method_8320(p).method_26220(level, p).method_1110()
				&& level.method_8316(p).method_15769()
				&& level.method_8320(p.method_10084()).method_26220(level, p.method_10084()).method_1110();
	}

	/** Forgets dead or removed wave mobs, and sinks the ones that strayed beyond the leash. */
	private void prune(class_3218 level) {
		class_243 c = class_243.method_24953(field_11867);
		Iterator<UUID> it = waveMobs.iterator();
		while (it.hasNext()) {
			class_1297 e = level.method_14190(it.next());
			// Unloaded, dead or removed mobs all stop counting toward the wave.
			if (e == null || !e.method_5805() || e.method_31481()) {
				it.remove();
				continue;
			}
			// A strayed mob is removed outright, so a wave cannot stall on a mob that ran off.
			if (e.method_19538().method_1025(c) > 48.0 * 48.0) {
				sink(level, e);
				it.remove();
			}
		}
	}

	/** Removes a wave mob with a puff of particles. */
	private static void sink(class_3218 level, class_1297 e) {
		level.method_14199(class_2398.field_23114,
				e.method_23317(), e.method_23318() + 0.5, e.method_23321(), 10, 0.3, 0.5, 0.3, 0.02);
		level.method_14199(class_2398.field_11237,
				e.method_23317(), e.method_23318() + 0.2, e.method_23321(), 6, 0.3, 0.2, 0.3, 0.01);
		e.method_31472();
	}

	// endregion
	// region state

	private List<class_3222> playersWithin(class_3218 level, double radius) {
		class_243 c = class_243.method_24953(field_11867);
		return level.method_18766(p -> p.method_5805() && !p.method_7325()
				&& p.method_19538().method_1025(c) < radius * radius);
	}

	private List<class_3222> participants(class_3218 level) {
		List<class_3222> out = new ArrayList<>();
		for (UUID id : participants) {
			// Only players online in this level are returned. Others stay in the set and still
			// count toward wave size and reward.
			if (level.method_18470(id) instanceof class_3222 p) out.add(p);
		}
		return out;
	}

	@Nullable
	private class_3222 nearestParticipant(class_3218 level, class_243 from) {
		class_3222 best = null;
		double bestD = Double.MAX_VALUE;
		for (class_3222 p : participants(level)) {
			double d = p.method_19538().method_1025(from);
			// Creative players are never targeted, though they count as present for the leash.
			if (p.method_5805() && !p.method_7325() && !p.method_7337() && d < bestD) {
				best = p;
				bestD = d;
			}
		}
		return best;
	}

	/**
	 * Everyone within the join radius takes part, whether they rang the bell or not; the bar is shown
	 * within 56 blocks and hidden beyond 72.
	 */
	private void track(class_3218 level) {
		class_243 c = class_243.method_24953(field_11867);
		for (class_3222 p : playersWithin(level, JOIN_RADIUS)) {
			// Participants are only ever added while a night runs, never removed.
			participants.add(p.method_5667());
		}
		if (bar == null) return;
		for (class_3222 p : level.method_18456()) {
			double d = p.method_19538().method_1025(c);
			// Players between 56 and 72 blocks keep their current state, so the bar does not
			// flicker at one edge.
			if (d < 56.0 * 56.0) bar.method_14088(p);
			else if (d > 72.0 * 72.0) bar.method_14089(p);
		}
	}

	/** Fails the night at dawn, or once no participant has been within the leash for too long. */
	private boolean failed(class_3218 level) {
		long t = level.method_8532() % 24000L;
		// Night starts no earlier than 13000, so a night reaches dawn only when the time of day
		// wraps past 24000 to 0.
		boolean dawn = t < 12000L && !level.method_8597().method_29960();
		boolean anyone = false;
		class_243 c = class_243.method_24953(field_11867);
		for (class_3222 p : participants(level)) {
			anyone |= p.method_5805() && !p.method_7325() && p.method_19538().method_1025(c) < LEASH * LEASH;
		}
		// Counts consecutive ticks with nobody in the leash; 600 ticks are thirty seconds.
		awayTicks = anyone ? 0 : awayTicks + 1;
		if (!(dawn || awayTicks >= AWAY_LIMIT)) return false;

		fail(level, dawn ? "dawn" : "forsaken");
		return true;
	}

	/** Ends a running night as lost: participants are told why, the wave mobs sink and the heart goes idle. */
	public void fail(class_3218 level, String reason) {
		// Guards against a second call once the night is already idle.
		if (phase == 0) return;
		for (class_3222 p : participants(level)) {
			p.method_7353(class_2561.method_43471("event.remnants.night.failed." + reason)
					.method_27692(class_124.field_1080), false);
		}
		// the wave does not outlive the night
		for (UUID id : waveMobs) {
			class_1297 e = level.method_14190(id);
			if (e != null && e.method_5805()) sink(level, e);
		}
		waveMobs.clear();
		// Cleared before the phase change so no held-back spawn or keener appears afterwards.
		pending = 0;
		keenerPending = false;

		level.method_8396(null, bellPos(), class_3417.field_17265, class_3419.field_15245, 1.0f, 0.3f);
		setPhase(level, 0);
	}

	// endregion
	// region reward

	private void reward(class_3218 level) {
		RemnantsConfig cfg = RemnantsConfig.get();
		List<class_3222> standing = participants(level);
		// One drop for the whole group, with two more fragments for each extra participant.
		int extra = Math.max(0, participants.size() - 1);
		int fragments = cfg.nightFragmentsMin
				+ level.field_9229.method_43048(Math.max(1, cfg.nightFragmentsMax - cfg.nightFragmentsMin + 1))
				+ 2 * extra;
		class_243 at = class_243.method_24953(field_11867).method_1031(0, 1, 0);

		drop(level, at, new class_1799(ModItems.SOUL_FRAGMENT, fragments));
		if (level.field_9229.method_43058() < cfg.nightCrownChance) {
			drop(level, at, new class_1799(ModItems.REMNANT_CROWN));
		}
		drop(level, at, EpitaphItem.hero(level.field_9229, field_11867,
				level.method_27983().method_29177().toString(),
				level.method_8532() / 24000L + 1L));

		level.method_14199(class_2398.field_22246,
				at.field_1352, at.field_1351 + 2, at.field_1350, 60, 1.0, 1.6, 1.0, 0.05);
		level.method_14199(class_2398.field_11207,
				at.field_1352, at.field_1351 + 2.5, at.field_1350, 30, 0.6, 1.2, 0.6, 0.04);
		BellOfRestBlock.ring(level, bellPos(), class_2350.field_11035, BellOfRestBlockEntity.RING, 1.6f);
		level.method_8396(null, field_11867, class_3417.field_15195, class_3419.field_15245, 1.0f, 0.9f);

		for (class_3222 p : standing) {
			title(p, class_2561.method_43471("event.remnants.night.won").method_27692(class_124.field_1075),
					class_2561.method_43471("event.remnants.night.won.sub").method_27692(class_124.field_1080));
			SoulResonance.award(p, cfg.nightResonance, "night");
			award(p, "night_of_memory");
		}
	}

	private static void drop(class_3218 level, class_243 at, class_1799 stack) {
		class_1542 item = new class_1542(level, at.field_1352, at.field_1351, at.field_1350, stack);
		// Thrown upward with a small random sideways drift.
		item.method_18800(level.field_9229.method_43059() * 0.05, 0.25, level.field_9229.method_43059() * 0.05);
		item.method_6982(20);
		level.method_8649(item);
	}

	private void finish(class_3218 level) {
		if (bar != null) {
			// The bar is taken from every player and dropped, so later updates skip it.
			bar.method_14094();
			bar = null;
		}
		bell(level, false);
		waveMobs.clear();
		pending = 0;
		keenerPending = false;
	}

	private void bell(class_3218 level, boolean night) {
		if (level.method_8321(bellPos()) instanceof BellOfRestBlockEntity bell) {
			bell.setNight(night);
		}
	}

	private void ringParticles(class_3218 level) {
		int radius = RemnantsConfig.get().nightRadius;
		class_2338 h = field_11867;
		for (int i = 0; i < 24; i++) {
			double a = (i + level.field_9229.method_43058()) / 24.0 * Math.PI * 2.0;
			level.method_14199(class_2398.field_23114,
					h.method_10263() + 0.5 + Math.cos(a) * radius, h.method_10264() + 0.3,
					h.method_10260() + 0.5 + Math.sin(a) * radius,
					1, 0.1, 0.1, 0.1, 0);
		}
	}

	public class_2338 bellPos() {
		// The same rotation as the multiblock, so the bell is found however the belfry faces.
		return field_11867.method_10081(MultiblockPattern.rotate(BELL, rotation));
	}

	private static void title(class_3222 p, class_2561 title, class_2561 sub) {
		// Timing goes first and the subtitle before the title, so the title shows with both
		// applied.
		p.field_13987.method_14364(new class_5905(10, 50, 15));
		p.field_13987.method_14364(new class_5903(sub));
		p.field_13987.method_14364(new class_5904(title));
	}

	// endregion
	// region life cycle

	@Override
	public void disassemble(class_3218 level) {
		// The night is failed before the multiblock is taken apart, while the bell is still there
		// to be reached.
		if (phase != 0) fail(level, "broken");
		super.disassemble(level);
	}

	@Override
	public void onHeartRemoved(class_3218 level) {
		if (phase != 0) fail(level, "broken");
		super.onHeartRemoved(level);
	}

	@Override
	public void method_11012() {
		// Without this, players would keep a bar that nothing updates any more.
		if (bar != null) {
			bar.method_14094();
			bar = null;
		}
		super.method_11012();
	}

	/** A night cannot be cancelled; a player who tries while it runs is told so. */
	@Override
	public boolean cancel(class_3218 level, @Nullable class_1657 player) {
		if (player != null && phase != 0) {
			player.method_7353(class_2561.method_43471("message.remnants.belfry.no_cancel")
					.method_27692(class_124.field_1080), true);
		}
		// Always refuses, running or idle.
		return false;
	}

	@Override
	protected List<class_1799> takeAll() {
		return List.of(); // nothing is stored here: the soul was spent on the way in
	}

	@Override
	protected void saveContents(class_2487 tag, class_7225.class_7874 registries) {
		// Only the cooldown start is stored by this class; participants, wave mobs and the bar are
		// not.
		tag.method_10544("LastNight", lastNight);
	}

	@Override
	protected void loadContents(class_2487 tag, class_7225.class_7874 registries) {
		// A missing key means no cooldown.
		lastNight = tag.method_10545("LastNight") ? tag.method_10537("LastNight") : NEVER;
	}

	// endregion
}
