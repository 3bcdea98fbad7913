/*
 * Wires the mod together at startup. It loads the config first, then runs the registries, then
 * registers network payload types with their receivers and the server event hooks that feed the
 * feature classes. Player deaths pass through one late-phase listener that can cancel the death,
 * record it, and hand it to DeathHandler. Per-player state is dropped on disconnect, and all
 * session state is cleared when the server stops.
 */
package dev.remnants;

import dev.remnants.block.entity.ReflectingPoolBlockEntity;
import dev.remnants.entity.ArchivistEntity;
import dev.remnants.item.GhostStep;
import dev.remnants.item.HandBellItem;
import dev.remnants.item.RitualHammerItem;
import dev.remnants.item.SoulDowserItem;
import dev.remnants.item.SoulTetherItem;
import dev.remnants.item.WardensGauntletItem;
import dev.remnants.net.AnchorJumpPayload;
import dev.remnants.net.AnchorListPayload;
import dev.remnants.net.BossStylePayload;
import dev.remnants.net.BranchPayload;
import dev.remnants.net.ChroniclePayload;
import dev.remnants.net.CombatCuePayload;
import dev.remnants.net.GhostFormPayload;
import dev.remnants.net.PoolSelectPayload;
import dev.remnants.net.ReplayPayload;
import dev.remnants.net.ResonancePayload;
import dev.remnants.registry.ModBlockEntities;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;
import dev.remnants.registry.ModParticles;
import dev.remnants.registry.ModRecipes;
import dev.remnants.registry.ModSounds;
import dev.remnants.registry.ModWorldgen;
import dev.remnants.world.Treasuries;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1802;
import net.minecraft.class_221;
import net.minecraft.class_225;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_55;
import net.minecraft.class_77;
import net.minecraft.class_8103;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemnantsMod implements ModInitializer {
	public static final String MOD_ID = "remnants_of_the_past";
	public static final Logger LOGGER = LoggerFactory.getLogger("Remnants");

	/** Event phase ordered after the default phase, so this mod's death listener runs last. */
	private static final class_2960 LATE = id("late");

	/**
	 * Builds an identifier in this mod's namespace from MOD_ID and the given path, so id("late")
	 * pairs remnants_of_the_past with late.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}

	@Override
	public void onInitialize() {
		// Loaded first because the loot modifier below reads RemnantsConfig.get() and other setup
		// may depend on it.
		RemnantsConfig.load();

		// Registries run before any payload or hook that refers to their contents, such as
		// ModItems.SOUL_FRAGMENT in the loot modifier.
		ModComponents.init();
		ModBlocks.init();
		ModBlockEntities.init();
		ModEntities.init();
		ModItems.init();
		ModParticles.init();
		ModSounds.init();
		ModRecipes.init();
		ModWorldgen.init();

		// Payload types are registered before any receiver or send that uses them: playS2C types
		// go from server to client, and playC2S types go from client to server.
		PayloadTypeRegistry.playS2C().register(ResonancePayload.TYPE, ResonancePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(ChroniclePayload.TYPE, ChroniclePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(GhostFormPayload.TYPE, GhostFormPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(CombatCuePayload.TYPE, CombatCuePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(BossStylePayload.TYPE, BossStylePayload.CODEC);
		PayloadTypeRegistry.playC2S().register(PoolSelectPayload.TYPE, PoolSelectPayload.CODEC);
		// Client-sent pool selection is acted on only if the player passes the 64.0 check against
		// the pool position and the block entity there is still a ReflectingPoolBlockEntity.
		ServerPlayNetworking.registerGlobalReceiver(PoolSelectPayload.TYPE, (payload, context) -> {
			class_3222 player = context.player();
			if (player.method_5707(class_243.method_24953(payload.pos())) < 64.0) {
				if (player.method_37908().method_8321(payload.pos()) instanceof ReflectingPoolBlockEntity pool) {
					// Integer.signum limits the step to -1, 0 or 1, so a delta of 5 moves one
					// entry and -3 moves one back.
					pool.select(Integer.signum(payload.delta()));
				}
			}
		});
		UseBlockCallback.EVENT.register(RitualHammerItem::onUseBlock);
		Treasuries.register();
		ServerLivingEntityEvents.ALLOW_DAMAGE.register(GhostStep::allowDamage);
		ServerTickEvents.END_SERVER_TICK.register(GhostStep::tick);
		AttackEntityCallback.EVENT.register(WardensGauntletItem::onAttack);
		ServerTickEvents.END_SERVER_TICK.register(WardensGauntletItem::endTick);
		ServerTickEvents.END_SERVER_TICK.register(HandBellItem::tickPulses);
		// initArchive adds its own END_SERVER_TICK listener after the three above, so within the
		// default phase it runs after them.
		initArchive();

		// Registered in the LATE phase so other listeners get their say on this death first.
		ServerLivingEntityEvents.ALLOW_DEATH.addPhaseOrdering(Event.DEFAULT_PHASE, LATE);
		// Returning false cancels the death. SoulResonance.tryLastBreath is tried before
		// GhostStep.tryGhostStep, and the death is recorded only if neither of them saves the
		// player.
		ServerLivingEntityEvents.ALLOW_DEATH.register(LATE, (entity, source, amount) -> {
			if (entity instanceof class_3222 player) {
				try {
					if (SoulResonance.tryLastBreath(player, source)) return false;
					if (GhostStep.tryGhostStep(player, source)) return false;
					// Record the death unless a held totem may still save the player.
					if (source.method_48789(class_8103.field_42242)
							|| !player.method_6047().method_31574(class_1802.field_8288)
							&& !player.method_6079().method_31574(class_1802.field_8288)) {
						LastRecord.capture(player, source);
					}
					// DeathHandler.onPlayerDeath runs whether or not LastRecord captured the
					// death, and returning true lets the death go ahead.
					DeathHandler.onPlayerDeath(player, source);
					return true;
				} catch (Exception e) {
					LOGGER.error("Remnant spawn failed for {}", player.method_7334().getName(), e);
					return true; // let the death proceed on any failure
				}
			}
			return true; // not a player's death; let it ride
		});
		ServerPlayerEvents.AFTER_RESPAWN.register(DeathHandler::onRespawn);

		// Both join hooks receive the same player from handler.method_32311().
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			DeathHandler.onJoin(handler.method_32311());
			GhostStep.onJoin(handler.method_32311());
		});
		// Drop per-player state when a player leaves.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			// State is forgotten by the player's UUID. SoulAllies records are not dropped here;
			// they end on expiry, when their mob dies, or at server stop.
			SoulDowserItem.forget(handler.method_32311().method_5667());
			LastRecord.forget(handler.method_32311().method_5667());
			AnchorNetwork.forget(handler.method_32311().method_5667());
		});

		// Wither skeletons may drop soul fragments.
		LootTableEvents.MODIFY.register((key, table, source, registries) -> {
			// Only builtin tables are touched, so a replaced table is left alone. The chance comes
			// from RemnantsConfig each time this modifier runs, passed alongside 0.02f.
			if (source.isBuiltin() && key.equals(class_1299.field_6076.method_16351())) {
				table.method_336(class_55.method_347()
						.method_356(class_221.method_939())
						.method_356(class_225.method_953(registries,
								(float) RemnantsConfig.get().witherSkeletonFragmentChance, 0.02f))
						.method_351(class_77.method_411(ModItems.SOUL_FRAGMENT)));
			}
		});

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				RemnantsCommand.register(dispatcher));

		// In-memory session state is cleared when the server stops.
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> resetSessionState());

		LOGGER.info("Remnants of the Past loaded. The dead remember.");
	}

	/** Clears all in-memory session state. */
	private static void resetSessionState() {
		// Static maps in these classes would otherwise carry over into the next server started in
		// the same JVM.
		DeathHandler.reset();
		SoulAllies.reset();
		PathBranch.reset();
		LastRecord.reset();
		AnchorNetwork.reset();
		GhostStep.reset();
		SoulDowserItem.reset();
		HandBellItem.reset();
		SoulTetherItem.reset();
		WardensGauntletItem.reset();
		ArchivistEntity.resetFinale();
	}

	/** The Archive: anchors, replay, path branches, soul allies and the Archivist finale. */
	private static void initArchive() {
		// Archive payloads: anchor lists and replays are sent to clients, and anchor jumps and
		// branch choices arrive from them.
		PayloadTypeRegistry.playS2C().register(AnchorListPayload.TYPE, AnchorListPayload.CODEC);
		PayloadTypeRegistry.playS2C().register(ReplayPayload.TYPE, ReplayPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(AnchorJumpPayload.TYPE, AnchorJumpPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(BranchPayload.TYPE, BranchPayload.CODEC);

		ServerPlayNetworking.registerGlobalReceiver(AnchorJumpPayload.TYPE, (payload, context) ->
				AnchorNetwork.request(context.player(), payload.from(), payload.to()));
		ServerPlayNetworking.registerGlobalReceiver(BranchPayload.TYPE, (payload, context) ->
				PathBranch.choose(context.player(), PathBranch.Branch.of(payload.branch())));

		AttackEntityCallback.EVENT.register(PathBranch::onAttack);
		ServerLivingEntityEvents.AFTER_DAMAGE.register(PathBranch::afterDamage);
		ServerLivingEntityEvents.ALLOW_DAMAGE.register(SoulAllies::allowDamage);
		ServerEntityEvents.ENTITY_LOAD.register(SoulAllies::onLoad);
		// A single listener keeps these five in a fixed order on every server tick.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			PathBranch.endTick(server);
			SoulAllies.tick(server);
			AnchorNetwork.tick(server);
			LastRecord.tick(server);
			ArchivistEntity.finaleTick(server);
		});
	}
}
