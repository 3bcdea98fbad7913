/*
 * Game tests for the crypt content: the Crypt Warden, the Grave Mimic, the Ossuary Gate with its
 * key and Crypt Eyes, the Keener, the Soul Tether, the Belfry's night of waves, and the ossuary
 * templates and jigsaw. Small static helpers build the scene for each test, such as a floor, a
 * spawned mob, a gate or a belfry. Other helpers tally dropped stacks or matching blocks, or load
 * a template by name. Checks run either at once or in callbacks the test context schedules a set
 * number of ticks later. Each test discards what it spawned, removes its players and unforces any
 * chunks it forced, and tests that change the world clock set it back.
 */
package dev.remnants.test;

import dev.remnants.RemnantsMod;
import dev.remnants.block.CryptEyeBlock;
import dev.remnants.block.OssuaryGateBlock;
import dev.remnants.block.entity.BelfryBlockEntity;
import dev.remnants.entity.CryptWardenEntity;
import dev.remnants.entity.GraveMimicEntity;
import dev.remnants.entity.KeenerEntity;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.entity.SoulTetherEntity;
import dev.remnants.item.HandBellItem;
import dev.remnants.multiblock.MultiblockPattern;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.fabric.api.gametest.v1.FabricGameTest;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2383;
import net.minecraft.class_2415;
import net.minecraft.class_243;
import net.minecraft.class_2470;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3730;
import net.minecraft.class_3784;
import net.minecraft.class_3785;
import net.minecraft.class_3790;
import net.minecraft.class_3965;
import net.minecraft.class_4516;
import net.minecraft.class_5321;
import net.minecraft.class_5434;
import net.minecraft.class_5843;
import net.minecraft.class_6121;
import net.minecraft.class_6302;
import net.minecraft.class_6624;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9822;

/**
 * The Ossuary's dwellers and its one lock. The Warden's shield turns
 * frontal blows but not backstabs, and is down while it is exposed; it
 * leaves the Key and the Gauntlet behind. Mimics sleep until someone
 * comes close, flinch (not wake) from the Hand Bell, and drop a tongue.
 * The ossuary only opens to the key, or to every eye.
 */
public class CryptGameTest implements FabricGameTest {

	/**
	 * Lays an 8 by 8 layer of class_2246.field_10340 at local y 0, so that mobs and players
	 * spawned at local y 1 stand on it.
	 */
	private static void floor(class_4516 ctx) {
		for (int x = 0; x < 8; x++) {
			for (int z = 0; z < 8; z++) {
				ctx.method_35984(new class_2338(x, 0, z), class_2246.field_10340);
			}
		}
	}

	/**
	 * Spawns a Crypt Warden centred on the block (the +0.5 on x and z) and facing the given yaw.
	 * With awake false it is left as spawned, which the statue test expects to be dormant.
	 */
	private static CryptWardenEntity warden(class_4516 ctx, class_2338 at, float yaw, boolean awake) {
		var level = ctx.method_35943();
		var p = ctx.method_36052(at);
		var w = ModEntities.CRYPT_WARDEN.method_5883(level);
		w.method_5808(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5, yaw, 0.0F);
		w.method_5943(level, level.method_8404(p), class_3730.field_16465, null);
		// The yaw is also written to field_6283 and field_6241, so each stored facing agrees with
		// the one passed to method_5808 from the start.
		w.method_36456(yaw);
		w.field_6283 = yaw;
		w.field_6241 = yaw;
		level.method_8649(w);

		// showAwake runs only after the Warden has been added to the level.
		if (awake) w.showAwake();

		return w;
	}

	/**
	 * Every test that makes a survival player passes it here before finishing, so the player does
	 * not outlast its test.
	 */
	private static void remove(class_4516 ctx, class_3222... players) {
		for (var p : players) ctx.method_35943().method_8503().method_3760().method_14611(p);
	}

	/**
	 * Sums the stack sizes, not the number of entities, of class_1542 entities whose stack matches
	 * item, inside a box grown by r around the centre of near. For example, stacks of 3 and 1 give
	 * 4, so a check for exactly 1 means one single item.
	 */
	private static long count(class_4516 ctx, class_2338 near, double r, class_1792 item) {
		var c = class_243.method_24953(ctx.method_36052(near));

		return ctx.method_35943()
				.method_8390(
						class_1542.class,
						new class_238(c, c).method_1014(r),
						e -> e.method_6983().method_31574(item)
				).stream().mapToLong(e -> e.method_6983().method_7947()).sum();
	}

	/**
	 * Coordinates are local, so wp holds the Warden's world block. With wp.z = 10, the Warden's
	 * centre is at z 10.5. The front spot, wp.z - 1.5, is z 8.5, two blocks north. The back spot,
	 * wp.z + 2.5, is z 12.5, two blocks south.
	 */
	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_warden", method_35932 = 40)
	public void wardenShieldTurnsFrontalBlowsButNotBackstabs(class_4516 ctx) {
		floor(ctx);
		var level = ctx.method_35943();
		var w = warden(ctx, new class_2338(4, 1, 4), 180.0F, true); // facing north, toward -Z
		var player = RemnantsGameTest.survivalPlayer(ctx, "Thief");
		var wp = ctx.method_36052(new class_2338(4, 1, 4));
		// full is the baseline that each later health check compares against.
		float full = w.method_6032();

		// In front (north of it, before a north-facer): the shield eats it.
		player.method_14251(level, wp.method_10263() + 0.5, wp.method_10264(), wp.method_10260() - 1.5, 0.0F, 0.0F);
		ctx.method_49994(
				w.method_5643(level.method_48963().method_48802(player), 10.0F),
				"a blow from the front glances off the shield"
		);
		ctx.method_46226(w.method_6032() == full, "no damage through the shield: " + w.method_6032());

		// Behind it: no shield, and the blow lands like any other.
		w.field_6008 = 0;
		// This spot is south of the Warden, behind a Warden set to face north.
		player.method_14251(level, wp.method_10263() + 0.5, wp.method_10264(), wp.method_10260() + 2.5, 0.0F, 0.0F);
		ctx.method_46226(
				w.method_5643(level.method_48963().method_48802(player), 10.0F),
				"a backstab goes through"
		);
		// afterBack is kept so that the exposed frontal blow must take health below what the
		// backstab left.
		float afterBack = w.method_6032();
		ctx.method_46226(afterBack < full, "the back is open: " + afterBack);

		// Stuck and exposed: the shield is lowered and the front takes its
		// part again.
		w.field_6008 = 0;
		// The player goes back in front, so any damage this time comes only from the shield being
		// down.
		player.method_14251(level, wp.method_10263() + 0.5, wp.method_10264(), wp.method_10260() - 1.5, 0.0F, 0.0F);
		// Anim 4 is the stuck pose, the same value the missed-blow test expects a swing into empty
		// floor to end in.
		w.forceAnim(4);
		ctx.method_46226(w.isExposed(), "stuck = exposed");
		ctx.method_46226(
				w.method_5643(level.method_48963().method_48802(player), 10.0F),
				"an exposed Warden takes a frontal blow"
		);
		ctx.method_46226(w.method_6032() < afterBack, "front damage while exposed");

		// Cleanup happens only once every check above has passed.
		w.method_31472();
		remove(ctx, player);
		ctx.method_36036();
	}

	/**
	 * The Warden is spawned without showAwake, so it should begin dormant.
	 */
	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_warden_statue", method_35932 = 40)
	public void sleepingWardenIsStoneAndWakesWhenStruck(class_4516 ctx) {
		floor(ctx);
		var level = ctx.method_35943();
		var w = warden(ctx, new class_2338(4, 1, 4), 180.0F, false);
		ctx.method_46226(w.isDormant(), "a statue until someone comes");

		float full = w.method_6032();
		// A 50-point blow whose source has no attacker entity must still fail while the Warden is
		// stone.
		ctx.method_49994(
				w.method_5643(level.method_48963().method_48830(), 50.0F),
				"stone takes nothing"
		);
		ctx.method_46226(w.method_6032() == full, "full health");

		// One blow wakes it — and still does not hurt.
		var pig = class_1299.field_6093.method_5883(level);
		// pig stands two blocks south and becomes the attacker of the waking blow.
		pig.method_29495(class_243.method_24953(ctx.method_36052(new class_2338(4, 1, 6))));
		level.method_8649(pig);

		ctx.method_49994(
				w.method_5643(level.method_48963().method_48812(pig), 5.0F),
				"the blow that wakes it does not hurt"
		);
		// Anim 1 is what the test expects right after waking. The same hit that wakes it must
		// still leave health at full, as the check above shows.
		ctx.method_46226(!w.isDormant() && w.getAnim() == 1, "it wakes: " + w.getAnim());

		w.method_31472();
		pig.method_31472();
		ctx.method_36036();
	}

	/**
	 * No player is spawned, so when the forced swing ends nothing lies under the blade.
	 */
	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_warden_miss", method_35932 = 80)
	public void crushingBlowThatMissesLeavesItStuck(class_4516 ctx) {
		floor(ctx);
		var w = warden(ctx, new class_2338(4, 1, 4), 180.0F, true);

		// Anim 2 starts the crushing blow by hand.
		w.forceAnim(2); // cock it by hand: nobody here
		// The check runs 31 ticks later, well inside the 80-tick limit, so the swing must have
		// ended in anim 4 and left the Warden exposed by then.
		ctx.method_36003(31L, () -> {
			ctx.method_46226(w.getAnim() == 4 && w.isExposed(), "nothing under the blade: the sword sticks in the floor (anim " + w.getAnim() + ")");
			w.method_31472();
			ctx.method_36036();
		});
	}

	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_warden_loot", method_35932 = 40)
	public void wardenLeavesKeyAndGauntlet(class_4516 ctx) {
		floor(ctx);
		var level = ctx.method_35943();
		var w = warden(ctx, new class_2338(4, 1, 4), 180.0F, true);
		var player = RemnantsGameTest.survivalPlayer(ctx, "Victor");
		var wp = ctx.method_36052(new class_2338(4, 1, 4));

		// The player stands behind the Warden (z + 2.5), so the blow is a backstab and is not
		// turned by the shield.
		player.method_14251(level, wp.method_10263() + 0.5, wp.method_10264(), wp.method_10260() + 2.5, 0.0F, 0.0F);
		// 10000 damage is meant to kill in a single hit, as the dead check right after confirms.
		w.method_5643(level.method_48963().method_48802(player), 10000.0F);
		ctx.method_46226(w.method_29504(), "dead");

		// Drops are counted two ticks later, within 4 blocks of the Warden's block. There must be
		// exactly one Key and one Gauntlet, and at least four Soul Fragments.
		ctx.method_36003(2L, () -> {
			ctx.method_46226(
					count(ctx, new class_2338(4, 1, 4), 4, ModItems.OSSUARY_KEY) == 1,
					"the Ossuary Key"
			);
			ctx.method_46226(
					count(ctx, new class_2338(4, 1, 4), 4, ModItems.WARDENS_GAUNTLET) == 1,
					"the Warden's Gauntlet"
			);
			ctx.method_46226(
					count(ctx, new class_2338(4, 1, 4), 4, ModItems.SOUL_FRAGMENT) >= 4,
					"Soul Fragments"
			);
			remove(ctx, player);
			ctx.method_36036();
		});
	}

	/**
	 * Spawns a Grave Mimic centred on the block with yaw 0. No wake call is made, so it begins as
	 * whatever the mimic spawns as, which the tests expect to be dormant.
	 */
	private static GraveMimicEntity mimic(class_4516 ctx, class_2338 at) {
		var level = ctx.method_35943();
		var p = ctx.method_36052(at);
		var m = ModEntities.GRAVE_MIMIC.method_5883(level);
		m.method_5808(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5, 0.0F, 0.0F);
		m.method_5943(level, level.method_8404(p), class_3730.field_16474, null);
		level.method_8649(m);

		return m;
	}

	/**
	 * The mimic sits at (6, 1, 6). The player's x is mp.x + 0.5 - 5, exactly 5 blocks west of the
	 * mimic's centre and still on the floor at x 1.5 local.
	 */
	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_mimic", method_35932 = 80)
	public void mimicSleepsUntilSomeoneComesClose(class_4516 ctx) {
		floor(ctx);
		var level = ctx.method_35943();
		var m = mimic(ctx, new class_2338(6, 1, 6));
		var player = RemnantsGameTest.survivalPlayer(ctx, "Curious");
		var mp = ctx.method_36052(new class_2338(6, 1, 6));

		// Five blocks away: still an urn.
		player.method_14251(level, mp.method_10263() + 0.5 - 5, mp.method_10264(), mp.method_10260() + 0.5, 0.0F, 0.0F);
		// After 20 ticks within 5 blocks, the mimic must still be dormant. Then the bell rings
		// with radius 12 from the player, which reaches the mimic.
		ctx.method_36003(20L, () -> {
			ctx.method_46226(m.isDormant(), "five blocks off it is still an urn");
			HandBellItem.ring(level, player.method_19538(), 12, player);

			// Flinching is anim 4 together with the field_5912 effect, while isDormant stays true.
			ctx.method_46226(
					m.isDormant() && m.getAnim() == 4 && m.method_6059(class_1294.field_5912),
					"the bell makes it flinch and glow but not wake"
			);

			// Now stand close: it wakes on its own.
			player.method_14251(level, mp.method_10263() + 0.5 - 1.2, mp.method_10264(), mp.method_10260() + 0.5, 0.0F, 0.0F);
		});

		// Twenty ticks after the player steps to 1.2 blocks away, the mimic must be awake on its
		// own, with no blow, and must target that player.
		ctx.method_36003(40L, () -> {
			ctx.method_49994(m.isDormant(), "a step away and it wakes");
			ctx.method_46226(m.method_5968() == player, "and goes for whoever woke it");
			m.method_31472();
			remove(ctx, player);
			ctx.method_36036();
		});
	}

	/**
	 * The player is never placed; it is only the attacker for the killing blow.
	 */
	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_mimic_loot", method_35932 = 40)
	public void mimicLeavesItsTongue(class_4516 ctx) {
		floor(ctx);
		var level = ctx.method_35943();
		var m = mimic(ctx, new class_2338(4, 1, 4));
		var player = RemnantsGameTest.survivalPlayer(ctx, "Potter");

		// 1000 damage kills the mimic. The drops are counted two ticks later, within 4 blocks.
		m.method_5643(level.method_48963().method_48802(player), 1000.0F);
		ctx.method_36003(2L, () -> {
			ctx.method_46226(count(ctx, new class_2338(4, 1, 4), 4, ModItems.MIMIC_TONGUE) == 1, "a Mimic Tongue");
			remove(ctx, player);
			ctx.method_36036();
		});
	}

	/** Lay a 3-wide, 3-tall gate in a room, up from the floor, return where. */
	private static List<class_2338> gate(class_4516 ctx, int z) {
		// Columns run over local x 3 to 5 and rows over y 1 to 3, all at the given z. TIP is true
		// only on the bottom row. The list is filled x first, then y, so the index is (x - 3) * 3
		// + (y - 1). For example, index 4 is x 4, y 2, the middle bar.
		var out = new ArrayList<class_2338>();
		for (int x = 3; x <= 5; x++) {
			for (int y = 1; y <= 3; y++) {
				// The returned positions are world positions, so risen and the key test can use
				// them with the level directly.
				var p = ctx.method_36052(new class_2338(x, y, z));
				ctx.method_35943().method_8652(
						p,
						ModBlocks.OSSUARY_GATE.method_9564()
								.method_11657(OssuaryGateBlock.TIP, y == 1),
						3
				);
				out.add(p);
			}
		}

		return out;
	}

	/**
	 * A gate counts as risen when the top block of each column (one whose upper neighbour is not
	 * in the list) is still an Ossuary Gate with OPEN set, and every lower position is clear. For
	 * a 3 by 3 gate this means the three y 3 blocks stay open and the six below them are gone. The
	 * first mismatch returns false, and an empty list returns true.
	 */
	private static boolean risen(class_4516 ctx, List<class_2338> gate) {
		for (var p : gate) {
			var s = ctx.method_35943().method_8320(p);
			boolean top = !gate.contains(p.method_10084());

			if (top ? !s.method_27852(ModBlocks.OSSUARY_GATE) || !s.method_11654(OssuaryGateBlock.OPEN) : !s.method_26215()) {
				return false;
			}
		}

		return true;
	}

	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_gate_key", method_35932 = 40)
	public void ossuaryKeyOpensTheWholeGateAndIsSpent(class_4516 ctx) {
		floor(ctx);
		var level = ctx.method_35943();
		var g = gate(ctx, 5);
		var player = RemnantsGameTest.survivalPlayer(ctx, "Keyholder");
		// The key goes in the main hand, so that the use call below sees it through method_6047.
		player.method_6122(class_1268.field_5808, new class_1799(ModItems.OSSUARY_KEY));

		var at = g.get(4); // the middle bar
		var state = level.method_8320(at);
		// The block state's use method is called directly with a hit on the middle bar's centre.
		// The whole gate must respond, not only the bar that was struck.
		state.method_55780(
				player.method_6047(),
				level,
				player,
				class_1268.field_5808,
				new class_3965(class_243.method_24953(at), class_2350.field_11043, at, false)
		);

		ctx.method_46226(risen(ctx, g), "every bar of the gate rose");
		// The main-hand stack must be empty afterward, so the key is used up by the lock.
		ctx.method_46226(
				player.method_6047().method_7960(),
				"the key stays in the lock"
		);
		// The clicked middle position must have an empty collision shape, since a risen gate
		// clears every block below its top row.
		ctx.method_46226(
				level.method_8320(at).method_26220(level, at).method_1110(),
				"an open gate lets you through"
		);

		remove(ctx, player);
		ctx.method_36036();
	}

	/**
	 * The eyes stand at local x 1 and x 7, on the same row z 6 as the gate, which spans x 3 to 5,
	 * and one row above its bottom.
	 */
	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_gate_eyes", method_35932 = 100)
	public void strikingEveryEyeRaisesTheGate(class_4516 ctx) {
		floor(ctx);
		var level = ctx.method_35943();
		var g = gate(ctx, 6);
		var eyeA = ctx.method_36052(new class_2338(1, 3, 6));
		var eyeB = ctx.method_36052(new class_2338(7, 3, 6));

		level.method_8652(eyeA, ModBlocks.CRYPT_EYE.method_9564()
				.method_11657(class_2383.field_11177, class_2350.field_11043), 3);
		level.method_8652(eyeB, ModBlocks.CRYPT_EYE.method_9564()
				.method_11657(class_2383.field_11177, class_2350.field_11043), 3);

		// The arrow starts at eyeA.z - 3.5, four blocks before the eye's centre. It flies along +Z
		// with a slight rise of 0.05, speed 2 and no spread, and it has no owner.
		var arrow = new class_1667(
				level,
				eyeA.method_10263() + 0.5,
				eyeA.method_10264() + 0.5,
				eyeA.method_10260() - 3.5,
				new class_1799(class_1802.field_8107),
				null
		);
		arrow.method_7485(0.0, 0.05, 1.0, 2.0f, 0.0f);
		level.method_8649(arrow);

		// After 20 ticks only the first eye is struck. One open eye must keep the gate down.
		ctx.method_36003(20L, () -> {
			ctx.method_46226(
					level.method_8320(eyeA).method_11654(CryptEyeBlock.STRUCK),
					"the arrow closed the first eye"
			);
			ctx.method_49994(
					risen(ctx, g),
					"one eye still watches: the gate stays down"
			);

			// The second arrow mirrors the first, aimed at eyeB from the same offset.
			var b = new class_1667(
					level,
					eyeB.method_10263() + 0.5,
					eyeB.method_10264() + 0.5,
					eyeB.method_10260() - 3.5,
					new class_1799(class_1802.field_8107),
					null
			);
			b.method_7485(0.0, 0.05, 1.0, 2.0f, 0.0f);
			level.method_8649(b);
		});

		// Forty-five ticks in, both eyes must be struck and the whole gate risen, inside the
		// 100-tick limit.
		ctx.method_36003(45L, () -> {
			ctx.method_46226(
					level.method_8320(eyeB).method_11654(CryptEyeBlock.STRUCK),
					"the second eye closed"
			);
			ctx.method_46226(risen(ctx, g), "every eye shut: the gate rose");
			ctx.method_36036();
		});
	}

	/**
	 * Spawns a Keener centred on the block, with no spawn setup call, unlike the Warden and mimic
	 * helpers.
	 */
	private static KeenerEntity keener(class_4516 ctx, class_2338 at) {
		var level = ctx.method_35943();
		var p = ctx.method_36052(at);
		var k = ModEntities.KEENER.method_5883(level);
		k.method_5808(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5, 0.0F, 0.0F);
		level.method_8649(k);

		return k;
	}

	/**
	 * Spawns a Forgotten Remnant centred on the block, with no spawn setup call.
	 */
	private static RemnantEntity forgotten(class_4516 ctx, class_2338 at) {
		var level = ctx.method_35943();
		var p = ctx.method_36052(at);
		var f = ModEntities.FORGOTTEN_REMNANT.method_5883(level);
		f.method_5808(p.method_10263() + 0.5, p.method_10264(), p.method_10260() + 0.5, 0.0F, 0.0F);
		level.method_8649(f);

		return f;
	}

	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_keener_wail", method_35932 = 80)
	public void keenerWailHealsTheForgottenUntilAHeavyBlow(class_4516 ctx) {
		floor(ctx);
		var level = ctx.method_35943();
		var f = forgotten(ctx, new class_2338(2, 1, 2));
		// Health is set to 10, so any healing from the wail shows as health above 10.
		f.method_6033(10.0F);

		var k = keener(ctx, new class_2338(5, 2, 5));
		// The Keener is spawned at local y 2, one block above the floor, and must start
		// unrevealed.
		ctx.method_49994(k.isRevealed(), "hidden until something shows it");

		k.startWail();
		// Twenty-five ticks of wailing must raise the Remnant's health above 10, give it the
		// field_5910 effect, and leave the wail still going.
		ctx.method_36003(25L, () -> {
			ctx.method_46226(
					f.method_6032() > 10.0F && f.method_6059(class_1294.field_5910),
					"the wail heals and strengthens: " + f.method_6032()
			);
			ctx.method_46226(k.isWailing(), "still wailing");

			// A heavy blow breaks the spell — and shows the Keener.
			k.method_5643(level.method_48963().method_48830(), 7.0F);
			ctx.method_49994(k.isWailing(), "a heavy blow breaks the wail");
			ctx.method_46226(k.getAnim() == 3 && k.isRevealed(), "stunned and seen");

			f.method_31472();
			k.method_31472();
			ctx.method_36036();
		});
	}

	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_keener_bell", method_35932 = 40)
	public void handBellRevealsTheKeenerAndBreaksItsWail(class_4516 ctx) {
		floor(ctx);
		var level = ctx.method_35943();
		var k = keener(ctx, new class_2338(5, 2, 5));
		var player = RemnantsGameTest.survivalPlayer(ctx, "Ringer");

		k.startWail();
		ctx.method_46226(k.isWailing() && !k.isRevealed(), "wailing, unseen");

		player.method_6122(class_1268.field_5808, new class_1799(ModItems.HAND_BELL));
		// The bell is used through the stack's use method, as a player would use it, rather than
		// through HandBellItem.ring directly as in the mimic test.
		player.method_6047().method_7913(level, player, class_1268.field_5808);

		ctx.method_46226(k.isRevealed() && !k.isWailing(), "the bell shows it and breaks the wail");
		// The player's method_7357 tracker must list HAND_BELL right after the ring, which the
		// message reads as the bell cooling down.
		ctx.method_46226(player.method_7357().method_7904(ModItems.HAND_BELL), "the bell cools down");

		k.method_31472();
		remove(ctx, player);
		ctx.method_36036();
	}

	/**
	 * The target block sits at local (6, 2, 2), five blocks along +X from the player at x 1.
	 */
	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_tether_block", method_35932 = 40)
	public void tetherBitesABlockAndReelsItsOwner(class_4516 ctx) {
		floor(ctx);
		var level = ctx.method_35943();
		ctx.method_35984(new class_2338(6, 2, 2), class_2246.field_10340); // something solid to reel to
		var player = RemnantsGameTest.survivalPlayer(ctx, "Climber");
		var p = ctx.method_36052(new class_2338(1, 1, 2));
		// Yaw -90 faces +X, toward the block. The -0.62 lowers the player so that, with a standing
		// eye height of 1.62, the eyes sit at p.y + 1, the height of the target block's base.
		player.method_14251(level, p.method_10263() + 0.5, p.method_10264() - 0.62, p.method_10260() + 0.5, -90.0F, 0.0F);

		player.method_6122(class_1268.field_5808, new class_1799(ModItems.SOUL_TETHER));
		player.method_6047().method_7913(level, player, class_1268.field_5808);

		// There is no success call in this block. The checks and the cleanup are given to
		// method_36018 as one lambda, so the cleanup at its end only runs once every check before
		// it has passed.
		ctx.method_36018(() -> {
			var b = level.method_18467(
					SoulTetherEntity.class,
					player.method_5829().method_1014(10)
			);

			// Exactly one tether entity must lie within 10 blocks of the player, and its state
			// must be 1, the hooked state by the message.
			ctx.method_46226(b.size() == 1 && b.get(0).state() == 1, "the hook bit into the stone");
			// The first component of lastPull must exceed 0.3, meaning a pull along +X toward the
			// block.
			ctx.method_46226(b.get(0).lastPull.field_1352 > 0.3, "and reels its owner toward it: " + b.get(0).lastPull);
			// The one shot must leave a damage value of 1 on the main-hand tether.
			ctx.method_46226(player.method_6047().method_7919() == 1, "a shot costs one durability");

			b.forEach(class_1297::method_31472);
			remove(ctx, player);
		});
	}

	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_tether_remnant", method_35932 = 60)
	public void tetherTearsArmourOffARemnantForAWhile(class_4516 ctx) {
		floor(ctx);
		var f = forgotten(ctx, new class_2338(4, 1, 4));
		f.method_5971();
		// Only this slot holds anything, so stripArmor has a single piece to choose.
		f.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8523));

		// stripArmor returns the slot it emptied. It must return the one occupied slot, leave it
		// empty, and set hasStrippedArmor.
		ctx.method_46226(
				f.stripArmor(20) == class_1304.field_6174,
				"the only piece it wore"
		);
		ctx.method_46226(
				f.method_6118(class_1304.field_6174).method_7960() && f.hasStrippedArmor(),
				"torn off"
		);

		// The check comes 25 ticks later, longer than the 20 passed to stripArmor. By then the
		// piece must be back in the slot and the stripped flag cleared.
		ctx.method_36003(25L, () -> {
			ctx.method_46226(
					f.method_6118(class_1304.field_6174).method_31574(class_1802.field_8523) && !f.hasStrippedArmor(),
					"it floats back on"
			);
			f.method_31472();
			ctx.method_36036();
		});
	}

	/**
	 * Builds a belfry around the heart at local (3, 1, 3): it lays the floor, sets every pattern
	 * part at rotation 0 from its ghost state, then places the Rest Stone. The result is the
	 * heart's block entity, cast to BelfryBlockEntity, which throws if the heart holds another
	 * kind.
	 */
	private static BelfryBlockEntity belfry(class_4516 ctx) {
		floor(ctx);
		var level = ctx.method_35943();
		var heart = ctx.method_36052(new class_2338(3, 1, 3));

		for (MultiblockPattern.Part part : Multiblocks.belfry().parts()) {
			level.method_8652(Multiblocks.belfry().at(heart, part, 0), Multiblocks.belfry().ghost(part, 0), 3);
		}
		// The heart is set last, so no pattern part placed before it can overwrite it.
		level.method_8652(heart, ModBlocks.REST_STONE.method_9564(), 3);

		return (BelfryBlockEntity) level.method_8321(heart);
	}

	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_belfry", method_35932 = 60)
	public void belfryLocksAndOnlyRingsAtNight(class_4516 ctx) {
		var level = ctx.method_35943();
		var b = belfry(ctx);
		var player = RemnantsGameTest.survivalPlayer(ctx, "Sexton");
		// Two souls let the test show that a refused start spends none of them.
		var soul = new class_1799(ModItems.CONDENSED_SOUL, 2);

		// The parts are in place but tryAssemble has not run, so starting the night must fail.
		ctx.method_49994(b.tryStartNight(level, player, soul), "not locked yet");

		// The block four above the heart is replaced with field_10124, and then assembly must
		// fail. Putting field_10500 back must let it succeed.
		level.method_8652(b.method_11016().method_10086(4), class_2246.field_10124.method_9564(), 3);
		ctx.method_49994(b.tryAssemble(level, player), "a roof slab is missing");

		level.method_8652(b.method_11016().method_10086(4), class_2246.field_10500.method_9564(), 3);
		ctx.method_46226(b.tryAssemble(level, player), "the belfry locks");

		// The clock is saved, so the test can set it back after jumping to 6000.
		long before = level.method_8532();
		// At time 6000, which the test treats as noon, tryStartNight must refuse and the stack
		// must keep both souls.
		level.method_29199(6000L);
		ctx.method_49994(b.tryStartNight(level, player, soul), "noon: the dead do not answer");
		ctx.method_46226(soul.method_7947() == 2, "nothing spent by day");

		level.method_29199(before);
		remove(ctx, player);
		ctx.method_36036();
	}

	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_night", method_35932 = 900)
	public void nightOfMemoryRunsThreeWavesToItsReward(class_4516 ctx) {
		var level = ctx.method_35943();
		var b = belfry(ctx);
		var player = RemnantsGameTest.survivalPlayer(ctx, "Vigil");
		// The belfry must assemble before the night can start.
		ctx.method_46226(b.tryAssemble(level, player), "locked");

		long before = level.method_8532();
		// Time 14000 is the night hour this test uses. The saved clock is restored in the final
		// checks.
		level.method_29199(14000L);

		var soul = new class_1799(ModItems.CONDENSED_SOUL);
		// One soul is enough. A successful start must empty the stack and enter WAVE1.
		ctx.method_46226(b.tryStartNight(level, player, soul), "the bell calls the night");
		ctx.method_46226(soul.method_7960(), "the soul is spent");
		ctx.method_46226(b.phase() == BelfryBlockEntity.WAVE1, "wave 1");

		// Clear each wave as it rises and skip the rests. Track what each
		// wave carried.
		boolean[] crowned = new boolean[1];
		// Each flag is kept in a one-element array so the lambda below can set it, since locals it
		// uses cannot be reassigned.
		boolean[] keener = new boolean[1];

		// seen is indexed by waveOf(phase), so waveOf must return a value from 0 to 3.
		int[] seen = new int[4];
		// The first lambda clears each wave as it appears and skips the rests. The second holds
		// the end checks and the cleanup, which run only once all of those checks pass.
		ctx.method_36040(() -> {
			int wave = BelfryBlockEntity.waveOf(b.phase());

			// A copy of waveMobs is walked, so discarding mobs cannot change the list during the
			// loop.
			for (var id : List.copyOf(b.waveMobs())) {
				var e = level.method_14190(id);
				// An id that no longer resolves is skipped and not counted again. Each mob is
				// counted once, in the pass that finds and discards it.
				if (e == null) continue;
				seen[wave]++;

				// Wave 2 counts as crowned if any of its Remnants is empowered. Wave 3 passes if
				// any Keener appears.
				crowned[0] |= wave == 2 && e instanceof RemnantEntity r && r.isEmpowered();
				keener[0] |= wave == 3 && e instanceof KeenerEntity;

				e.method_31472();
			}

			// Skip the rests.
			if (b.phase() == BelfryBlockEntity.BREAK1 || b.phase() == BelfryBlockEntity.BREAK2) {
				// This skip assumes the phase after each break is the break's number plus one.
				b.jumpTo(level, b.phase() + 1);
			}
		});

		ctx.method_36018(() -> {
			// Phase 0 means the night has ended.
			ctx.method_46226(b.phase() == 0, "the night ends (phase " + b.phase() + ")");
			// The wave 3 floor is 9, the 8 Remnants plus the Keener named in the message.
			ctx.method_46226(seen[1] >= 4 && seen[2] >= 6 && seen[3] >= 9, "4, 6 and 8 + the Keener rose: " + Arrays.toString(seen));
			ctx.method_46226(crowned[0], "the second wave brought a Crowned one");
			ctx.method_46226(keener[0], "the third wave brought a Keener");
			// Rewards are counted within 4 blocks of local (3, 2, 3), one block above the heart.
			// The checks need at least 6 fragments and exactly one Epitaph.
			ctx.method_46226(
					count(ctx, new class_2338(3, 2, 3), 4, ModItems.SOUL_FRAGMENT) >= 6,
					"Soul Fragments for the reward"
			);
			ctx.method_46226(
					count(ctx, new class_2338(3, 2, 3), 4, ModItems.EPITAPH) == 1,
					"a hero's Epitaph"
			);
			ctx.method_46226(
					b.lastNight() > 0,
					"the bell rests until tomorrow"
			);

			level.method_29199(before);
			remove(ctx, player);
		});
	}

	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_night_dawn", method_35932 = 80)
	public void dawnSendsTheDeadBack(class_4516 ctx) {
		var level = ctx.method_35943();
		var b = belfry(ctx);
		var player = RemnantsGameTest.survivalPlayer(ctx, "Latecomer");
		ctx.method_46226(b.tryAssemble(level, player), "locked");

		// The clock is saved before the jump to night and restored at the end.
		long before = level.method_8532();

		// Start at night and sit it out.
		level.method_29199(14000L);
		// start is called directly, skipping tryStartNight and its soul cost.
		b.start(level, player);

		List<UUID> risen = new ArrayList<>();
		// After 30 ticks the ids of the first risen mobs are copied, so they can be checked once
		// they are gone.
		ctx.method_36003(30L, () -> {
			risen.addAll(b.waveMobs());
			// The clock then moves to the next multiple of 24000 plus 1000. For example, time
			// 14030 gives 24000 * (0 + 1) + 1000 = 25000.
			ctx.method_46226(!risen.isEmpty(), "the dead rose");

			// Carry the clock across the dawn.
			level.method_29199(24000L * (level.method_8532() / 24000L + 1L) + 1000L);
		});

		// By tick 40 the night must be over, and none of the copied ids may still resolve to an
		// entity.
		ctx.method_36003(40L, () -> {
			ctx.method_46226(b.phase() == 0, "dawn ended the night");
			for (var id : risen) {
				ctx.method_46226(level.method_14190(id) == null, "the dead sank back");
			}
			level.method_29199(before);
			remove(ctx, player);
			ctx.method_36036();
		});
	}

	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_gate_turned", method_35932 = 80)
	public void aTurnedPieceTurnsItsGates(class_4516 ctx) {
		var level = ctx.method_35943();

		// The vaults are built far from the test area, offset 60, 20 and 420 from local origin.
		// Each rotation gets its own spot 60 blocks further along x.
		var origin = ctx.method_36052(class_2338.field_10980).method_10069(60, 20, 420);
		var turns = class_2470.values();
		var forced = new ArrayList<class_1923>();
		// The forced chunk range runs from origin.x - 48 to origin.x + 60 * turns.length, and from
		// origin.z - 48 to origin.z + 48. Each bound is shifted right by 4 to get a chunk
		// coordinate. For example, origin.x 100 gives a lowest chunk x of 52 >> 4 = 3.
		for (int x = (origin.method_10263() - 48) >> 4; x <= (origin.method_10263() + 60 * turns.length) >> 4; x++) {
			for (int z = (origin.method_10260() - 48) >> 4; z <= (origin.method_10260() + 48) >> 4; z++) {
				level.method_17988(x, z, true);
				forced.add(new class_1923(x, z));
			}
		}

		var boxes = new ArrayList<class_3341>();
		// Twenty ticks after forcing, one vault is placed per rotation value, each with settings
		// that turn it by that rotation. Its turned bounding box is recorded for the later scan.
		ctx.method_36003(20L, () -> {
			for (int i = 0; i < turns.length; i++) {
				var at = origin.method_10069(60 * i, 0, 0);
				var settings = new class_3492()
						.method_15123(turns[i]);
				var t = template(level, "ossuary/vault");

				t.method_15172(
						level,
						at,
						at,
						settings,
						level.field_9229,
						2
				);
				boxes.add(t.method_16187(settings, at));
			}
		});

		// At tick 30 each recorded box is scanned. The try/finally unforces the chunks even when a
		// check throws.
		ctx.method_36003(30L, () -> {
			try {
				for (int i = 0; i < turns.length; i++) {
					int gates = 0;
					int across = 0;
					// Each position is copied before being listed, so the list keeps distinct
					// positions.
					for (var p : class_2338.method_23627(boxes.get(i)).map(class_2338::method_10062).toList()) {
						var s = level.method_8320(p);

						if (!s.method_27852(ModBlocks.OSSUARY_GATE)) continue;

						gates++;
						// Neighbours off the gate's own axis must not be gate.
						for (var d : class_2350.class_2353.field_11062) {
							// Neighbours along the gate's own AXIS are skipped. A gate block
							// beside it in any other horizontal direction counts as standing
							// across its row.
							if (d.method_10166() == s.method_11654(OssuaryGateBlock.AXIS)) continue;

							if (level.method_8320(p.method_10093(d)).method_27852(ModBlocks.OSSUARY_GATE)) {
								across++;
							}
						}
					}
					// Each rotation must leave exactly 9 gate blocks, with none across their row.
					ctx.method_46226(
							gates == 9 && across == 0,
							"vault turned " + turns[i] + ": " + gates + " gate blocks, " + across + " standing across their row"
					);
				}
			} finally {
				forced.forEach(cp -> level.method_17988(cp.field_9181, cp.field_9180, false));
			}

			ctx.method_36036();
		});
	}

	/**
	 * Loads a template by mod id. A missing one fails with an AssertionError that names it.
	 */
	private static class_3499 template(
			class_3218 level,
			String name
	) {
		return level.method_14183().method_15094(RemnantsMod.id(name))
				.orElseThrow(() -> new AssertionError("missing template " + name));
	}

	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_templates", method_35932 = 120)
	public void ossuaryTemplatesPlaceGatesEyesAndTheirDwellers(class_4516 ctx) {
		var level = ctx.method_35943();

		// The origin is offset 300 along z so these templates do not overlap the rotation test's
		// vaults.
		var origin = ctx.method_36052(class_2338.field_10980).method_10069(0, 20, 300);

		for (var name : new String[]{
				"ossuary/entrance",
				"ossuary/hub",
				"ossuary/corridor_skulls",
				"ossuary/corridor_burial",
				"ossuary/corner",
				"ossuary/junction",
				"ossuary/stairs_down",
				"ossuary/crypt_a",
				"ossuary/crypt_b",
				"ossuary/vault",
				"ossuary/warden_hall",
				"ossuary/dead_end",
				"belfry/ruin",
				"ossuary/bone_bridge",
				"ossuary/chapel",
				"ossuary/collapsed",
				"ossuary/entrance_desert",
				"ossuary/entrance_snowy",
				"ossuary/entrance_jungle",
				"belfry/graveyard",
				"belfry/graveyard_snowy",
				"belfry/graveyard_desert",
				"belfry/ruin_snowy",
				"belfry/ruin_desert"
		}) {
			// Each of the 24 templates must load and report a first size component above zero.
			ctx.method_46226(template(level, name).method_15160().method_10263() > 0, "template " + name);
		}

		var forced = new ArrayList<class_1923>();
		// The forced chunks cover 80 blocks along x and 40 along z from the origin, enough for the
		// four placements below.
		for (int x = origin.method_10263() >> 4; x <= (origin.method_10263() + 80) >> 4; x++) {
			for (int z = origin.method_10260() >> 4; z <= (origin.method_10260() + 40) >> 4; z++) {
				level.method_17988(x, z, true);
				forced.add(new class_1923(x, z));
			}
		}
		var settings = new class_3492();
		// The four templates sit at x offsets 0, 30, 50 and 70, all with default settings.
		var hall = origin;
		var vault = origin.method_10069(30, 0, 0);
		var crypt = origin.method_10069(50, 0, 0);
		var ruin = origin.method_10069(70, 0, 0);

		ctx.method_36003(40L, () -> {
			template(level, "ossuary/warden_hall").method_15172(
					level,
					hall,
					hall,
					settings,
					level.field_9229,
					2
			);
			template(level, "ossuary/vault").method_15172(
					level,
					vault,
					vault,
					settings,
					level.field_9229,
					2
			);
			template(level, "ossuary/crypt_b").method_15172(
					level,
					crypt,
					crypt,
					settings,
					level.field_9229,
					2
			);
			template(level, "belfry/ruin").method_15172(
					level,
					ruin,
					ruin,
					settings,
					level.field_9229,
					2
			);
		});

		var hs = template(level, "ossuary/warden_hall").method_15160();
		var vs = template(level, "ossuary/vault").method_15160();
		// The sizes are read right away, so the spacing check runs before anything is placed at
		// tick 40. It needs hall width + 5 ≤ 30, vault width + 5 ≤ 20 and crypt width + 1 ≤ 20.
		// For example, a hall 25 wide just fits (30), and 26 does not.
		var cs = template(level, "ossuary/crypt_b").method_15160();

		// Each template must end before the next one starts along X.
		ctx.method_46226(
				hs.method_10263() + 5 <= 30 && vs.method_10263() + 5 <= 20 && cs.method_10263() + 1 <= 20,
				"the test's spacing fits the templates"
		);

		// Twenty ticks after placement, each template's own box is counted. The chunks are
		// unforced in finally whether or not a check throws.
		ctx.method_36003(60L, () -> {
			try {
				ctx.method_46226(
						blocks(level, hall, hs.method_10263(), hs.method_10264(), hs.method_10260(), ModBlocks.OSSUARY_GATE) == 9,
						"the treasury gate, 3 x 3"
				);
				ctx.method_46226(
						blocks(level, hall, hs.method_10263(), hs.method_10264(), hs.method_10260(), ModBlocks.CRYPT_EYE) == 0,
						"no eyes guard the treasury"
				);
				// Wardens are searched in a box starting at the hall's origin and grown by the
				// hall's size. The hall must hold one, and it must be dormant.
				var ws = level.method_18467(
						CryptWardenEntity.class,
						new class_238(hall).method_1012(hs.method_10263(), hs.method_10264(), hs.method_10260())
				);
				ctx.method_46226(ws.size() == 1 && ws.get(0).isDormant(), "a sleeping Warden on its plinth");

				ctx.method_46226(
						blocks(level, vault, vs.method_10263(), vs.method_10264(), vs.method_10260(), ModBlocks.CRYPT_EYE) == 3
						&& blocks(level, vault, vs.method_10263(), vs.method_10264(), vs.method_10260(), ModBlocks.OSSUARY_GATE) == 9,
						"the vault: three eyes and a gate"
				);

				// The crypt must hold two dormant mimics along with six real urns.
				var ms = level.method_18467(
						GraveMimicEntity.class,
						new class_238(crypt).method_1012(cs.method_10263(), cs.method_10264(), cs.method_10260())
				);
				ctx.method_46226(
						ms.size() == 2 && ms.stream().allMatch(GraveMimicEntity::isDormant),
						"two sleeping mimics among the urns"
				);
				ctx.method_46226(
						blocks(level, crypt, cs.method_10263(), cs.method_10264(), cs.method_10260(), ModBlocks.OSSUARY_URN) == 6,
						"and six real urns"
				);

				// No size is read for the ruin, so a fixed 9 by 7 by 9 box is searched. It must
				// hold one cracked bell and one Rest Stone.
				ctx.method_46226(
						blocks(level, ruin, 9, 7, 9, ModBlocks.CRACKED_BELL_OF_REST) == 1
						&& blocks(level, ruin, 9, 7, 9, ModBlocks.REST_STONE) == 1,
						"the ruined belfry: a cracked bell over the Rest Stone"
				);

				// Only the entities found above are discarded, and only once every check has
				// passed.
				ws.forEach(class_1297::method_31472);
				ms.forEach(class_1297::method_31472);
			} finally {
				forced.forEach(cp -> level.method_17988(cp.field_9181, cp.field_9180, false));
			}

			ctx.method_36036();
		});
	}

	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_treasury_ward", method_35932 = 100)
	public void sealedTreasuryCannotBeDugRound(class_4516 ctx) {
		var level = ctx.method_35943();

		// The origin is offset 140 along x from the other template tests, away from their
		// placements.
		var origin = ctx.method_36052(class_2338.field_10980).method_10069(140, 20, 300);
		var stm = level.method_14183();

		// The vault is built as a single-pool element with projection field_16687, and given the
		// same rotation used to map test positions.
		var element = class_3784.method_30434(
				RemnantsMod.id("ossuary/vault").toString()
		).apply(class_3785.class_3786.field_16687);

		var rot = class_2470.field_11463;

		// The piece is made at depth 0 from the element's own bounding box at this origin and
		// rotation.
		var piece = new class_3790(
				stm,
				element,
				origin,
				0,
				rot,
				element.method_16628(stm, origin, rot),
				class_9822.field_52237
		);
		var box = piece.method_14935();
		var forced = new ArrayList<class_1923>();
		// Every chunk that overlaps the piece's box, from its low corner to its high corner, is
		// forced.
		for (int cx = box.method_35415() >> 4; cx <= box.method_35418() >> 4; cx++) {
			for (int cz = box.method_35417() >> 4; cz <= box.method_35420() >> 4; cz++) {
				level.method_17988(cx, cz, true);
				forced.add(new class_1923(cx, cz));
			}
		}
		// The ossuary structure comes from the registry, so the start below is attached to the
		// real structure type.
		class_3195 ossuary = level.method_30349().method_30530(class_7924.field_41246)
				.method_10223(RemnantsMod.id("ossuary"));

		var home = new class_1923(origin);
		// The start is built on the origin's chunk with the one piece as its only child.
		var start = new net.minecraft.class_3449(
				ossuary,
				home,
				0,
				new class_6624(
						List.of(piece)
				)
		);
		// at maps a template-local position through the same rotation, with mirror field_11302 and
		// pivot field_10980, then adds the origin. This lines test positions up with where the
		// turned piece places its blocks, as the gate check below confirms.
		Function<class_2338, class_2338> at = local -> origin.method_10081(class_3499.method_15168(
				local,
				class_2415.field_11302,
				rot,
				class_2338.field_10980
		));
		// Twenty ticks after forcing, the piece is placed with no box limit. The start is stored
		// on the home chunk, and every forced chunk gets a reference to home's packed position, so
		// the structure is recorded across its whole box.
		ctx.method_36003(20L, () -> {
			piece.method_27236(
					level,
					level.method_27056(),
					level.method_14178().method_12129(),
					level.field_9229,
					class_3341.method_14665(),
					origin,
					false
			);

			level.method_8497(home.field_9181, home.field_9180).method_12184(ossuary, start);
			for (var cp : forced) {
				level.method_8497(cp.field_9181, cp.field_9180).method_12182(
						ossuary,
						home.method_8324()
				);
			}
		});

		ctx.method_36003(30L, () -> {
			// The player is made before the try, so the finally can always remove it.
			var player = RemnantsGameTest.survivalPlayer(ctx, "Burglar");
			try {
				// The positions are as the turned template put them.
				var gate = at.apply(new class_2338(7, 2, 12));
				// The spot two blocks to the side of the gate is the wall to dig at, the floor
				// spot is inside the vault, and ante lies outside the seal.
				var beside = at.apply(new class_2338(5, 2, 12));
				var floor = at.apply(new class_2338(7, 0, 17));
				var ante = at.apply(new class_2338(0, 2, 5));

				ctx.method_46226(level.method_8320(gate).method_27852(ModBlocks.OSSUARY_GATE), "the vault's gate where the turned template put it");
				// None of the three spots may already be clear. Otherwise the failed breaks below
				// would prove nothing.
				ctx.method_49994(
						level.method_8320(beside).method_26215()
						|| level.method_8320(floor).method_26215()
						|| level.method_8320(ante).method_26215(),
						"solid walls to dig at"
				);

				// No digging round a shut gate.
				ctx.method_49994(
						player.field_13974.method_14266(beside) || level.method_8320(beside).method_26215(),
						"no digging round a shut gate"
				);

				// Each refused dig must both report failure and leave the block standing.
				ctx.method_49994(
						player.field_13974.method_14266(floor) || level.method_8320(floor).method_26215(),
						"nor up through the vault's floor"
				);

				// The antechamber stands, outside the seal.
				ctx.method_46226(
						player.field_13974.method_14266(ante) && level.method_8320(ante).method_26215(),
						"the antechamber's walls break as ever"
				);

				// No TNT carries it either.
				var blast = at.apply(new class_2338(7, 2, 10));
				// A strength 6 blast with no source goes off two blocks before the gate. Afterward
				// the side wall must still stand and the gate must be intact.
				level.method_8437(null, blast.method_10263() + 0.5, blast.method_10264() + 0.5, blast.method_10260() + 0.5, 6.0f, class_1937.class_7867.field_40891);

				ctx.method_46226(
						!level.method_8320(beside).method_26215()
						&& level.method_8320(gate).method_27852(ModBlocks.OSSUARY_GATE),
						"TNT does not breach it either"
				);

				// Open the gate and the vault stands like any other room.
				OssuaryGateBlock.open(level, gate);

				// Once the gate is opened, the same side wall must break like ordinary stone.
				ctx.method_46226(
						player.field_13974.method_14266(beside) && level.method_8320(beside).method_26215(),
						"once the gate rises, the vault is plain stone"
				);
			} finally {
				// The player is removed and the chunks unforced even when a check throws.
				level.method_8503().method_3760().method_14611(player);
				forced.forEach(cp -> level.method_17988(cp.field_9181, cp.field_9180, false));
			}

			ctx.method_36036();
		});
	}

	/**
	 * Counts blocks equal to b in the box from `from` to from + (sx - 1, sy - 1, sz - 1), both
	 * corners included. For example, sizes 3, 3, 3 check 27 positions.
	 */
	private static int blocks(
			class_3218 level,
			class_2338 from,
			int sx,
			int sy,
			int sz,
			class_2248 b
	) {
		int n = 0;
		for (var p : class_2338.method_10097(from, from.method_10069(sx - 1, sy - 1, sz - 1))) {
			n += level.method_8320(p).method_27852(b) ? 1 : 0;
		}
		return n;
	}

	@class_6302(method_35936 = EMPTY_STRUCTURE, method_35933 = "crypt_jigsaw", method_35932 = 100)
	public void ossuaryJigsawAlwaysReachesTheWarden(class_4516 ctx) {
		var level = ctx.method_35943();
		// Both lookups are checked before use. If either is null, the failed check throws before
		// type is read.
		class_3195 type = level.method_30349().method_30530(class_7924.field_41246)
				.method_10223(RemnantsMod.id("ossuary"));
		ctx.method_46226(type != null, "the ossuary structure is registered");

		class_3195 bellTower = level.method_30349().method_30530(class_7924.field_41246)
				.method_10223(RemnantsMod.id("ruined_belfry"));
		ctx.method_46226(bellTower != null, "and the belfry");

		// The start pool is looked up by its key, ossuary/entrance.
		class_6880<class_3785> start = level.method_30349().method_30530(class_7924.field_41249)
				.method_40290(class_5321.method_29179(class_7924.field_41249, RemnantsMod.id("ossuary/entrance")));

		// A jigsaw built on the real structure's settings, starting from
		// the entrance pool.
		var probe = new class_5434(new class_3195.class_7302(
				type.method_41607(),
				type.method_41615(),
				type.method_41616(),
				type.method_42701()
		), start, 6, class_6121.method_35383(class_5843.method_33841(-20)), false);

		// Assemble a handful and count how many reach the Warden's room.
		var gen = level.method_14178().method_12129();
		// got counts tries with a hub, full counts tries with a Warden hall, and pieces sums the
		// piece counts over all tries.
		int got = 0;
		int full = 0;
		int tries = 6;
		int pieces = 0;

		for (int i = 0; i < tries; i++) {
			// Each try uses its own chunk, 20 chunks apart along x, and the seed plus i, so the
			// six layouts differ.
			var cp = new class_1923(400 + i * 20, 400);

			// The last argument accepts every value, so no try is filtered out.
			var s = probe.method_41614(
					level.method_30349(),
					gen,
					gen.method_12098(),
					level.method_14178().method_41248(),
					level.method_14183(),
					level.method_8412() + i,
					cp,
					0,
					level,
					b -> true
			);
			// Each start must report method_16657 before its pieces are read.
			ctx.method_46226(s.method_16657(), "the jigsaw assembles (try " + i + ")");

			boolean any = false;
			boolean hall = false;

			for (var piece : s.method_14963()) {
				// Only class_3790 pieces give an element name to search. Any other kind of piece
				// counts as an empty string.
				String el = piece instanceof class_3790 pe
						? pe.method_16644().toString()
						: "";
				any |= el.contains("ossuary/hub");
				hall |= el.contains("ossuary/warden_hall");
			}
			got += any ? 1 : 0;
			full += hall ? 1 : 0;
			pieces += s.method_14963().size();
		}
		// All six tries must contain both a hub and a Warden hall.
		ctx.method_46226(got == tries && full == tries, "every ossuary has its hub and Warden: " + got + " / " + full);
		// The piece floor of tries * 5 (30 here) is for the total across tries, not each one. A
		// short try can pass if others are longer.
		ctx.method_46226(
				pieces >= tries * 5,
				"and branches out: " + pieces + " pieces in " + tries
		);

		ctx.method_36036();
	}
}
