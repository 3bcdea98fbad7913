package dev.remnants.item;

import dev.remnants.RemnantTracker;
import dev.remnants.RemnantsConfig;
import dev.remnants.multiblock.HeartBlockEntity;
import dev.remnants.net.GhostFormPayload;
import dev.remnants.registry.ModItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

/**
 * A full mourner set lets its wearer slip behind the veil: for a while they
 * take no damage and mobs lose track of them, after which all four pieces
 * share a cooldown.
 */
public final class GhostStep {
    /**
     * Maps a player UUID to the tick their ghost step ends. It is held in memory only, and reset()
     * empties it. The cooldown start is kept separately in RemnantTracker.
     */
    private static final Map<UUID, Long> ACTIVE = new HashMap<>();

    private GhostStep() {
    }

    /** Whether the entity wears all four mourner pieces. */
    public static boolean wearsSet(class_1309 entity) {
        return entity.method_6118(class_1304.field_6169).method_31574(ModItems.MOURNER_HOOD)
                && entity.method_6118(class_1304.field_6174).method_31574(ModItems.MOURNER_ROBE)
                && entity.method_6118(class_1304.field_6172).method_31574(ModItems.MOURNER_LEGGINGS)
                && entity.method_6118(class_1304.field_6166).method_31574(ModItems.MOURNER_BOOTS);
    }

    private static long now(MinecraftServer server) {
        // Every time check uses this one world's clock, so ends and cooldowns compare consistently
        // whatever dimension the player is in.
        return server.method_30002().method_8510();
    }

    public static boolean isGhost(class_3222 player) {
        Long end = ACTIVE.get(player.method_5667());
        // The end is exclusive: at the end tick itself the player is no longer a ghost.
        return end != null && end > now(player.field_13995);
    }

    /** Ticks left on the set's shared ghost step cooldown. */
    public static long cooldownLeft(class_3222 player) {
        long since = now(player.field_13995) - RemnantTracker.get(player.field_13995).ghostStepAt(player.method_5667());
        // For example, a cooldown of 1200 with the last step 200 ticks ago leaves 1000. The result
        // never goes below 0.
        return Math.max(0, RemnantsConfig.get().ghostStepCooldown - since);
    }

    /** Health the player is left with after a ghost step. */
    public static final float HEALTH_AFTER = 4f;

    /**
     * Tries to ghost-step the player out of the given damage. Fails without
     * the full set, against damage that bypasses invulnerability, while a
     * totem is held, on cooldown, or in the tick of a last breath.
     */
    public static boolean tryGhostStep(class_3222 player, class_1282 src) {
        if (!wearsSet(player) || src.method_48789(class_8103.field_42242)
                || player.method_6047().method_31574(class_1802.field_8288) // a held totem takes precedence
                || player.method_6079().method_31574(class_1802.field_8288)) return false;
        MinecraftServer server = player.field_13995;
        var tracker = RemnantTracker.get(server);
        long now = now(server);
        if (cooldownLeft(player) > 0
                || tracker.resonance(player.method_5667()).lastBreathAt() == now) return false;
        var cfg = RemnantsConfig.get();
        // The start is stored before anything else, so cooldownLeft turns positive at once.
        tracker.setGhostStep(player.method_5667(), now);
        ACTIVE.put(player.method_5667(), now + cfg.ghostStepTicks);
        // Health is set to HEALTH_AFTER whatever it was before, so it can go down as well as up.
        player.method_6033(HEALTH_AFTER);
        player.method_5646();
        // The effect lasts ghostStepTicks, the same window that ACTIVE holds.
        player.method_6092(new class_1293(class_1294.field_5905, cfg.ghostStepTicks, 0, false, false, true));
        for (class_1792 piece : new class_1792[] {ModItems.MOURNER_HOOD, ModItems.MOURNER_ROBE,
                ModItems.MOURNER_LEGGINGS, ModItems.MOURNER_BOOTS})
            player.method_7357().method_7906(piece, cfg.ghostStepCooldown);
        loseTrack(player);
        class_3218 world = player.method_51469();
        world.method_14199(class_2398.field_23114, player.method_23317(), player.method_23318() + 1, player.method_23321(), 40, 0.4, 0.8, 0.4, 0.06);
        world.method_14199(class_2398.field_38002, player.method_23317(), player.method_23318() + 1, player.method_23321(), 12, 0.3, 0.6, 0.3, 0.04);
        world.method_8396(null, player.method_24515(), class_3417.field_23060.comp_349(), class_3419.field_15248, 2f, 0.5f);
        world.method_8396(null, player.method_24515(), class_3417.field_38369, class_3419.field_15248, 0.8f, 0.6f);
        player.field_13987.method_14364(new class_5905(4, 26, 10));
        player.field_13987.method_14364(new class_5903(
                class_2561.method_43471("message.remnants.ghost_step.sub").method_27692(class_124.field_1080)));
        player.field_13987.method_14364(new class_5904(
                class_2561.method_43471("message.remnants.ghost_step").method_27692(class_124.field_1075)));
        send(player, cfg.ghostStepTicks);
        HeartBlockEntity.award(player, "ghost_step");
        return true;
    }

    private static void send(class_3222 player, int ticks) {
        GhostFormPayload p = new GhostFormPayload(player.method_5628(), ticks);
        // The player and every client tracking them are told. Clients that cannot receive the
        // payload are skipped, and the player is excluded from the tracking loop so they get it
        // only once.
        if (ServerPlayNetworking.canSend(player, GhostFormPayload.TYPE)) ServerPlayNetworking.send(player, p);
        for (class_3222 other : PlayerLookup.tracking(player))
            if (other != player && ServerPlayNetworking.canSend(other, GhostFormPayload.TYPE))
                ServerPlayNetworking.send(other, p);
    }

    /** A ghost takes no damage except from sources that bypass invulnerability. */
    public static boolean allowDamage(class_1309 entity, class_1282 source, float amount) {
        // Non-players always take damage, and so does anything that bypasses invulnerability,
        // ghost or not.
        if (!(entity instanceof class_3222 player)) return true;
        if (source.method_48789(class_8103.field_42242)) return true;
        if (!isGhost(player)) return true;
        return false;
    }

    /** Mobs within 24 blocks that target the player forget them. */
    private static void loseTrack(class_3222 player) {
        // The search box is the player's bounding box grown by 24. Only mobs currently targeting
        // this player are cleared.
        for (var mob : player.method_51469().method_8390(class_1308.class,
                player.method_5829().method_1014(24),
                m -> m.method_5968() == player))
            mob.method_5980(null);
    }

    /** Keeps mobs off active ghosts and ends expired ghost steps. */
    public static void tick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) return;
        long now = now(server);
        var it = ACTIVE.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            // A player who is offline has the entry removed, which ends the ghost step early and
            // without the closing sound.
            class_3222 p = server.method_3760().method_14602(e.getKey());
            if (p != null && e.getValue() > now) {
                // Shed every tick, so mobs that pick the player up again lose them.
                loseTrack(p);
                continue;
            }
            // Removal goes through the iterator so the map can change during iteration.
            it.remove();
            if (p != null) {
                p.method_51469().method_8396(null, p.method_24515(), class_3417.field_23060.comp_349(), class_3419.field_15248, 1f, 1.4f);
            }
        }
    }

    /** Restores the set's item cooldowns when a player joins mid-cooldown. */
    public static void onJoin(class_3222 player) {
        long left = cooldownLeft(player);
        if (left <= 0) return;
        for (class_1792 piece : new class_1792[] {ModItems.MOURNER_HOOD, ModItems.MOURNER_ROBE,
                ModItems.MOURNER_LEGGINGS, ModItems.MOURNER_BOOTS})
            player.method_7357().method_7906(piece, (int) left);
    }

    /** Forgets all active ghost steps. */
    public static void reset() {
        ACTIVE.clear();
    }
}
