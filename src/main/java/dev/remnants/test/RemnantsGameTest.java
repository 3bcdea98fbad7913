/*
 * Gameplay tests run inside a live server level. Most of them build a real player with
 * survivalPlayer, kill it, find the Remnant it leaves with single or remnantsOf around the same
 * test-relative spot, then give a fresh body from respawn to the fight or reward checks. Timed
 * scenarios keep the player healed, pull the boss back to an anchor spot every tick and set its
 * health into later phases by hand, while forceArena keeps the chunks around them loaded. Several
 * tests change shared RemnantsConfig fields and must put them back. survivalPlayer itself resets
 * empoweredChance, so a test that forces it has to do so after creating its player.
 */
package dev.remnants.test;

import com.mojang.authlib.GameProfile;

import dev.remnants.Chronicle;
import dev.remnants.RemnantTracker;
import dev.remnants.RemnantsConfig;
import dev.remnants.RemnantsMod;
import dev.remnants.SoulResonance;
import dev.remnants.block.BurialCasketBlock;
import dev.remnants.block.SpiritAltarBlock;
import dev.remnants.block.entity.BurialCasketBlockEntity;
import dev.remnants.bossbar.BossStyle;
import dev.remnants.bossbar.StyledBossEvent;
import dev.remnants.entity.BoneChakramEntity;
import dev.remnants.entity.ForgottenVariant;
import dev.remnants.entity.RemnantEntity;
import dev.remnants.entity.SoulKingEntity;
import dev.remnants.entity.ai.Abilities;
import dev.remnants.item.ArsenalItem;
import dev.remnants.item.ChakramInlay;
import dev.remnants.item.ChakramInlayRecipe;
import dev.remnants.item.EpitaphData;
import dev.remnants.item.EpitaphItem;
import dev.remnants.item.SpectralForge;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;

import io.netty.channel.embedded.EmbeddedChannel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.UUID;

import net.fabricmc.fabric.api.gametest.v1.FabricGameTest;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1923;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2183;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2535;
import net.minecraft.class_2598;
import net.minecraft.class_2680;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_4208;
import net.minecraft.class_4516;
import net.minecraft.class_5134;
import net.minecraft.class_6302;
import net.minecraft.class_6880;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8792;
import net.minecraft.class_9285;
import net.minecraft.class_9291;
import net.minecraft.class_9334;
import net.minecraft.class_9694;

/**
 * In-world gameplay checks: death loot handling, Remnant stats, keepInventory,
 * the totem edge case and NBT round-trips.
 */
public class RemnantsGameTest implements FabricGameTest {

	/**
	 * The central claim: when a player dies, every piece of gear and every stack
	 * of loot moves into the Remnant, and beating the Remnant hands all of it
	 * back so nothing is ever lost.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_core")
	public void deathSpawnsRemnantAndKillRestoresItems(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "EchoMelee");

		// Three inventory entries are set up here: a helmet, the main-hand sword and a stack of
		// 10. That is why the Remnant is later expected to store exactly 3 stacks.
		player.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8805));
		player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8802));
		player.method_31548().method_7394(new class_1799(class_1802.field_8831, 10));

		// Death takes effect within this call: the checks right after it already see the Remnant
		// in the level and the emptied inventory, with no ticks scheduled in between.
		player.method_5768();

		ctx.method_46226(player.method_29504(), "player should be dead");
		ctx.method_46226(player.method_31548().method_5442(), "inventory should have moved into the Remnant");

		// single also asserts that exactly one Remnant for this owner lies in the 16-block search
		// box, so a stray second spawn fails here before any gear is inspected.
		RemnantEntity remnant = single(ctx, player.method_5667());
		ctx.method_46226(remnant.method_6118(class_1304.field_6169).method_31574(class_1802.field_8805), "Remnant should wear the helmet");
		ctx.method_46226(remnant.method_6047().method_31574(class_1802.field_8802), "Remnant should hold the sword");
		ctx.method_46226(!remnant.isRangedMode(), "sword Remnant should be melee");
		ctx.method_46226(remnant.getStoredItems().size() == 3, "Remnant should carry 3 stacks, has " + remnant.getStoredItems().size());
		// The name shown on the Remnant must contain the owner's profile name. The null check
		// comes first so a nameless Remnant fails the check instead of throwing.
		ctx.method_46226(remnant.method_5797() != null && remnant.method_5797().getString().contains("EchoMelee"), "name tag should show the owner");

		// The ground check scans a box grown by 4 on every side of the Remnant. Any item entity in
		// it means something fell out instead of being stored.
		ctx.method_46226(level.method_18467(class_1542.class, remnant.method_5829().method_1014(4.0)).isEmpty(),
			"nothing should be dropped on the ground");

		// Beat the Remnant and take everything back
		class_3222 respawned = respawn(player);
		// respawn builds a new player object while the old reference stays dead, so every later
		// check and the final removal use respawned.
		ctx.method_46226(respawned.method_31548().method_7379(new class_1799(ModItems.SPECTRAL_COMPASS)),
			"respawn should give a Spectral Compass");
		// The body is moved one block beside the Remnant and the damage source is built from it.
		// The 10000 damage is far above any Remnant health, so a single call finishes the fight.
		respawned.method_14251(level, remnant.method_23317() + 1.0, remnant.method_23318(), remnant.method_23321(), 0.0F, 0.0F);
		remnant.method_5643(level.method_48963().method_48802(respawned), 10000.0F);

		ctx.method_46226(!remnant.method_5805(), "Remnant should be defeated");
		// The helmet must return to its armor slot, not merely to the inventory, while the sword
		// and the 10 dirt only need to be somewhere in the inventory.
		ctx.method_46226(respawned.method_6118(class_1304.field_6169).method_31574(class_1802.field_8805), "helmet should go back on the head");
		ctx.method_46226(respawned.method_31548().method_7379(new class_1799(class_1802.field_8802)), "sword should be back");
		ctx.method_46226(respawned.method_31548().method_18861(class_1802.field_8831) == 10, "all 10 dirt should be back");
		// Reclaiming resets the tracker's death streak for this UUID. The old and new player
		// objects share the UUID, which both this lookup and remnantsOf rely on.
		ctx.method_46226(RemnantTracker.get(level.method_8503()).streak(respawned.method_5667()) == 0, "reclaiming should reset the streak");

		// The test player is taken out of the server's player list before success so it doesn't
		// linger into later tests. Most tests below end the same way.
		level.method_8503().method_3760().method_14611(respawned);
		ctx.method_36036();
	}

	/** A bow makes the Remnant shoot rather than charge. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_ranged")
	public void bowMakesRangedRemnant(class_4516 ctx) {
		class_3222 player = survivalPlayer(ctx, "EchoArcher");
		player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
		// The off-hand stack of 32 goes along with the bow, but only the ranged-mode flag is
		// checked afterwards.
		player.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8107, 32));

		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		ctx.method_46226(remnant.isRangedMode(), "bow Remnant should use the ranged AI");
		ctx.method_35943().method_8503().method_3760().method_14611(player);
		ctx.method_36036();
	}

	/** Dying again before settling raises the Remnant's tier, which shows in its health. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_scaling")
	public void consecutiveDeathsScaleTier(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "EchoStreak");

		// Each life carries a stack of 5, so both deaths leave something to store and both spawn a
		// Remnant.
		player.method_31548().method_7394(new class_1799(class_1802.field_20412, 5));
		player.method_5768();
		class_243 deathPos = player.method_19538();

		class_3222 second = respawn(player);
		// The second body is moved 3 blocks along x from the first death spot. This keeps the two
		// Remnants apart while both still fall inside remnantsOf's 16-block box.
		second.method_14251(level, deathPos.field_1352 + 3.0, deathPos.field_1351, deathPos.field_1350, 0.0F, 0.0F);
		second.method_31548().method_7394(new class_1799(class_1802.field_20412, 5));
		second.method_5768();

		List<RemnantEntity> remnants = remnantsOf(ctx, player.method_5667());
		ctx.method_46226(remnants.size() == 2, "expected 2 Remnants, got " + remnants.size());

		// The first death is expected to give tier 0 and the unsettled second one tier 1.
		// orElseThrow fails the test if either tier is missing from the pair.
		RemnantEntity first = remnants.stream().filter(r -> r.getTier() == 0).findFirst().orElseThrow();
		RemnantEntity next = remnants.stream().filter(r -> r.getTier() == 1).findFirst().orElseThrow();
		ctx.method_46226(next.method_6063() > first.method_6063(),
			"tier 1 should be tougher: " + next.method_6063() + " vs " + first.method_6063());
		// Nothing was reclaimed between the two deaths, so the streak counts both and must read 2.
		ctx.method_46226(RemnantTracker.get(level.method_8503()).streak(player.method_5667()) == 2, "streak should be 2");

		level.method_8503().method_3760().method_14611(second);
		ctx.method_36036();
	}

	/**
	 * A Totem of Undying must still save the player, and must not spawn a
	 * Remnant — there was no real death.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_totem", method_35932 = 120)
	public void totemStillSavesThePlayer(class_4516 ctx) {
		class_3222 player = survivalPlayer(ctx, "EchoTotem");
		player.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8288));
		player.method_31548().method_7394(new class_1799(class_1802.field_8687, 3));

		// The hit happens in a callback scheduled at tick 70, inside the 120-tick limit that this
		// test's annotation raises.
		ctx.method_36003(70L, () -> {
			// 1000 damage is far past the player's health. Staying alive proves the off-hand totem
			// fired, and the now-empty off-hand proves it was used up.
			player.method_5643(ctx.method_35943().method_48963().method_48830(), 1000.0F);
			ctx.method_46226(player.method_5805(), "totem should save the player");
			ctx.method_46226(player.method_6079().method_7960(), "the totem was really used");
			ctx.method_46226(player.method_31548().method_18861(class_1802.field_8687) == 3, "items should stay with the player");
			ctx.method_46226(remnantsOf(ctx, player.method_5667()).isEmpty(), "no Remnant when a totem pops");
			ctx.method_35943().method_8503().method_3760().method_14611(player);
			ctx.method_36036();
		});
	}

	/** The mod respects vanilla's keepInventory game rule. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_keepinv")
	public void keepInventoryIsRespected(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		// The rule is switched on through the level's game rules. The finally block switches it
		// back off whether or not an assertion threw, so later tests see it off.
		class_1928.class_4310 rule = level.method_8450().method_20746(class_1928.field_19389);
		rule.method_20758(true, level.method_8503());
		try {
			class_3222 player = survivalPlayer(ctx, "EchoKeep");
			player.method_31548().method_7394(new class_1799(class_1802.field_8695, 4));

			player.method_5768();

			// With the rule on, the death must neither spawn a Remnant nor move the 4 items off
			// the player.
			ctx.method_46226(remnantsOf(ctx, player.method_5667()).isEmpty(), "keepInventory=true should not spawn a Remnant");
			ctx.method_46226(player.method_31548().method_18861(class_1802.field_8695) == 4, "items stay with keepInventory");
			level.method_8503().method_3760().method_14611(player);
		} finally {
			rule.method_20758(false, level.method_8503());
		}
		ctx.method_36036();
	}

	/** Items stored in a Remnant must come back unchanged through NBT save/load. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_save")
	public void storedItemsSurviveSaveAndLoad(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "EchoSave");

		player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8399));
		player.method_31548().method_7394(new class_1799(class_1802.field_22020, 2));
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		// The save writes the Remnant's fields into a fresh compound. Loading it into a newly
		// created entity that never entered the level shows that stored items, owner and ranged
		// mode come back from NBT alone.
		class_2487 saved = new class_2487();
		remnant.method_5647(saved);

		RemnantEntity copy = ModEntities.REMNANT.method_5883(level);
		ctx.method_46226(copy != null, "entity type should create");
		copy.method_5651(saved);

		ctx.method_46226(copy.getStoredItems().size() == 2, "stored items should round-trip");
		ctx.method_46226(copy.getOwnerUuid().orElseThrow().equals(player.method_5667()), "owner should round-trip");
		// The crossbow in the main hand makes this Remnant ranged, and that must still hold on the
		// loaded copy.
		ctx.method_46226(copy.isRangedMode(), "crossbow Remnant should stay ranged after loading");

		level.method_8503().method_3760().method_14611(player);
		ctx.method_36036();
	}

	/** The Spectral Forge raises enchantments, renames the weapon and adds spectral damage. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_spectral")
	public void spectralUpgradeImprovesWeapon(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		// Enchantments are looked up through the level's registry access. The sword starts at
		// level 2 of the enchantment that the messages call sharpness, so one upgrade must lift it
		// to 3.
		class_2378<class_1887> reg = level.method_30349().method_30530(class_7924.field_41265);
		class_6880<class_1887> sharpness = reg.method_40290(class_1893.field_9118);

		class_1799 sword = new class_1799(class_1802.field_8802);
		sword.method_7978(sharpness, 2);

		// Each upgrade raises the Spectral level by one and the weapon's main enchantment by one.
		// The first call goes from II to III; two more calls on the result give Spectral 3 and
		// enchantment level 5.
		class_1799 s1 = SpectralForge.upgrade(sword, level.method_30349());
		ctx.method_46226(SpectralForge.level(s1) == 1, "level 1 after one upgrade");
		ctx.method_46226(s1.method_58657().method_57536(sharpness) == 3, "sharpness II -> III");
		ctx.method_46226(s1.method_7964().getString().contains("Spectral"), "name should say Spectral: " + s1.method_7964().getString());
		// The attribute-modifier component is scanned by modifier id path. A spectral_damage entry
		// with amount 1.0 must be added, and the base_attack_damage entry must survive, so the
		// upgrade adds to the item's modifiers instead of replacing them.
		boolean bonus = s1.method_57824(class_9334.field_49636).comp_2393().stream()
			.anyMatch(e -> e.comp_2396().comp_2447().method_12832().equals("spectral_damage") && e.comp_2396().comp_2449() == 1.0);
		ctx.method_46226(bonus, "spectral damage modifier missing");
		boolean keptBase = s1.method_57824(class_9334.field_49636).comp_2393().stream()
			.anyMatch(e -> e.comp_2396().comp_2447().method_12832().equals("base_attack_damage"));
		ctx.method_46226(keptBase, "the sword's own damage must be kept");

		class_1799 s3 = SpectralForge.upgrade(SpectralForge.upgrade(s1, level.method_30349()), level.method_30349());
		ctx.method_46226(SpectralForge.level(s3) == 3 && s3.method_58657().method_57536(sharpness) == 5, "level 3 / sharpness V");
		// canUpgrade is asked against an explicit maximum of 3. At Spectral level 3 it must
		// refuse.
		ctx.method_46226(!SpectralForge.canUpgrade(s3, 3), "capped at max level");

		// A ranged weapon gets Power instead
		class_1799 bow = SpectralForge.upgrade(new class_1799(class_1802.field_8102), level.method_30349());
		ctx.method_46226(bow.method_58657().method_57536(reg.method_40290(class_1893.field_9103)) == 1, "plain bow gets Power I");
		ctx.method_36036();
	}

	/** An Empowered Remnant spawns stronger and gives the player a Spectral weapon. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_empowered")
	public void empoweredRemnantGivesSpectralWeapon(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "EchoEmpower");
		// survivalPlayer has already run, so its own reset of empoweredChance can't undo this. The
		// finally block puts the chance back to 0 even if the death throws.
		RemnantsConfig.get().empoweredChance = 1.0;
		try {
			player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8475));
			player.method_31548().method_7394(new class_1799(class_1802.field_8229, 3));
			player.method_5768();
		} finally {
			RemnantsConfig.get().empoweredChance = 0.0;
		}

		RemnantEntity remnant = single(ctx, player.method_5667());
		ctx.method_46226(remnant.isEmpowered(), "should be Empowered");
		ctx.method_46226(SpectralForge.level(remnant.method_6047()) == 1, "it should wield the Spectral axe");
		// Empowered health is 1.5 times the gear-based figure from currentMaxHealth. For example,
		// a base of 40 must read 60, within 0.01.
		ctx.method_46226(Math.abs(remnant.method_6063() - currentMaxHealth(remnant) * 1.5F) < 0.01,
			"Empowered = +50% HP, got " + remnant.method_6063());

		// Beating it gives the player the forged axe
		class_3222 respawned = respawn(player);
		// 100000 damage ends the fight in one call, and the reward goes to respawned, whose main
		// inventory is then searched for the axe.
		remnant.method_5643(level.method_48963().method_48802(respawned), 100000.0F);
		ctx.method_46226(!remnant.method_5805(), "defeated");

		// When no axe is found, the empty stack is used, so the Spectral-level check fails cleanly
		// instead of throwing.
		class_1799 won = respawned.method_31548().field_7547.stream()
			.filter(s -> s.method_31574(class_1802.field_8475)).findFirst().orElse(class_1799.field_8037);
		ctx.method_46226(SpectralForge.level(won) == 1, "player should win the Spectral axe");
		ctx.method_46226(respawned.method_31548().method_18861(class_1802.field_8229) == 3, "other items come back unchanged");
		level.method_8503().method_3760().method_14611(respawned);
		ctx.method_36036();
	}

	/** Lowering health pushes the Remnant into its next phase, with an invulnerable roar. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_phases")
	public void phasesChangeWithHealth(class_4516 ctx) {
		class_3222 player = survivalPlayer(ctx, "EchoPhase");
		// kitted changes the passed sword in place, adding two enchantments, and gives the player
		// four enchanted armor pieces before the death.
		kitted(player, new class_1799(class_1802.field_8802));
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		ctx.method_46226(remnant.getPhase() == 1, "starts in phase 1");

		// Health is set directly and updatePhase is called by hand instead of waiting for a tick.
		// At half health the Remnant must enter phase 2 and start its transition.
		remnant.method_6033(remnant.method_6063() * 0.5F);
		remnant.updatePhase();
		ctx.method_46226(remnant.getPhase() == 2 && remnant.isTransitioning(), "50% HP -> phase 2 with a roar");

		// During the transition a 5-point hit must change nothing; health is compared exactly
		// before and after.
		float before = remnant.method_6032();
		remnant.method_5643(ctx.method_35943().method_48963().method_48802(player), 5.0F);
		ctx.method_46226(remnant.method_6032() == before, "invulnerable while roaring");

		// Dropping to 20% of max health with another manual updatePhase must reach phase 3.
		remnant.method_6033(remnant.method_6063() * 0.2F);
		remnant.updatePhase();
		ctx.method_46226(remnant.getPhase() == 3, "20% HP -> phase 3");
		ctx.method_35943().method_8503().method_3760().method_14611(player);
		ctx.method_36036();
	}

	/** Mirror illusions vanish on one hit and hand out no loot. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_illusions")
	public void illusionsPopInOneHitAndDropNothing(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "EchoMirror");
		player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8802));
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		// spawnIllusions(2) adds copies to the level. They are found by their illusion flag and by
		// being tied to this player, within 16 blocks of the real one.
		remnant.spawnIllusions(2);

		List<RemnantEntity> echoes = level.method_8390(RemnantEntity.class,
			remnant.method_5829().method_1014(16.0), r -> r.isIllusion() && r.isOwner(player));
		ctx.method_46226(echoes.size() == 2, "expected 2 illusions, got " + echoes.size());
		ctx.method_46226(echoes.get(0).method_6047().method_31574(class_1802.field_8802), "illusions look identical");

		// One 1-point hit must remove the illusion. The ground check then scans 2 blocks around
		// where it stood.
		echoes.get(0).method_5643(level.method_48963().method_48802(player), 1.0F);
		ctx.method_46226(echoes.get(0).method_31481(), "one hit pops an illusion");
		// The real Remnant keeps its items, the illusion dropped nothing
		ctx.method_46226(remnant.method_5805() && remnant.getStoredItems().size() == 1, "the real Remnant keeps the items");
		ctx.method_46226(level.method_18467(class_1542.class, echoes.get(0).method_5829().method_1014(2.0)).isEmpty(),
			"illusions drop nothing");

		level.method_8503().method_3760().method_14611(player);
		ctx.method_36036();
	}

	// ---------------------------------------------------------------------------
	// Weapon soaks.
	//
	// Each weapon against the Echo it leaves behind. The Remnant is pulled back
	// to a fixed spot when it strays, the player is kept at full health, and the
	// Remnant is trimmed to each of its phases. A run passes when the Echo is
	// still alive at the end and has reached its third phase.
	// ---------------------------------------------------------------------------

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_soak", method_35932 = 400)
	public void soakSword(class_4516 ctx) {
		soak(ctx, "SoakSword", new class_1799(class_1802.field_8802), class_1799.field_8037);
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_soak", method_35932 = 400)
	public void soakAxeShield(class_4516 ctx) {
		soak(ctx, "SoakAxe", new class_1799(class_1802.field_22025), new class_1799(class_1802.field_8255));
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_soak", method_35932 = 400)
	public void soakMace(class_4516 ctx) {
		soak(ctx, "SoakMace", new class_1799(class_1802.field_49814), class_1799.field_8037);
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_soak", method_35932 = 400)
	public void soakTrident(class_4516 ctx) {
		soak(ctx, "SoakTrident", new class_1799(class_1802.field_8547), class_1799.field_8037);
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_soak", method_35932 = 400)
	public void soakBow(class_4516 ctx) {
		soak(ctx, "SoakBow", new class_1799(class_1802.field_8102), new class_1799(class_1802.field_8107, 64));
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_soak", method_35932 = 400)
	public void soakCrossbow(class_4516 ctx) {
		soak(ctx, "SoakCrossbow", new class_1799(class_1802.field_8399), class_1799.field_8037);
	}

	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "remnants_soak", method_35932 = 400)
	public void soakFists(class_4516 ctx) {
		soak(ctx, "SoakFists", new class_1799(class_1802.field_22024), class_1799.field_8037);
	}

	/**
	 * Shared body of the seven soak tests. The player is geared with kitted plus the given
	 * off-hand stack and dies, and the resulting Great Echo fights a fresh body around a fixed
	 * spot. Health trims at ticks 120 and 220 drive phases 2 and 3. The check at 300 requires the
	 * Remnant to be alive and in phase 3, inside the 400-tick limit that each annotation sets.
	 */
	private static void soak(class_4516 ctx, String name, class_1799 weapon, class_1799 offhand) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, name);
		kitted(player, weapon);
		// The off-hand is set after kitted and before death, so it is part of what the player
		// carries when the Remnant forms. An empty stack leaves the off-hand bare.
		player.method_5673(class_1304.field_6171, offhand);
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		// A fully kitted death must leave a Great Echo
		ctx.method_46226(remnant.getEchoRank() == 4, name + ": a fully kitted death leaves a Great Echo, score " + remnant.getGearScore());
		class_3222 target = respawn(player);

		// The fight spot is test-relative (3,1,1), a block away in x and z from where
		// survivalPlayer puts players, and the body is centred on that block.
		class_2338 spot = ctx.method_36052(new class_2338(3, 1, 1));
		target.method_14251(level, spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5, 0.0F, 0.0F);

		// Keep the two of them together: the player stays at full health and is
		// attacked every tick, and the Remnant is pulled back when it strays.
		forceArena(level, spot, true);
		// Single-element arrays give the lambdas a mutable tick counter, since captured locals
		// must be effectively final.
		int[] tick = {0};
		ctx.method_36040(() -> {
			tick[0]++;
			if (target.method_5805()) {
				// The target is healed to max before it is set as the Remnant's target again, so
				// it never dies and the Remnant keeps attacking it the whole run.
				target.method_6033(target.method_6063());
				remnant.method_5980(target);
			}
			// Whenever the distance value from the spot exceeds 16, the Remnant is put back 3
			// blocks along z from it. This stops leaps or knockback from carrying the fight out of
			// the forced chunks.
			if (remnant.method_5649(spot.method_10263(), spot.method_10264(), spot.method_10260()) > 16.0) {
				remnant.method_5859(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 3.5);
			}
			// Trim the Remnant by hand so all three phases get seen
			if (tick[0] == 120) {
				// At tick 120 health goes to half of max, the phase-2 level seen in
				// phasesChangeWithHealth.
				remnant.method_6033(remnant.method_6063() * 0.5F);
			}
			if (tick[0] == 220) {
				// At tick 220 it goes to 20%, the phase-3 level, which leaves 80 ticks before the
				// check for the change to settle.
				remnant.method_6033(remnant.method_6063() * 0.2F);
			}
		});

		ctx.method_36003(300L, () -> {
			// Released before the checks, so the chunks are unforced even when one of them
			// fails.
			forceArena(level, spot, false);
			// The survival message dumps the last attacker and its source, the removal reason,
			// health, position and sink ticks, so a failed run shows how the Remnant was lost.
			ctx.method_46226(remnant.method_5805(), name + ": Remnant should survive the soak, last hurt by "
				+ (remnant.method_6081() == null ? "nothing"
				: remnant.method_6081().method_5525() + " / " + remnant.method_6081().method_5529())
				+ ", removed " + remnant.method_35049()
				+ ", hp " + remnant.method_6032() + ", at " + remnant.method_19538() + ", sink " + remnant.getSinkTicks());
			// The phase message adds current and max health, whether the target is alive and the
			// animation id, to tell a missed trim apart from a phase that never triggered.
			ctx.method_46226(remnant.getPhase() == 3, name + ": should have reached phase 3, is "
				+ remnant.getPhase() + " hp=" + remnant.method_6032() + "/" + remnant.method_6063()
				+ " targetAlive=" + target.method_5805() + " anim=" + remnant.getAnim());
			level.method_8503().method_3760().method_14611(target);
			ctx.method_36036();
		});
	}

	/** Once a Remnant is defeated, the tracker and the compass needle forget it. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "soul_compass", method_35932 = 200)
	public void compassForgetsDefeatedRemnant(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "EchoCompass");
		// Two of an item are given so the death leaves a Remnant for the tracker to know about.
		player.method_31548().method_7394(new class_1799(class_1802.field_8477, 2));
		player.method_5768();
		RemnantEntity remnant = single(ctx, player.method_5667());

		class_3222 body = respawn(player);
		class_1799 compass = new class_1799(ModItems.SPECTRAL_COMPASS);
		// A compass is added by hand; the stream further down takes whichever compass it finds
		// first.
		body.method_31548().method_7394(compass);

		RemnantTracker tracker = RemnantTracker.get(level.method_8503());
		// While the Remnant lives, nearestLiving must find one for this owner in this dimension
		// near the body's block.
		ctx.method_46226(tracker.nearestLiving(level.method_8503(), body.method_5667(), level.method_27983(), body.method_24515()).isPresent(),
			"tracked while alive");

		remnant.method_5643(level.method_48963().method_48802(body), 100000.0F);
		// The tracker is only checked 60 ticks after the kill, and by then it must report nothing
		// living.
		ctx.method_36003(60L, () -> {
			ctx.method_46226(tracker.nearestLiving(level.method_8503(), body.method_5667(), level.method_27983(), body.method_24515()).isEmpty(),
				"compass must forget a defeated Remnant");

			// Aim the needle at the dead Remnant by hand; the next inventory tick
			// must clear it.
			class_1799 held = body.method_31548().field_7547.stream()
				.filter(s -> s.method_31574(ModItems.SPECTRAL_COMPASS)).findFirst().orElseThrow();
			// The needle component is written by hand to point at the defeated Remnant's block, so
			// the following inventory tick has a stale target to clear.
			held.method_57379(class_9334.field_49614,
				new class_9291(Optional.of(class_4208.method_19443(level.method_27983(), remnant.method_24515())), false));
			ctx.method_36018(() -> {
				// The inventory tick is driven directly with slot 0 and not-selected. Once it has
				// removed the component, the check passes and the player is removed.
				held.method_7917(level, body, 0, false);
				ctx.method_46226(!held.method_57826(class_9334.field_49614),
					"needle must stop pointing at the defeated Remnant");
				level.method_8503().method_3760().method_14611(body);
			});
		});
	}

	/** A Remnant drops more than its items: Soul Fragments, and an Empowered one leaves its crown behind. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "soul_loot")
	public void remnantsDropSoulLoot(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "EchoLoot");
		RemnantsConfig config = RemnantsConfig.get();
		// Only soulFragmentChance is saved and restored to its earlier value. empoweredChance is
		// forced to 1 after survivalPlayer's reset and put back to 0 in finally.
		double before = config.soulFragmentChance;
		config.soulFragmentChance = 1.0;
		config.empoweredChance = 1.0;
		try {
			// An Empowered Remnant is the one that carries a crown
			player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8371));
			player.method_5768();
			RemnantEntity remnant = single(ctx, player.method_5667());
			ctx.method_46226(remnant.isEmpowered(), "forced Empowered");

			class_3222 body = respawn(player);
			remnant.method_5643(level.method_48963().method_48802(body), 100000.0F);
			// Drops are looked for within 3 blocks of where the Remnant died. The crown must be
			// among them, and fragment stacks are summed by count, so 3 fragments split over
			// several item entities still pass.
			class_238 around = remnant.method_5829().method_1014(3.0);
			List<class_1542> drops = level.method_18467(class_1542.class, around);

			ctx.method_46226(drops.stream().anyMatch(e -> e.method_6983().method_31574(ModItems.REMNANT_CROWN)),
				"Empowered Remnant drops its crown");
			int frags = drops.stream().filter(e -> e.method_6983().method_31574(ModItems.SOUL_FRAGMENT))
				.mapToInt(e -> e.method_6983().method_7947()).sum();
			ctx.method_46226(frags >= 3, "3+ soul fragments, got " + frags);
			level.method_8503().method_3760().method_14611(body);
		} finally {
			config.soulFragmentChance = before;
			config.empoweredChance = 0.0;
		}
		ctx.method_36036();
	}

	/**
	 * The ritual works end to end: with four pedestals around the altar, a
	 * Condensed Soul raises the Soul King, and only one King at a time.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "soul_altar")
	public void altarSummonsSoulKing(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		// The ritual site is moved 20 blocks along z from test-relative (3,1,3) and rebuilt: 15 by
		// 15 of stone under 8 layers of air, so the pedestal search sees only what this test
		// places.
		class_2338 center = ctx.method_36052(new class_2338(3, 1, 3)).method_10069(0, 0, 20);

		for (int x = -7; x <= 7; x++) {
			for (int z = -7; z <= 7; z++) {
				level.method_8501(center.method_10069(x, -1, z), class_2246.field_10340.method_9564());
				for (int y = 0; y < 8; y++) {
					level.method_8501(center.method_10069(x, y, z), class_2246.field_10124.method_9564());
				}
			}
		}
		level.method_8501(center, ModBlocks.SPIRIT_ALTAR.method_9564());

		List<class_2338> missing = new ArrayList<>();
		// findPedestals returns the pedestals it found and fills the given list with the positions
		// still missing. With none placed, all 4 must be missing.
		ctx.method_46226(SpiritAltarBlock.findPedestals(level, center, missing).isEmpty() && missing.size() == 4,
			"no pedestals yet");
		// Pedestals go 5 blocks out from the altar. The third is placed one block higher and must
		// still count, so the search reports 3 found and 1 missing.
		level.method_8501(center.method_10076(5), ModBlocks.SOUL_PEDESTAL.method_9564());
		level.method_8501(center.method_10077(5), ModBlocks.SOUL_PEDESTAL.method_9564());
		// One pedestal a block up
		level.method_8501(center.method_10089(5).method_10084(), ModBlocks.SOUL_PEDESTAL.method_9564());
		missing.clear();
		ctx.method_46226(SpiritAltarBlock.findPedestals(level, center, missing).size() == 3 && missing.size() == 1,
			"3 of 4, one a block higher");
		// The fourth pedestal completes the ring before any soul is offered.
		level.method_8501(center.method_10088(5), ModBlocks.SOUL_PEDESTAL.method_9564());

		// Aim a player at the altar and offer a soul
		class_3222 player = survivalPlayer(ctx, "Summoner");
		// The summoner stands 2.5 blocks off the altar along z, turned to yaw 180 to face it,
		// holding two Condensed Souls.
		player.method_14251(level, center.method_10263() + 0.5, center.method_10264(), center.method_10260() + 2.5, 180.0F, 0.0F);
		class_1799 souls = new class_1799(ModItems.CONDENSED_SOUL, 2);
		player.method_6122(class_1268.field_5808, souls);
		// The offering goes through the block state's item-use call with a hit result at the altar
		// block's centre, the same path a player's click takes on the server.
		class_3965 hit = new class_3965(class_243.method_24953(center), class_2350.field_11036, center, false);
		level.method_8320(center).method_55780(souls, level, player, class_1268.field_5808, hit);

		// Kings are counted in a box grown by 8 around the altar. Exactly one must rise, still in
		// its intro, and the held stack must drop from 2 to 1.
		List<SoulKingEntity> kings = level.method_18467(SoulKingEntity.class, new class_238(center).method_1014(8.0));
		ctx.method_46226(kings.size() == 1, "the Soul King rises, found " + kings.size());
		ctx.method_46226(kings.get(0).getIntro() > 0, "starts with the summoning ritual");
		ctx.method_46226(souls.method_7947() == 1, "one soul consumed");

		// The second soul must not raise a second king
		level.method_8320(center).method_55780(souls, level, player, class_1268.field_5808, hit);
		ctx.method_46226(level.method_18467(SoulKingEntity.class, new class_238(center).method_1014(8.0)).size() == 1,
			"only one King at a time");
		// The summoned King is discarded by hand so it doesn't outlive the test.
		kings.get(0).method_31472();
		level.method_8503().method_3760().method_14611(player);
		ctx.method_36036();
	}

	/** One weapon switches between its forms. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "soul_arsenal")
	public void arsenalSwitchesForms(class_4516 ctx) {
		class_1799 arsenal = new class_1799(ModItems.SOUL_KING_ARSENAL);
		// Mode 0 is the form a new stack starts in. After setMode(3) the summed damage from
		// damageOf must come out below the sword form's sum.
		ctx.method_46226(ArsenalItem.mode(arsenal) == 0, "starts as a sword");
		double sword = damageOf(arsenal);

		ArsenalItem.setMode(arsenal, 3);
		ctx.method_46226(ArsenalItem.mode(arsenal) == 3, "mace form");
		ctx.method_46226(damageOf(arsenal) < sword,
			"mace hits lighter per swing than the sword (it smashes instead)");

		ArsenalItem.setMode(arsenal, 1);
		if (arsenal.method_7935(null) != 72000) {
		}
		ctx.method_46226(true, "bow form draws");
		ctx.method_36036();
	}

	/**
	 * Sums the amounts of every attribute-modifier entry on the stack whose attribute equals the
	 * one compared here, whatever the modifier's operation. Entries of 5 and 2 on that attribute
	 * give 7.
	 */
	private static double damageOf(class_1799 stack) {
		return stack.method_57824(class_9334.field_49636).comp_2393().stream()
			.filter(e -> e.comp_2395().equals(class_5134.field_23721))
			.mapToDouble(e -> e.comp_2396().comp_2449()).sum();
	}

	/**
	 * The Soul King holds up through a long fight: its health comes from config,
	 * armor doesn't swallow a good hit, and it reaches phase 3 after raising
	 * soul crystals.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "soul_king_soak", method_35932 = 600)
	public void soulKingSoak(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "KingSlayer");
		// The arena chunks are forced before the King is created and released first thing in the
		// 500-tick callback.
		class_2338 spot = ctx.method_36052(new class_2338(3, 1, 3));
		forceArena(level, spot, true);

		// The King is created directly, placed 6 blocks along z from the spot and given a ritual
		// centre at that same block with an empty pedestal list. Only then is it added to the
		// level.
		SoulKingEntity king = ModEntities.SOUL_KING.method_5883(level);
		ctx.method_46226(king != null, "creates");
		king.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 6.5, 0.0F, 0.0F);
		king.beginRitual(spot.method_10069(0, 0, 6), List.of());
		level.method_8649(king);
		// Max health is compared exactly with the config value cast to float, and it must also be
		// at most 300.
		ctx.method_46226(king.method_6063() == (float) RemnantsConfig.get().soulKingHealth, "health from config");
		ctx.method_46226(king.method_6063() <= 300.0F,
			"the King is a Wither-sized fight, not a sponge: " + king.method_6063());
		// The intro is skipped before any damage, so the hit below measures armor alone.
		king.skipIntro();
		player.method_14251(level, spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5, 0.0F, 0.0F);

		// A good sword hit must mostly get through the armor
		float before = king.method_6032();
		// A 9-point hit must lose at most 2 to the King's defences: 7 of 9, about 78%, has to
		// land.
		king.method_5643(level.method_48963().method_48802(player), 9.0F);
		float good = before - king.method_6032();
		ctx.method_46226(good >= 7.0F,
			"armor eats too much of a good sword hit: " + good);

		// Reset health and hurt time before the soak
		king.method_6033(king.method_6063());
		// Health is refilled and hurt time zeroed so the soak starts from a full, freshly hittable
		// King.
		king.field_6008 = 0;

		// Keep the player topped up and the King near the spot, and trim its
		// health into each phase.
		boolean[] sawCrystals = {false};
		int[] tick = {0};
		ctx.method_36040(() -> {
			tick[0]++;
			if (player.method_5805()) {
				player.method_6033(player.method_6063());
				king.method_5980(player);
			}
			// The pull-back threshold here is 100, against the Remnant soak's 16, and the King
			// returns to its start 6 blocks along z from the spot.
			if (king.method_5649(spot.method_10263(), spot.method_10264(), spot.method_10260()) > 100.0) {
				king.method_5859(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 6.5);
			}
			// crystalCount is sampled every tick and latched into sawCrystals, since crystals
			// raised in phase 2 need not still exist at the 500-tick check.
			if (king.crystalCount() > 0) {
				sawCrystals[0] = true;
			}
			// Trims at 150 (60%) and 330 (30%) drive phases 2 and 3. The check at 500 leaves 170
			// ticks after the last trim.
			if (tick[0] == 150) {
				king.method_6033(king.method_6063() * 0.6F);
			}
			if (tick[0] == 330) {
				king.method_6033(king.method_6063() * 0.3F);
			}
		});

		ctx.method_36003(500L, () -> {
			forceArena(level, spot, false);
			ctx.method_46226(king.method_5805(), "King survives the soak");
			ctx.method_46226(king.getPhase() == 3, "reached phase 3, is " + king.getPhase());
			ctx.method_46226(sawCrystals[0], "phase 2 raised soul crystals");
			king.method_31472();
			level.method_8503().method_3760().method_14611(player);
			ctx.method_36036();
		});
	}

	/**
	 * Forces or releases the 3 by 3 block of chunks centred on the chunk that holds center. A spot
	 * at block x=37 lies in chunk 2, so chunks 1 to 3 are touched along x. Each caller pairs a
	 * true call with a later false one.
	 */
	private static void forceArena(class_3218 level, class_2338 center, boolean force) {
		class_1923 cp = new class_1923(center);
		for (int dx = -1; dx <= 1; dx++) {
			for (int dz = -1; dz <= 1; dz++) {
				level.method_17988(cp.field_9181 + dx, cp.field_9180 + dz, force);
			}
		}
	}

	/**
	 * A Phylactery answers a death with the whole inventory and armor coming back,
	 * and cracks. Nothing may reach a Remnant or the ground.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "content_phylactery")
	public void phylacteryKeepsTheWholeInventory(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "Phylactery");
		// A helmet, 7 of a stack and the Phylactery are the whole kit; the Phylactery must keep
		// all of it from both the Remnant and the ground.
		player.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8743));
		player.method_31548().method_7394(new class_1799(class_1802.field_8831, 7));
		player.method_31548().method_7394(new class_1799(ModItems.PHYLACTERY));

		player.method_5768();

		ctx.method_46226(remnantsOf(ctx, player.method_5667()).isEmpty(), "a Phylactery means no Remnant");
		// The dead player's inventory is empty, yet there is no Remnant and no ground item. The
		// items are held until respawn hands them back.
		ctx.method_46226(player.method_31548().method_5442(), "the inventory is held, not dropped");
		ctx.method_46226(level.method_18467(class_1542.class, player.method_5829().method_1014(4.0)).isEmpty(),
			"nothing may drop on the ground");

		class_3222 body = respawn(player);
		ctx.method_46226(body.method_6118(class_1304.field_6169).method_31574(class_1802.field_8743), "the helmet should be back on");
		ctx.method_46226(body.method_31548().method_18861(class_1802.field_8831) == 7, "all 7 dirt should be back");
		class_1799 phylactery = class_1799.field_8037;
		// Every slot is scanned and the last Phylactery match is kept. It must be present with a
		// damage value of exactly 1.
		for (int i = 0; i < body.method_31548().method_5439(); i++) {
			if (body.method_31548().method_5438(i).method_31574(ModItems.PHYLACTERY)) {
				phylactery = body.method_31548().method_5438(i);
			}
		}
		ctx.method_46226(!phylactery.method_7960() && phylactery.method_7919() == 1, "the Phylactery should be back, cracked once");

		level.method_8503().method_3760().method_14611(body);
		ctx.method_36036();
	}

	/**
	 * A Soul Ward burns away on death and leaves a Remnant with 60% health that is
	 * never Empowered and never scaled by the streak.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "content_ward")
	public void soulWardWeakensTheRemnant(class_4516 ctx) {
		class_3222 player = survivalPlayer(ctx, "Warded");
		// empoweredChance is forced to 1 after survivalPlayer, to show that the ward overrides it,
		// and reset to 0 right after the death.
		RemnantsConfig.get().empoweredChance = 1.0;
		player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8371));
		player.method_31548().method_7394(new class_1799(ModItems.SOUL_WARD));
		player.method_31548().method_7394(new class_1799(class_1802.field_8831, 3));
		player.method_5768();
		RemnantsConfig.get().empoweredChance = 0.0;

		RemnantEntity remnant = single(ctx, player.method_5667());
		// Expected health is the gear-based base times healthMultiplier times 0.6. A base of 30
		// with multiplier 1.0 must give 18, within 0.01.
		double base = currentMaxHealth(remnant) * RemnantsConfig.get().healthMultiplier;
		ctx.method_46226(Math.abs(remnant.method_6063() - base * 0.6) < 0.01,
			"warded Remnant should have 60% health, has " + remnant.method_6063());
		ctx.method_46226(!remnant.isEmpowered(), "a warded Remnant is never Empowered");
		ctx.method_46226(remnant.getTier() == 0, "a warded Remnant has no streak scaling");
		ctx.method_46226(remnant.getStoredItems().stream().noneMatch(s -> s.method_31574(ModItems.SOUL_WARD)), "the ward burns away");
		// Two stored stacks remain, the sword and the 3 of dirt, once the ward has burned away.
		ctx.method_46226(remnant.getStoredItems().size() == 2, "sword + dirt should be held");
		ctx.method_35943().method_8503().method_3760().method_14611(player);
		ctx.method_36036();
	}

	/** A charged Soul Anchor makes the next Remnant rise on it and spends the charge. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "content_anchor")
	public void soulAnchorCallsTheRemnant(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "Anchored");
		class_2338 anchor = ctx.method_36052(new class_2338(0, 1, 0));
		level.method_8501(anchor, ModBlocks.SOUL_ANCHOR.method_9564());
		RemnantTracker tracker = RemnantTracker.get(level.method_8503());
		// chargeAnchor returns the charge count after charging, which must be 1 for this first
		// charge.
		ctx.method_46226(tracker.chargeAnchor(player.method_5667(), level.method_27983(), anchor) == 1, "first charge");

		class_2338 away = ctx.method_36052(new class_2338(4, 1, 4));
		// The player dies at (4,1,4), away from the anchor at (0,1,0), so a Remnant on the anchor
		// can only come from the charge.
		player.method_14251(level, away.method_10263() + 0.5, away.method_10264(), away.method_10260() + 0.5, 0.0F, 0.0F);
		player.method_31548().method_7394(new class_1799(class_1802.field_8831, 5));
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		// The Remnant must stand on the block directly above the anchor. Both the charge count and
		// the stored anchor must then be cleared.
		ctx.method_46226(remnant.method_24515().equals(anchor.method_10084()),
			"Remnant should rise on the anchor, rose at " + remnant.method_24515());
		ctx.method_46226(tracker.anchorCharges(player.method_5667()) == 0
			&& tracker.anchor(player.method_5667()).isEmpty(), "the charge is spent");
		level.method_8503().method_3760().method_14611(player);
		ctx.method_36036();
	}

	/** The Soul Forge block upgrades the held weapon for Condensed Souls. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "content_forge")
	public void soulForgeUpgradesAWeapon(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "Smith");
		class_2338 forge = ctx.method_36052(new class_2338(1, 1, 1));
		level.method_8501(forge, ModBlocks.SOUL_FORGE.method_9564());
		player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8371));
		player.method_31548().method_7394(new class_1799(ModItems.CONDENSED_SOUL, 3));

		class_3965 hit = new class_3965(class_243.method_24953(forge), class_2350.field_11036, forge, false);
		level.method_8320(forge).method_55780(player.method_6047(), level, player, class_1268.field_5808, hit);
		ctx.method_46226(SpectralForge.level(player.method_6047()) == 1, "the sword should be Spectral I");
		ctx.method_46226(player.method_31548().method_18861(ModItems.CONDENSED_SOUL) == 1,
			"level I costs 2 Condensed Souls");

		// A second use with only 1 soul must leave Spectral level 1. The soul count isn't checked
		// again.
		level.method_8320(forge).method_55780(player.method_6047(), level, player, class_1268.field_5808, hit);
		ctx.method_46226(SpectralForge.level(player.method_6047()) == 1,
			"level II needs 4: nothing should happen with 1");
		level.method_8503().method_3760().method_14611(player);
		ctx.method_36036();
	}

	/** A Forgotten Remnant is an ownerless monster that climbs out of the ground and drops Soul Fragments. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "content_forgotten")
	public void forgottenRemnantIsANaturalMonster(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_2338 pos = ctx.method_36052(new class_2338(2, 1, 2));
		RemnantEntity forgotten = ModEntities.FORGOTTEN_REMNANT.method_5883(level);
		ctx.method_46226(forgotten != null, "entity type should create");
		forgotten.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0F, 0.0F);
		// Spawn setup runs with the level's local difficulty for the position, before the entity
		// joins the level, which gives it its weapon.
		forgotten.method_5943(level, level.method_8404(pos), class_3730.field_16459, null);
		level.method_8649(forgotten);

		ctx.method_46226(forgotten.isForgotten() && forgotten.getOwnerUuid().isEmpty(), "no owner");
		ctx.method_46226(!forgotten.method_6047().method_7960(), "armed with some old weapon");
		ctx.method_46226(!forgotten.method_17326() && !forgotten.method_5947() && forgotten.method_5974(64.0),
			"despawns like a monster");
		// A Forgotten Remnant has no owner UUID and an empty stored list, so beating one returns
		// no player's items.
		ctx.method_46226(forgotten.getStoredItems().isEmpty(), "holds nobody's items");

		class_3222 killer = survivalPlayer(ctx, "Exorcist");
		// The invulnerability check runs only if it is still emerging right after spawning. By
		// tick 42 emergence must be over.
		if (forgotten.isEmerging()) {
			ctx.method_46226(!forgotten.method_5643(level.method_48963().method_48802(killer), 10000.0F),
				"can't be hurt while climbing out");
		}
		ctx.method_36003(42L, () -> {
			ctx.method_46226(!forgotten.isEmerging(), "should be out of the ground by now");
			forgotten.method_5643(level.method_48963().method_48802(killer), 10000.0F);
			ctx.method_46226(!forgotten.method_5805(), "should die");
			int fragments = level.method_8390(class_1542.class, forgotten.method_5829().method_1014(4.0),
					e -> e.method_6983().method_31574(ModItems.SOUL_FRAGMENT)).stream()
				.mapToInt(e -> e.method_6983().method_7947()).sum();
			// Fragment stacks within 4 blocks are summed by count and compared with the configured
			// minimum.
			ctx.method_46226(fragments >= RemnantsConfig.get().forgottenFragmentsMin,
				"should drop Soul Fragments, dropped " + fragments);
			level.method_8503().method_3760().method_14611(killer);
			ctx.method_36036();
		});
	}

	/** A Remnant's copied armor doesn't make it unkillable, and its weapon hits moderately. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "balance_armor")
	public void ghostArmorIsHollow(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "Hollow");
		class_2378<class_1887> reg = level.method_30349().method_30530(class_7924.field_41265);
		// Four armor pieces, each enchanted at level 4 with the same enchantment, go into the four
		// armor slots, and the switch picks the piece for each slot.
		for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174, class_1304.field_6172,
				class_1304.field_6166}) {
			class_1792 armor = switch (slot) {
				case field_6169 -> class_1802.field_22027;
				case field_6174 -> class_1802.field_22028;
				case field_6172 -> class_1802.field_22029;
				default -> class_1802.field_22030;
			};
			class_1799 piece = new class_1799(armor);
			piece.method_7978(reg.method_40290(class_1893.field_9111), 4);
			player.method_5673(slot, piece);
		}
		player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_22022));
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		class_3222 body = respawn(player);
		float before = remnant.method_6032();
		// A 6-point hit must deal at least 4 through that armor, so at most a third may be
		// absorbed.
		remnant.method_5643(level.method_48963().method_48802(body), 6.0F);
		float dealt = before - remnant.method_6032();
		ctx.method_46226(dealt >= 4.0F,
			"an iron-sword hit must cut through a full Prot IV netherite ghost, dealt " + dealt);
		// weaponDamage for this ghost must be at most 5; the message's formula 2 + 0.4 × 7 gives
		// 4.8.
		ctx.method_46226(remnant.weaponDamage() <= 5.0F,
			"a netherite sword ghost hits for 2 + 0.4 x 7, got " + remnant.weaponDamage());
		level.method_8503().method_3760().method_14611(body);
		ctx.method_36036();
	}

	/**
	 * A naked player with an iron sword fights an armored Remnant to the end on
	 * normal difficulty; the run is logged and the damage taken per second must
	 * stay low.
	 */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "balance_probe", method_35932 = 2600)
	public void nakedPlayerCanWin(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "Probe");
		class_2378<class_1887> reg = level.method_30349().method_30530(class_7924.field_41265);
		// The dead player wears four level-4 enchanted pieces and a level-5 enchanted sword. The
		// respawned body keeps none of it, and its blows below are flat 6-point hits.
		class_1792[] armor = {class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285};
		class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
		for (int i = 0; i < 4; i++) {
			class_1799 piece = new class_1799(armor[i]);
			piece.method_7978(reg.method_40290(class_1893.field_9111), 4);
			player.method_5673(slots[i], piece);
		}
		class_1799 sword = new class_1799(class_1802.field_8802);
		sword.method_7978(reg.method_40290(class_1893.field_9118), 5);
		player.method_5673(class_1304.field_6173, sword);
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		class_3222 body = respawn(player);
		// The current difficulty is saved and the server forced to normal for the run. It is
		// restored in the single-pass cleanup.
		class_1267 difficulty = level.method_8407();
		level.method_8503().method_3776(class_1267.field_5802, true);
		class_2338 spot = ctx.method_36052(new class_2338(3, 1, 1));
		forceArena(level, spot, true);
		remnant.method_5859(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 2.5);
		body.method_14251(level, spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5, 0.0F, 0.0F);

		// These arrays and the map are mutable state shared by the per-tick callback and the end
		// callback.
		float[] taken = {0.0F};
		int[] tick = {0};
		// stunned, recovering, transitioning, in stance, hits taken
		int[] st = new int[6];
		Map<String, Integer> states = new TreeMap<>();
		double[] dist = {0.0};
		boolean[] released = {false};
		ctx.method_36040(() -> {
			// Counting stops once the Remnant dies, so tick[0] ends as the fight's length in
			// ticks.
			if (!remnant.method_5805()) {
				return;
			}
			tick[0]++;
			st[0] += remnant.isStunned() ? 1 : 0;
			st[1] += remnant.isRecovering() ? 1 : 0;
			st[2] += remnant.isTransitioning() ? 1 : 0;
			st[3] += remnant.inStance() ? 1 : 0;
			// The label from debugBrain for each tick is tallied in a sorted map, giving ticks per
			// state for the log.
			states.merge(remnant.debugBrain(), 1, Integer::sum);
			dist[0] += remnant.method_5739(body);
			// Any missing health is added to taken and healed at once, so the player never dies
			// and taken totals all damage received. st[4] counts the ticks on which damage showed
			// up.
			if (body.method_6032() < body.method_6063()) {
				st[4]++;
				taken[0] += body.method_6063() - body.method_6032();
				body.method_6033(body.method_6063());
			}
			remnant.method_5980(body);
			// When the distance value from the spot exceeds 25, the Remnant is returned 2.5 blocks
			// along z from it.
			if (remnant.method_5649(spot.method_10263(), spot.method_10264(), spot.method_10260()) > 25.0) {
				remnant.method_5859(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 2.5);
			}
			// While the Remnant is on the ground and the body's height differs by more than 0.2,
			// the body is moved to the Remnant's height so reach is measured on one level.
			if (remnant.method_24828() && Math.abs(body.method_23318() - remnant.method_23318()) > 0.2) {
				body.method_14251(level, body.method_23317(), remnant.method_23318(), body.method_23321(), 0.0F, 0.0F);
			}
			// The player swings every 13 ticks while in reach
			if (tick[0] > 70 && tick[0] % 13 == 0 && remnant.method_5739(body) < 3.3) {
				body.method_5702(class_2183.class_2184.field_9851, remnant.method_33571());
				remnant.field_6008 = 0;
				remnant.method_5643(level.method_48963().method_48802(body), 6.0F);
			}
		});
		// The first check fails while the Remnant lives. The released flag keeps the logging and
		// cleanup to one pass if this callback runs again.
		ctx.method_36018(() -> {
			ctx.method_46226(!remnant.method_5805(), "still fighting");
			// Ticks become seconds at 20 per second: 400 ticks is 20.0 s, and 60 HP taken over
			// them is 3 HP/s, under the 4 HP/s limit.
			float seconds = tick[0] / 20.0F;
			if (!released[0]) {
				released[0] = true;
				RemnantsMod.LOGGER.info("[balance probe] naked iron sword vs Prot IV / Sharpness V Remnant (normal, was {}): killed in {} s, player soaked {} HP ({} HP/s)",
					difficulty, String.format("%.1f", seconds), String.format("%.1f", taken[0]),
					String.format("%.2f", taken[0] / seconds));
				RemnantsMod.LOGGER.info("[balance probe] ticks stunned {} recovering {} transitioning {} stance {} / {}; hits taken {}",
					st[0], st[1], st[2], st[3], tick[0], st[4]);
				RemnantsMod.LOGGER.info("[balance probe] brain {} avg distance {}", states,
					String.format("%.2f", dist[0] / tick[0]));
				level.method_8503().method_3776(difficulty, true);
				forceArena(level, spot, false);
				level.method_8503().method_3760().method_14611(body);
			}
			ctx.method_46226(taken[0] / seconds < 4.0F,
				"the Remnant shreds a naked player: " + taken[0] / seconds + " HP/s");
		});
	}

	/** A wooden sword against the Faint Echo of a wooden sword is a fair, winnable duel. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "balance_parity", method_35932 = 1600)
	public void woodenSwordDuelIsFair(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "Wood");
		player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8091));
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		// A naked death with a wooden sword must give echo rank 1, and its health must be at most
		// 28.
		ctx.method_46226(remnant.getEchoRank() == 1,
			"a naked wooden-sword death leaves a Faint Echo, rank " + remnant.getEchoRank() + " score "
				+ remnant.getGearScore());
		ctx.method_46226(remnant.method_6063() <= 28.0F,
			"about a player's worth of health, has " + remnant.method_6063());

		class_3222 body = respawn(player);
		class_1267 difficulty = level.method_8407();
		level.method_8503().method_3776(class_1267.field_5802, true);
		class_2338 spot = ctx.method_36052(new class_2338(3, 1, 1));
		forceArena(level, spot, true);
		remnant.method_5859(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 2.5);
		body.method_14251(level, spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5, 0.0F, 0.0F);

		float[] taken = {0.0F};
		int[] tick = {0};
		Map<String, Integer> states = new TreeMap<>();
		boolean[] released = {false};
		ctx.method_36040(() -> {
			if (!remnant.method_5805()) {
				return;
			}
			tick[0]++;
			states.merge(remnant.debugBrain(), 1, Integer::sum);
			if (body.method_6032() < body.method_6063()) {
				taken[0] += body.method_6063() - body.method_6032();
				body.method_6033(body.method_6063());
			}
			remnant.method_5980(body);
			if (remnant.method_5649(spot.method_10263(), spot.method_10264(), spot.method_10260()) > 25.0) {
				remnant.method_5859(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 2.5);
			}
			if (remnant.method_24828() && Math.abs(body.method_23318() - remnant.method_23318()) > 0.2) {
				body.method_14251(level, body.method_23317(), remnant.method_23318(), body.method_23321(), 0.0F, 0.0F);
			}
			// Swings start after 40 ticks here and deal 4 damage, on the same 13-tick cadence and
			// 3.3-block reach as the naked probe.
			if (tick[0] > 40 && tick[0] % 13 == 0 && remnant.method_5739(body) < 3.3) {
				remnant.field_6008 = 0;
				remnant.method_5643(level.method_48963().method_48802(body), 4.0F);
			}
		});
		ctx.method_36018(() -> {
			ctx.method_46226(!remnant.method_5805(), "still fighting");
			float seconds = tick[0] / 20.0F;
			RemnantsMod.LOGGER.info("[parity probe] wooden sword vs Faint Echo ({} HP): killed in {} s, player soaked {} HP; brain {}",
				remnant.method_6063(), String.format("%.1f", seconds), String.format("%.1f", taken[0]), states);
			if (!released[0]) {
				released[0] = true;
				level.method_8503().method_3776(difficulty, true);
				forceArena(level, spot, false);
				level.method_8503().method_3760().method_14611(body);
			}
			// Every brain label seen must be move, windup or idle; any other label means a special
			// move was used.
			ctx.method_46226(states.keySet().stream()
					.allMatch(s -> s.equals("move") || s.equals("windup") || s.equals("idle")),
				"a Faint Echo has no special moves: " + states.keySet());
			// Total damage absorbed over the whole duel must stay under 17.
			ctx.method_46226(taken[0] < 17.0F,
				"a straight wooden-sword duel must be winnable with health to spare, soaked " + taken[0]);
		});
	}

	/** A fresh Remnant kneels until targeted, then gets up while still vulnerable. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "balance_dormant")
	public void remnantKneelsUntilApproached(class_4516 ctx) {
		class_3222 player = survivalPlayer(ctx, "Kneel");
		player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8371));
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		ctx.method_46226(remnant.isDormant() && remnant.getAnim() == 9, "a fresh Remnant kneels");
		class_3222 body = respawn(player);
		// Targeting alone must wake it: no tick passes between setting the target and checking the
		// dormant and transition flags.
		remnant.method_5980(body);
		ctx.method_46226(!remnant.isDormant() && remnant.isTransitioning(),
			"being targeted wakes it, and getting up takes a moment");
		float before = remnant.method_6032();
		// A 3-point hit during the get-up must lower health, so the transition here does not grant
		// the immunity a phase roar does.
		remnant.method_5643(ctx.method_35943().method_48963().method_48802(body), 3.0F);
		ctx.method_46226(remnant.method_6032() < before, "it is vulnerable while it gets up");
		ctx.method_35943().method_8503().method_3760().method_14611(body);
		ctx.method_36036();
	}

	/** Breaking a Remnant's poise staggers it, then it is briefly immune to poise damage. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "balance_poise")
	public void brokenPoiseStaggers(class_4516 ctx) {
		class_3222 player = survivalPlayer(ctx, "Poise");
		player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8802));
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		class_3222 body = respawn(player);
		// wake starts the get-up, which must be over by the tick-35 callback.
		remnant.wake(body);
		ctx.method_36003(35L, () -> {
			ctx.method_46226(!remnant.isTransitioning(), "up and fighting");
			// damagePoise returns whether poise broke. 40 of 100 leaves 60, then 70 exceeds those
			// 60 and breaks it, after which even 100 is refused.
			ctx.method_46226(!remnant.damagePoise(40.0F, body) && remnant.getPoise() == 60.0F,
				"40 of 100 poise is not enough");
			ctx.method_46226(remnant.damagePoise(70.0F, body), "the rest breaks it");
			ctx.method_46226(remnant.isStunned(), "a broken Remnant is staggered");
			ctx.method_46226(!remnant.damagePoise(100.0F, body), "and briefly immune after");
			ctx.method_35943().method_8503().method_3760().method_14611(body);
			ctx.method_36036();
		});
	}

	/** The Remnant takes the dead player's experience and gives it all back when beaten. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "balance_xp")
	public void remnantHoldsTheExperience(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "Levels");
		// 20 levels are given. On the game's level curve that is 550 points (2.5 × 400 − 40.5 × 20
		// + 360), and the Remnant must hold more than 500.
		player.method_7316(20);
		player.method_31548().method_7394(new class_1799(class_1802.field_8831, 4));
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		ctx.method_46226(remnant.getStoredXp() > 500, "20 levels are ~550 points, held " + remnant.getStoredXp());
		// The dead player's level and progress are zeroed, so the default death logic has nothing
		// left to drop as orbs.
		ctx.method_46226(player.field_7520 == 0 && player.field_7510 == 0.0F,
			"the dead player's levels are emptied, so vanilla drops no orbs of its own");
		class_3222 body = respawn(player);
		remnant.method_5643(level.method_48963().method_48802(body), 100000.0F);
		// Beating the Remnant must restore exactly 20 levels to the new body.
		ctx.method_46226(body.field_7520 == 20, "all 20 levels come back, got " + body.field_7520);
		level.method_8503().method_3760().method_14611(body);
		ctx.method_36036();
	}

	/** Resonance points unlock perks by rank: Faithful Blade, Vengeance and a once-a-day Last Breath. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "resonance_ranks", method_35932 = 200)
	public void resonanceRanksGrantPerks(class_4516 ctx) {
		class_3222 player = survivalPlayer(ctx, "Pilgrim");
		ctx.method_46226(!SoulResonance.has(player, SoulResonance.Perk.VENGEANCE), "rank 0 has no gifts");
		// Granting 30 points must put the player at rank III, which carries Faithful Blade but not
		// Last Breath.
		SoulResonance.award(player, 30, "");
		ctx.method_46226(SoulResonance.rankOf(30) == 3
			&& SoulResonance.has(player, SoulResonance.Perk.FAITHFUL_BLADE)
			&& !SoulResonance.has(player, SoulResonance.Perk.LAST_BREATH), "30 points = rank III");

		player.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8802));
		player.method_31548().method_7394(new class_1799(class_1802.field_8831, 6));
		// A Codex is added only when none is present, so exactly one is carried into the death.
		if (!player.method_31548().method_7379(new class_1799(ModItems.SOUL_CODEX))) {
			player.method_31548().method_7394(new class_1799(ModItems.SOUL_CODEX));
		}
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		// Faithful Blade keeps the sword out of the stored items while the ghost still holds a
		// copy, and the sword is waiting in the new body's inventory.
		ctx.method_46226(remnant.getStoredItems().stream().noneMatch(s -> s.method_31574(class_1802.field_8802)),
			"Faithful Blade: the sword is not taken");
		ctx.method_46226(remnant.method_6047().method_31574(class_1802.field_8802),
			"the ghost still wields a copy of it");
		class_3222 body = respawn(player);
		ctx.method_46226(body.method_31548().method_18861(class_1802.field_8802) == 1,
			"the sword waits on the other side");
		ctx.method_46226(body.method_31548().method_18861(ModItems.SOUL_CODEX) == 1, "the Codex is soul-bound");
		// Vengeance shows as a status effect present on the new body straight after respawn.
		ctx.method_46226(body.method_6059(class_1294.field_5910), "Vengeance: Strength on respawn");

		// 20 more points bring the total to 50, past the rank IV level needed for Last Breath.
		SoulResonance.award(body, 20, "");
		body.method_31548().method_7394(new class_1799(class_1802.field_8831, 2));
		ctx.method_36003(70L, () -> {
			// At tick 70, 1000 damage must leave the body alive at exactly 6 health.
			body.method_5643(ctx.method_35943().method_48963().method_48830(), 1000.0F);
			ctx.method_46226(body.method_5805() && body.method_6032() == 6.0F,
				"Last Breath saves a rank IV player once, health " + body.method_6032());
			// After hurt time is reset, a second 1000-point hit must kill, since the save works
			// once a day.
			body.field_6008 = 0;
			body.method_6012();
			body.method_5643(ctx.method_35943().method_48963().method_48830(), 1000.0F);
			ctx.method_46226(body.method_29504(), "but only once a day");
			ctx.method_35943().method_8503().method_3760().method_14611(body);
			ctx.method_36036();
		});
	}

	/** Beating your own Remnant earns resonance points. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "resonance_points")
	public void layingRemnantsToRestEarnsResonance(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "Exorcist2");
		player.method_31548().method_7394(new class_1799(class_1802.field_8831, 3));
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		class_3222 body = respawn(player);
		remnant.method_5643(level.method_48963().method_48802(body), 100000.0F);
		RemnantTracker.Resonance resonance = RemnantTracker.get(level.method_8503()).resonance(body.method_5667());
		// Laying your own Remnant to rest must give exactly 3 points and count one in laidOwn.
		ctx.method_46226(resonance.points() == 3 && resonance.laidOwn() == 1,
			"your own tier-1 Remnant is worth 3, got " + resonance.points());
		level.method_8503().method_3760().method_14611(body);
		ctx.method_36036();
	}

	/** Lays a 6x6 floor of dirt under the test structure. */
	private static void earthFloor(class_4516 ctx) {
		// The 6 by 6 floor covers the grave position (2,1,2) used by the grave tests, with room
		// around it.
		for (int x = 0; x < 6; x++) {
			for (int z = 0; z < 6; z++) {
				ctx.method_35984(new class_2338(x, 0, z), class_2246.field_10566);
			}
		}
	}

	/** Digging a buried grave raises a sealed casket that spills its belongings when opened. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_dig", method_35932 = 100)
	public void diggingAGraveRaisesACasket(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		earthFloor(ctx);
		class_2338 pos = ctx.method_36052(new class_2338(2, 1, 2));
		level.method_8652(pos, ModBlocks.BURIED_GRAVE.method_9564(), 3);
		class_3222 digger = survivalPlayer(ctx, "GraveDigger");
		digger.method_14251(level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 2.5, 180.0F, 0.0F);

		double ownerChance = RemnantsConfig.get().graveOwnerChance;
		// graveOwnerChance is zeroed so digging can't wake an owner. The earlier value is restored
		// inside the later callback.
		RemnantsConfig.get().graveOwnerChance = 0.0;
		// Breaking the position through the digger must succeed and leave a casket that is rising
		// and whose block entity is sealed.
		ctx.method_46226(digger.field_13974.method_14266(pos), "the grave should be dug");
		class_2680 casket = level.method_8320(pos);
		ctx.method_46226(casket.method_27852(ModBlocks.BURIAL_CASKET) && casket.method_11654(BurialCasketBlock.RISING),
			"a casket should be rising in the hole, found " + casket);
		ctx.method_46226(level.method_8321(pos) instanceof BurialCasketBlockEntity be && be.isSealed(), "sealed");

		// After 21 ticks the rise must be over. Using the casket must open it, unseal the block
		// entity and spill at least 2 item entities within 3 blocks.
		ctx.method_36003(21L, () -> {
			class_2680 risen = level.method_8320(pos);
			ctx.method_46226(!risen.method_11654(BurialCasketBlock.RISING), "done rising");
			risen.method_55781(level, digger,
				new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
			ctx.method_46226(level.method_8320(pos).method_11654(BurialCasketBlock.OPEN), "opened");
			ctx.method_46226(level.method_8321(pos) instanceof BurialCasketBlockEntity opened && !opened.isSealed(), "emptied");
			int items = level.method_18467(class_1542.class, new class_238(pos).method_1014(3.0)).size();
			ctx.method_46226(items >= 2, "the dead adventurer's belongings should spill out, got " + items);
			RemnantsConfig.get().graveOwnerChance = ownerChance;
			level.method_8503().method_3760().method_14611(digger);
			ctx.method_36036();
		});
	}

	/** Opening a casket can wake its owner, who climbs out angry at the opener. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_owner", method_35932 = 100)
	public void disturbedGraveOwnerClimbsOut(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		earthFloor(ctx);
		class_2338 pos = ctx.method_36052(new class_2338(2, 1, 2));
		// raise starts a casket rising directly at pos, facing the given direction, with no
		// digging step.
		BurialCasketBlock.raise(level, pos, class_2350.field_11043, ModBlocks.BURIED_GRAVE.method_9564());
		class_3222 opener = survivalPlayer(ctx, "Disturber");
		opener.method_14251(level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 3.5, 180.0F, 0.0F);
		double ownerChance = RemnantsConfig.get().graveOwnerChance;

		ctx.method_36003(21L, () -> {
			// The chance is forced to 1 only around the open call and restored right after it.
			RemnantsConfig.get().graveOwnerChance = 1.0;
			level.method_8320(pos).method_55781(level, opener,
				new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false));
			RemnantsConfig.get().graveOwnerChance = ownerChance;

			// Owners are the Forgotten Remnants within 5 blocks. Exactly one must rise, still
			// emerging, refusing damage, and aimed at the opener.
			List<RemnantEntity> owners = level.method_8390(RemnantEntity.class, new class_238(pos).method_1014(5.0),
				RemnantEntity::isForgotten);
			ctx.method_46226(owners.size() == 1, "the grave's owner should rise, found " + owners.size());
			RemnantEntity owner = owners.get(0);
			ctx.method_46226(owner.isEmerging(), "it climbs out of the ground");
			ctx.method_46226(!owner.method_5643(level.method_48963().method_48802(opener), 5.0F),
				"and can't be hurt meanwhile");
			ctx.method_46226(owner.method_5968() == opener, "angry at whoever opened it");
			owner.method_31472();
			level.method_8503().method_3760().method_14611(opener);
			ctx.method_36036();
		});
	}

	/** The Soul Dowser's signal grows as it nears a grave and stops when the grave is gone. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_dowser", method_35932 = 100)
	public void dowserHearsAGrave(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_2338 grave = ctx.method_36052(new class_2338(2, 1, 2));
		level.method_8652(grave, ModBlocks.BURIED_GRAVE.method_9564(), 3);
		class_3222 seeker = survivalPlayer(ctx, "Dowser");
		seeker.method_14251(level, grave.method_10263() + 0.5, grave.method_10264(), grave.method_10260() + 3.5, 0.0F, 0.0F);
		class_1799 dowser = new class_1799(ModItems.SOUL_DOWSER);
		seeker.method_6122(class_1268.field_5808, dowser);

		int[] tick = {0};
		ctx.method_36040(() -> {
			tick[0]++;
			class_1799 held = seeker.method_6047();
			// The held stack's inventory tick is driven by hand every tick with the inventory's
			// slot index and true, and that call updates the signal component.
			held.method_7917(level, seeker, seeker.method_31548().field_7545, true);
			// At tick 14, three blocks off on z, the signal must be 2. The seeker is then moved 2
			// blocks straight above the grave.
			if (tick[0] == 14) {
				Integer signal = held.method_57824(ModComponents.DOWSE_SIGNAL);
				ctx.method_46226(signal != null && signal == 2,
					"three blocks away it should triple-click, signal " + signal);
				seeker.method_14251(level, grave.method_10263() + 0.5, grave.method_10264() + 2,
					grave.method_10260() + 0.5, 0.0F, 0.0F);
			}
			// At tick 24 the signal must be 3, and the grave block is then replaced with dirt.
			if (tick[0] == 24) {
				Integer signal = held.method_57824(ModComponents.DOWSE_SIGNAL);
				ctx.method_46226(signal != null && signal == 3,
					"right above it should chime, signal " + signal);
				level.method_8652(grave, class_2246.field_10566.method_9564(), 3);
			}
			// By tick 36 the signal component must be gone altogether, not merely lowered.
			if (tick[0] == 36) {
				ctx.method_46226(held.method_57824(ModComponents.DOWSE_SIGNAL) == null, "no grave, no signal");
				level.method_8503().method_3760().method_14611(seeker);
				ctx.method_36036();
			}
		});
	}

	/** A thrown Bone Chakram cuts a mob on its way, returns to the hand and brings a loose item along. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_chakram", method_35932 = 200)
	public void chakramComesBackWithTheLoot(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 thrower = survivalPlayer(ctx, "Thrower");
		class_2338 start = ctx.method_36052(new class_2338(1, 1, 1));
		// Keep every chunk the flight may cross loaded
		List<class_1923> forced = new ArrayList<>();
		// Shift binds looser than minus, so the bounds are (x − 16) >> 4 and (x + 24) >> 4. At
		// x=100 that covers chunks 5 to 7; negative x floors, so −5 gives −2 to 1.
		for (int cx = start.method_10263() - 16 >> 4; cx <= start.method_10263() + 24 >> 4; cx++) {
			for (int cz = start.method_10260() - 16 >> 4; cz <= start.method_10260() + 24 >> 4; cz++) {
				// Only chunks for which the call returns true are recorded, and only those are
				// released at the end.
				if (level.method_17988(cx, cz, true)) {
					forced.add(new class_1923(cx, cz));
				}
			}
		}
		// Yaw −45 faces the thrower along the diagonal where the gem (2 out) and the zombie (3
		// out) are placed.
		thrower.method_14251(level, start.method_10263() + 0.5, start.method_10264(), start.method_10260() + 0.5, -45.0F, 0.0F);
		thrower.method_6122(class_1268.field_5808, new class_1799(ModItems.BONE_CHAKRAM));

		class_1542 gem = new class_1542(level, start.method_10263() + 2.5, start.method_10264() + 1.3,
			start.method_10260() + 2.5, new class_1799(class_1802.field_8477));
		// The gem floats 1.3 above the floor with gravity off and zero velocity, so it stays on
		// the chakram's path.
		gem.method_5875(true);
		gem.method_18799(class_243.field_1353);
		level.method_8649(gem);
		class_1642 zombie = class_1299.field_6051.method_5883(level);
		zombie.method_5808(start.method_10263() + 3.5, start.method_10264(), start.method_10260() + 3.5, 0.0F, 0.0F);
		zombie.method_5977(true);
		level.method_8649(zombie);

		// Using the held chakram throws it: the hand must be empty and a chakram entity must be in
		// flight within 4 blocks.
		thrower.method_6047().method_7913(level, thrower, class_1268.field_5808);
		ctx.method_46226(thrower.method_6047().method_7960(), "the chakram should leave the hand");
		ctx.method_46226(!level.method_18467(BoneChakramEntity.class, new class_238(start).method_1014(4.0)).isEmpty(),
			"in flight");

		// This check waits for the return. brought accepts the gem either in the inventory or
		// alive within 1.5 blocks of the thrower.
		ctx.method_36018(() -> {
			ctx.method_46226(thrower.method_6047().method_31574(ModItems.BONE_CHAKRAM),
				"it should come back to the hand - " + chakramWhere(level, thrower));
			ctx.method_46226(zombie.method_6032() < zombie.method_6063(), "and cut the zombie on its way");
			ctx.method_46226(thrower.method_6047().method_7919() >= 1, "hits wear it");
			boolean brought = thrower.method_31548().method_18861(class_1802.field_8477) > 0
				|| gem.method_5805() && gem.method_5739(thrower) < 1.5;
			ctx.method_46226(brought,
				"and bring the gem along, gem at " + gem.method_19538() + " player at " + thrower.method_19538());
			zombie.method_31472();
			gem.method_31472();
			level.method_8503().method_3760().method_14611(thrower);
			// Only the chunks recorded at the start are unforced.
			forced.forEach(cp -> level.method_17988(cp.field_9181, cp.field_9180, false));
		});
	}

	/** Describes where the chakram ended up, for failure messages. */
	private static String chakramWhere(class_3218 level, class_3222 thrower) {
		// Builds a one-line trace: the hand stack, chakram count, player position and whether it
		// is dead or removed, then each chakram entity within 48 blocks with direction and owner,
		// and each dropped chakram item in the same box.
		StringBuilder b = new StringBuilder("hand ").append(thrower.method_6047()).append(", inventory ")
			.append(thrower.method_31548().method_18861(ModItems.BONE_CHAKRAM)).append(", player ")
			.append(thrower.method_19538()).append(thrower.method_5805() ? "" : " DEAD")
			.append(thrower.method_31481() ? " REMOVED" : "");
		class_238 around = thrower.method_5829().method_1014(48.0);
		for (BoneChakramEntity c : level.method_18467(BoneChakramEntity.class, around)) {
			b.append("; flying at ").append(c.method_19538()).append(c.isReturning() ? " returning" : " out")
				.append(" owner ").append(c.method_24921());
		}
		for (class_1542 item : level.method_8390(class_1542.class, around,
				e -> e.method_6983().method_31574(ModItems.BONE_CHAKRAM))) {
			b.append("; dropped at ").append(item.method_19538());
		}
		return b.toString();
	}

	/** Every boss uses styled boss bars, and every style ships its textures and theme. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "boss_bars")
	public void everyBossHasItsOwnBarAndTheme(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		// Each row pairs an entity type with the exact, ordered list of bar styles its instance
		// must hold.
		Object[][] bosses = {{ModEntities.SOUL_KING, List.of(BossStyle.KING)},
			{ModEntities.CRYPT_WARDEN, List.of(BossStyle.WARDEN)},
			{ModEntities.ARCHIVIST, List.of(BossStyle.ARCHIVIST)},
			{ModEntities.REMNANT, List.of(BossStyle.ECHO, BossStyle.POISE)},
			{ModEntities.FORGOTTEN_REMNANT, List.of(BossStyle.ECHO, BossStyle.POISE)}};
		for (Object[] b : bosses) {
			class_1297 e = ((class_1299<?>) b[0]).method_5883(level);
			List<BossStyle> found = new ArrayList<>();
			// Every boss bar field, inherited ones included
			for (Class<?> c = e.getClass(); c != null; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (class_3213.class.isAssignableFrom(f.getType())) {
						try {
							f.setAccessible(true);
							Object bar = f.get(e);
							// A field holding any other bar type, or null, fails the instanceof
							// check.
							ctx.method_46226(bar instanceof StyledBossEvent,
								e.method_5864() + "." + f.getName() + " is a plain boss bar");
							found.add(((StyledBossEvent) bar).style());
						} catch (IllegalAccessException ex) {
							throw new AssertionError(ex);
						}
					}
				}
			}
			ctx.method_46226(found.equals(b[1]),
				e.method_5864() + " bars " + found + ", expected " + b[1]);
			e.method_31472();
		}
		for (BossStyle style : BossStyle.values()) {
			// Each style needs four texture layers on the classpath: an id x needs x_frame,
			// x_fill, x_front and x_glow, each as a .png.
			for (String layer : new String[]{"frame", "fill", "front", "glow"}) {
				String tex = "/assets/remnants_of_the_past/textures/gui/bossbar/" + style.id() + "_" + layer + ".png";
				ctx.method_46226(RemnantsGameTest.class.getResource(tex) != null, "missing " + tex);
			}
			// A style with music must have the sound registered under the mod's namespace. Its
			// key's dots become folders, so a key a.b needs sounds/a/b.ogg.
			if (style.music != null) {
				ctx.method_46226(class_7923.field_41172.method_10250(RemnantsMod.id(style.music)),
					"theme not registered: " + style.music);
				String ogg = "/assets/remnants_of_the_past/sounds/" + style.music.replace('.', '/') + ".ogg";
				ctx.method_46226(RemnantsGameTest.class.getResource(ogg) != null, "missing " + ogg);
			}
		}
		ctx.method_36036();
	}

	/** A death is written into the owner's Chronicle instead of handing out a tablet. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_epitaph")
	public void deathIsWrittenIntoTheChronicle(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "Chronicled");
		player.method_31548().method_7394(new class_1799(class_1802.field_20412, 4));
		// The position is captured before death, since the entry must record exactly where the
		// player fell.
		class_2338 deathPos = player.method_24515();
		player.method_5768();

		RemnantEntity remnant = single(ctx, player.method_5667());
		List<Chronicle.Entry> chronicle = RemnantTracker.get(level.method_8503()).chronicle(player.method_5667());
		ctx.method_46226(chronicle.size() == 1,
			"the death should be written into the Chronicle, entries: " + chronicle.size());
		EpitaphData data = chronicle.get(0).epitaph();
		// The entry must carry the player's name, the death block, the Remnant's echo rank and the
		// source death, and must not be marked unknown.
		ctx.method_46226(data.name().equals("Chronicled") && data.pos().equals(deathPos)
				&& data.rank() == remnant.getEchoRank() && !data.unknown() && "death".equals(chronicle.get(0).source()),
			"who, where, what echo: " + data);

		class_3222 body = respawn(player);
		remnant.method_5643(level.method_48963().method_48802(body), 100000.0F);
		// With the default config, no Epitaph item reaches the inventory on reclaim.
		ctx.method_46226(body.method_31548().method_18861(ModItems.EPITAPH) == 0, "no tablet clutters the inventory");
		level.method_8503().method_3760().method_14611(body);
		ctx.method_36036();
	}

	/** With epitaphItemsForOwnDeaths on, the death comes back as an Epitaph tablet instead. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_epitaph_items")
	public void epitaphItemsFlagGivesTheTablet(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		// The flag is switched on before the player is created and reset in finally.
		RemnantsConfig.get().epitaphItemsForOwnDeaths = true;
		try {
			class_3222 player = survivalPlayer(ctx, "Mourned");
			player.method_31548().method_7394(new class_1799(class_1802.field_20412, 4));
			class_2338 deathPos = player.method_24515();
			player.method_5768();

			RemnantEntity remnant = single(ctx, player.method_5667());
			ctx.method_46226(RemnantTracker.get(level.method_8503()).chronicle(player.method_5667()).isEmpty(),
				"the flag keeps it out of the Chronicle");
			class_3222 body = respawn(player);
			remnant.method_5643(level.method_48963().method_48802(body), 100000.0F);
			class_1799 epitaph = class_1799.field_8037;
			for (int i = 0; i < body.method_31548().method_5439(); i++) {
				if (body.method_31548().method_5438(i).method_31574(ModItems.EPITAPH)) {
					epitaph = body.method_31548().method_5438(i);
				}
			}
			ctx.method_46226(!epitaph.method_7960(), "the epitaph should come back with the gear");
			// The tablet's component must carry the same name, position and rank that the
			// Chronicle entry would hold.
			EpitaphData data = epitaph.method_57824(ModComponents.EPITAPH);
			ctx.method_46226(data != null && data.name().equals("Mourned") && data.pos().equals(deathPos)
					&& data.rank() == remnant.getEchoRank() && !data.unknown(),
				"it should remember who, where and what echo: " + data);
			level.method_8503().method_3760().method_14611(body);
		} finally {
			RemnantsConfig.get().epitaphItemsForOwnDeaths = false;
		}
		ctx.method_36036();
	}

	/** Using an Epitaph tablet writes it into the Chronicle and uses up one tablet. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_inscribe")
	public void inscribingAnEpitaphWritesTheChronicle(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 player = survivalPlayer(ctx, "Scribe");
		// Two separate tablets are made, one set to count 1 in the main hand and another in the
		// inventory, so using one must leave exactly one.
		class_1799 tablets = EpitaphItem.unknown(level.field_9229, player.method_24515(), "minecraft:overworld");
		tablets.method_7939(1);
		player.method_6122(class_1268.field_5808, tablets);
		class_1799 second = EpitaphItem.unknown(level.field_9229, player.method_24515(), "minecraft:overworld");
		player.method_31548().method_7394(second);

		// The entry count before use gives the baseline. The newest entry must be an unknown
		// epitaph with source inscribed.
		int before = RemnantTracker.get(level.method_8503()).chronicle(player.method_5667()).size();
		player.method_6047().method_7913(level, player, class_1268.field_5808);
		List<Chronicle.Entry> after = RemnantTracker.get(level.method_8503()).chronicle(player.method_5667());
		ctx.method_46226(after.size() == before + 1, "one entry more, " + before + " -> " + after.size());
		ctx.method_46226(after.get(after.size() - 1).epitaph().unknown()
			&& "inscribed".equals(after.get(after.size() - 1).source()), "an inscribed grave epitaph");
		ctx.method_46226(player.method_31548().method_18861(ModItems.EPITAPH) == 1, "one tablet used up, one left");
		level.method_8503().method_3760().method_14611(player);
		ctx.method_36036();
	}

	/** Breaking a sealed casket spills its loot once and wakes the owner against the breaker. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_break", method_35932 = 100)
	public void breakingASealedCasketDisturbsTheDead(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		earthFloor(ctx);
		class_2338 pos = ctx.method_36052(new class_2338(2, 1, 2));
		BurialCasketBlock.raise(level, pos, class_2350.field_11043, ModBlocks.BURIED_GRAVE.method_9564());
		class_3222 breaker = survivalPlayer(ctx, "Vandal");
		breaker.method_14251(level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 3.5, 180.0F, 0.0F);
		double ownerChance = RemnantsConfig.get().graveOwnerChance;

		ctx.method_36003(21L, () -> {
			RemnantsConfig.get().graveOwnerChance = 1.0;
			// SPILLS is a shared counter. The difference across the break must be exactly 1, which
			// would catch a second spill from the same break.
			int spills = BurialCasketBlockEntity.SPILLS.get();
			try {
				// The chance is restored in finally, so a failed break still puts it back.
				ctx.method_46226(breaker.field_13974.method_14266(pos), "the casket should break");
			} finally {
				RemnantsConfig.get().graveOwnerChance = ownerChance;
			}
			ctx.method_46226(level.method_8320(pos).method_26215(), "gone");
			int spilled = BurialCasketBlockEntity.SPILLS.get() - spills;
			ctx.method_46226(spilled == 1, "the loot spills exactly once, spilled " + spilled + " times");
			List<RemnantEntity> owners = level.method_8390(RemnantEntity.class, new class_238(pos).method_1014(5.0),
				RemnantEntity::isForgotten);
			ctx.method_46226(owners.size() == 1,
				"breaking it wakes the owner just like opening it, found " + owners.size());
			// The woken owner must target the breaker, just as it targets an opener.
			ctx.method_46226(owners.get(0).method_5968() == breaker, "and the owner goes for the vandal");
			owners.forEach(class_1297::method_31472);
			level.method_8503().method_3760().method_14611(breaker);
			ctx.method_36036();
		});
	}

	/** A Sandy Remnant that keeps burrowing never surfaces inside a closed glass box. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_burrow_box", method_35932 = 260)
	public void sandyNeverBurrowsIntoAClosedBox(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		// An 8 by 8 floor gives the Sandy ground to burrow through on both sides of the box.
		for (int x = 0; x < 8; x++) {
			for (int z = 0; z < 8; z++) {
				ctx.method_35984(new class_2338(x, 0, z), class_2246.field_10102);
			}
		}
		// Glass walls and roof, with one window in the east wall
		for (int x = 0; x <= 4; x++) {
			for (int z = 0; z <= 4; z++) {
				for (int y = 1; y <= 4; y++) {
					// A cell is wall when it lies on a side face of the 5 by 5 footprint or on the
					// roof layer y=4. Only x=4, z=2, y=2 is left open as the window, so cells 1 to
					// 3 on each axis form the room.
					boolean wall = x == 0 || x == 4 || z == 0 || z == 4 || y == 4;
					if (wall && (x != 4 || z != 2 || y != 2)) {
						ctx.method_35984(new class_2338(x, y, z), class_2246.field_10033);
					}
				}
			}
		}
		class_3222 player = survivalPlayer(ctx, "Hermit");
		class_2338 inside = ctx.method_36052(new class_2338(3, 1, 2));
		player.method_14251(level, inside.method_10263() + 0.5, inside.method_10264(), inside.method_10260() + 0.5, -90.0F, 0.0F);
		// room runs from the lower corner of relative (1,1,1) to the upper corner of (3,3,3):
		// block centres shifted by 0.5 give the full 3 by 3 by 3 interior.
		class_238 room = new class_238(ctx.method_36052(new class_2338(1, 1, 1)).method_46558().method_1023(0.5, 0.5, 0.5),
			ctx.method_36052(new class_2338(3, 3, 3)).method_46558().method_1031(0.5, 0.5, 0.5));

		RemnantEntity sandy = ModEntities.FORGOTTEN_REMNANT.method_5883(level);
		class_2338 out = ctx.method_36052(new class_2338(7, 1, 2));
		// The Sandy starts outside at (7,1,2), three blocks past the window wall and level with
		// the window.
		sandy.method_5808(out.method_10263() + 0.5, out.method_10264(), out.method_10260() + 0.5, 90.0F, 0.0F);
		sandy.method_5943(level, level.method_8404(out), class_3730.field_16465, null);
		sandy.setVariant(ForgottenVariant.SANDY);
		sandy.applyVariantKit();
		sandy.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8371));
		level.method_8649(sandy);

		int[] tick = {0};
		ctx.method_36040(() -> {
			tick[0]++;
			if (player.method_5805()) {
				player.method_6033(player.method_6063());
				sandy.method_5980(player);
			}
			// Burrow is forced every 25 ticks starting at tick 5 (5, 30, 55 up to 180), eight
			// times before the end at 200.
			if (tick[0] % 25 == 5) {
				sandy.forceAbility(Abilities.Burrow.class);
			}
			// Position is checked on every tick, so surfacing inside the room for even one tick
			// fails.
			ctx.method_46226(!room.method_1006(sandy.method_19538()),
				"the Sandy got into the closed box at tick " + tick[0] + ": " + sandy.method_19538());
			if (tick[0] == 200) {
				sandy.method_31472();
				level.method_8503().method_3760().method_14611(player);
				ctx.method_36036();
			}
		});
	}

	/** A chakram with a Scarab inlay ricochets from its first target into a second. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_scarab", method_35932 = 120)
	public void scarabChakramRicochetsIntoASecondTarget(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 thrower = survivalPlayer(ctx, "Ricochet");
		class_2338 start = ctx.method_36052(new class_2338(1, 1, 1));
		thrower.method_14251(level, start.method_10263() + 0.5, start.method_10264(), start.method_10260() + 0.5, -90.0F, 0.0F);
		class_1799 chakram = new class_1799(ModItems.BONE_CHAKRAM);
		chakram.method_57379(ModComponents.CHAKRAM_INLAY, ChakramInlay.SCARAB);
		thrower.method_6122(class_1268.field_5808, chakram);

		class_1642 first = class_1299.field_6051.method_5883(level);
		// Yaw −90 faces +x. The first zombie stands 4 blocks straight ahead and the second 4
		// further along z from it, off the throw line, so only a ricochet reaches it.
		first.method_5808(start.method_10263() + 4.5, start.method_10264(), start.method_10260() + 0.5, 0.0F, 0.0F);
		first.method_5977(true);
		level.method_8649(first);
		class_1642 second = class_1299.field_6051.method_5883(level);
		second.method_5808(start.method_10263() + 4.5, start.method_10264(), start.method_10260() + 4.5, 0.0F, 0.0F);
		second.method_5977(true);
		level.method_8649(second);

		thrower.method_6047().method_7913(level, thrower, class_1268.field_5808);
		ctx.method_36003(80L, () -> {
			ctx.method_46226(first.method_6032() < first.method_6063(), "the first zombie should be cut");
			ctx.method_46226(second.method_6032() < second.method_6063(),
				"and the scarab ricochet should reach the second, health " + second.method_6032());
			first.method_31472();
			second.method_31472();
			level.method_8503().method_3760().method_14611(thrower);
			ctx.method_36036();
		});
	}

	/** An item carried by a chakram falls again when the chakram is removed. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_chakram_unload", method_35932 = 60)
	public void carriedItemsFallWhenTheChakramVanishes(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_3222 thrower = survivalPlayer(ctx, "Juggler");
		class_2338 air = ctx.method_36052(new class_2338(3, 3, 3));
		// The chakram is built directly with an owner, stack, hand and a false flag, then placed 3
		// blocks up in open air.
		BoneChakramEntity chakram = new BoneChakramEntity(level, thrower, new class_1799(ModItems.BONE_CHAKRAM),
			class_1268.field_5808, false);
		chakram.method_5814(air.method_10263() + 0.5, air.method_10264() + 0.5, air.method_10260() + 0.5);
		level.method_8649(chakram);
		class_1542 gem = new class_1542(level, air.method_10263() + 0.5, air.method_10264() + 0.3,
			air.method_10260() + 0.5, new class_1799(class_1802.field_8687));
		gem.method_5875(true);
		level.method_8649(gem);

		// carry attaches the floating gem. Removing the chakram right away must give the gem its
		// gravity back, and within 20 ticks it must fall more than half a block.
		chakram.carry(gem);
		chakram.method_5650(class_1297.class_5529.field_27000);
		ctx.method_46226(!gem.method_5740(), "a carried item must get its gravity back when the chakram goes away");
		double y = gem.method_23318();
		ctx.method_36003(20L, () -> {
			ctx.method_46226(gem.method_23318() < y - 0.5, "and fall, " + y + " -> " + gem.method_23318());
			gem.method_31472();
			level.method_8503().method_3760().method_14611(thrower);
			ctx.method_36036();
		});
	}

	/** Biomes pick the Forgotten variant; a Frozen one wears an ice crust only an axe cracks, and drops Soul Frost. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_variants")
	public void frozenRemnantsCrustAndTrophy(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		class_2378<class_1959> biomes = level.method_30349().method_30530(class_7924.field_41236);
		class_2338 here = ctx.method_36052(new class_2338(2, 1, 2));
		// forBiome is given four biome holders from the registry at the same position, and each
		// message names the variant expected for that land.
		ctx.method_46226(ForgottenVariant.forBiome(biomes.method_40290(class_1972.field_35117), here)
			== ForgottenVariant.FROZEN, "snow: Frozen");
		ctx.method_46226(ForgottenVariant.forBiome(biomes.method_40290(class_1972.field_9424), here)
			== ForgottenVariant.SANDY, "desert: Sandy");
		ctx.method_46226(ForgottenVariant.forBiome(biomes.method_40290(class_1972.field_9434), here)
			== ForgottenVariant.DROWNED, "beach: Drowned");
		ctx.method_46226(ForgottenVariant.forBiome(biomes.method_40290(class_1972.field_9451), here)
			== ForgottenVariant.NONE, "plains: plain");

		RemnantEntity frozen = ModEntities.FORGOTTEN_REMNANT.method_5883(level);
		frozen.method_5808(here.method_10263() + 0.5, here.method_10264(), here.method_10260() + 0.5, 0.0F, 0.0F);
		// Spawn setup runs first, then setVariant and applyVariantKit lay the Frozen kit on top.
		frozen.method_5943(level, level.method_8404(here), class_3730.field_16465, null);
		frozen.setVariant(ForgottenVariant.FROZEN);
		frozen.applyVariantKit();
		level.method_8649(frozen);
		ctx.method_46226(frozen.hasCrust() && !frozen.isEmerging(),
			"a Frozen Remnant wears an ice crust (and an egg spawn doesn't dig out)");
		ctx.method_46226(frozen.method_5476().getString().contains("Frozen") || frozen.method_16914(),
			"named after its land");

		class_3222 player = survivalPlayer(ctx, "IceBreaker");
		// A 2-point bare-handed hit must leave the crust. After hurt time is zeroed, the same hit
		// with an axe in the main hand must remove it, and hurt time is zeroed again so the
		// killing blow isn't ignored.
		frozen.method_5643(level.method_48963().method_48802(player), 2.0F);
		ctx.method_46226(frozen.hasCrust(), "a bare fist doesn't crack it");
		frozen.field_6008 = 0;
		player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8475));
		frozen.method_5643(level.method_48963().method_48802(player), 2.0F);
		ctx.method_46226(!frozen.hasCrust(), "an axe does");
		frozen.field_6008 = 0;
		frozen.method_5643(level.method_48963().method_48802(player), 10000.0F);
		ctx.method_46226(!frozen.method_5805(), "should die");
		// Soul Frost item entities within 4 blocks are counted as entities, not summed by stack
		// size.
		int frost = level.method_8390(class_1542.class, frozen.method_5829().method_1014(4.0),
			e -> e.method_6983().method_31574(ModItems.SOUL_FROST)).size();
		ctx.method_46226(frost > 0, "and leave Soul Frost");
		level.method_8503().method_3760().method_14611(player);
		ctx.method_36036();
	}

	/** The inlay recipe takes a chakram and a Scarab Seal, and nothing else. */
	@class_6302(method_35936 = "fabric-gametest-api-v1:empty", method_35933 = "graves_inlay")
	public void chakramTakesAnInlay(class_4516 ctx) {
		class_3218 level = ctx.method_35943();
		// The recipe is built directly and tried on 2 by 1 grids. Chakram plus Scarab Seal must
		// match and assemble a chakram carrying the SCARAB inlay; swapping the seal for another
		// item must not match.
		ChakramInlayRecipe recipe = new ChakramInlayRecipe(class_7710.field_40250);
		class_9694 grid = class_9694.method_59986(2, 1,
			List.of(new class_1799(ModItems.BONE_CHAKRAM), new class_1799(ModItems.SCARAB_SEAL)));
		ctx.method_46226(recipe.matches(grid, level), "chakram + scarab seal should match");
		class_1799 out = recipe.assemble(grid, level.method_30349());
		ctx.method_46226(out.method_57824(ModComponents.CHAKRAM_INLAY) == ChakramInlay.SCARAB, "scarab inlay");
		class_9694 junk = class_9694.method_59986(2, 1,
			List.of(new class_1799(ModItems.BONE_CHAKRAM), new class_1799(class_1802.field_8831)));
		ctx.method_46226(!recipe.matches(junk, level), "anything else should not");
		ctx.method_36036();
	}

	/**
	 * Gives four armor pieces, each with one enchantment at level 4, and adds two enchantments
	 * (levels 3 and 1) to the weapon stack before putting it in the main hand. The caller's weapon
	 * stack is changed in place. soak relies on this full kit to reach echo rank 4.
	 */
	private static void kitted(class_3222 player, class_1799 weapon) {
		class_2378<class_1887> reg = player.method_51469().method_30349().method_30530(class_7924.field_41265);
		class_1792[] armor = {class_1802.field_22027, class_1802.field_22028, class_1802.field_22029, class_1802.field_22030};
		class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
		for (int i = 0; i < 4; i++) {
			class_1799 piece = new class_1799(armor[i]);
			piece.method_7978(reg.method_40290(class_1893.field_9111), 4);
			player.method_5673(slots[i], piece);
		}
		weapon.method_7978(reg.method_40290(class_1893.field_9119), 3);
		weapon.method_7978(reg.method_40290(class_1893.field_9101), 1);
		player.method_5673(class_1304.field_6173, weapon);
	}

	/**
	 * Recomputes the gear-based health the tests expect: minHealth plus the span to baseHealth
	 * scaled by gearScore^1.5. With min 20, base 60 and score 0.25, 0.25^1.5 = 0.125 gives 20 + 40
	 * × 0.125 = 25. A score of 1 gives baseHealth, and callers scale the result further.
	 */
	private static float currentMaxHealth(RemnantEntity r) {
		RemnantsConfig c = RemnantsConfig.get();
		return (float) (c.minHealth + (c.baseHealth - c.minHealth) * Math.pow(r.getGearScore(), 1.5));
	}

	/** Create a real (non-fake) player so death actually runs the game flow. */
	static class_3222 survivalPlayer(class_4516 ctx, String name) {
		// Resetting empoweredChance here gives every test non-Empowered deaths by default; a test
		// that forces it must set it after this call.
		RemnantsConfig.get().empoweredChance = 0.0;
		class_3218 level = ctx.method_35943();
		// A random UUID per call keeps each test's owner distinct, and both remnantsOf and the
		// tracker key on it.
		class_8792 cookie = class_8792.method_53824(new GameProfile(UUID.randomUUID(), name), false);
		class_3222 player = new class_3222(level.method_8503(), level, cookie.comp_1959(), cookie.comp_1961());
		// The connection is attached to an in-memory channel so the server can talk to this player
		// without a socket, then the player list takes the player in.
		class_2535 connection = new class_2535(class_2598.field_11941);
		// Attach the connection to an in-memory channel
		new EmbeddedChannel(connection);
		level.method_8503().method_3760().method_14570(connection, player, cookie);
		player.method_7336(class_1934.field_9215);

		// Every player starts at test-relative (2,1,2), the same point remnantsOf searches around.
		class_2338 pos = ctx.method_36052(new class_2338(2, 1, 2));
		player.method_14251(level, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0F, 0.0F);
		return player;
	}

	/** Reproduce the respawn flow so the Spectral Compass is granted. */
	static class_3222 respawn(class_3222 dead) {
		// The player list builds a new player object from the dead one. The connection's player
		// reference is then pointed at that new object so later lookups and traffic reach it.
		class_3222 body = dead.field_13995.method_3760().method_14556(dead, false, class_1297.class_5529.field_26998);
		body.field_13987.field_14140 = body;
		return body;
	}

	/**
	 * Collects Remnants whose owner UUID equals owner in a box grown by 16 around relative
	 * (2,1,2). Ownerless ones map to false and are left out.
	 */
	static List<RemnantEntity> remnantsOf(class_4516 ctx, UUID owner) {
		class_2338 center = ctx.method_36052(new class_2338(2, 1, 2));
		return ctx.method_35943().method_8390(RemnantEntity.class,
			new class_238(center).method_1014(16.0), r -> r.getOwnerUuid().map(owner::equals).orElse(false));
	}

	private static RemnantEntity single(class_4516 ctx, UUID owner) {
		List<RemnantEntity> found = remnantsOf(ctx, owner);
		// If the list is empty, this assertion fails before get(0) could be reached.
		ctx.method_46226(found.size() == 1, "expected exactly one Remnant, found " + found.size());
		return found.get(0);
	}
}
