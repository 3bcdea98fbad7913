/*
 * Stops players from breaking blocks inside a vault room while that vault's gate is shut. register
 * hooks allowBreak into Fabric's before-break event, and allowBreak asks isSealed. isSealed finds
 * this mod's structure starts at the position and picks pieces whose template matches a VAULTS
 * entry. It maps that entry's template-space room and gate box into world space through world, and
 * reports sealed if the position lies in the room and any gate block is closed.
 */
package dev.remnants.world;

import dev.remnants.block.OssuaryGateBlock;
import dev.remnants.registry.ModBlocks;

import java.util.List;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2415;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3499;
import net.minecraft.class_3790;
import net.minecraft.class_7924;

/**
 * Guards the ossuary vault rooms: while a vault's Ossuary Gate is shut, non-creative
 * players cannot break blocks inside the vault room.
 */
public final class Treasuries {

    private Treasuries() { }

    public static void register() {
        PlayerBlockBreakEvents.BEFORE.register(Treasuries::allowBreak);
    }

    private static boolean allowBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 be) {
        // Only server worlds are checked; on any other world the break goes ahead.
        if (!(world instanceof class_3218 sw)) return true;
        if (player.method_31549().field_7477 || !isSealed(sw, pos)) return true;

        player.method_7353(class_2561.method_43471("message.remnants.treasury_warded").method_27692(class_124.field_1062), true);
        // Returning false cancels the break in Fabric's BEFORE event.
        return false;
    }

    /** One vault: its template, the guarded room and the gate blocks, both in template coordinates. */
    private record Vault(String template, class_3341 room, class_2338 gateFrom, class_2338 gateTo) { }

    /**
     * Each gate box is a 3 by 3 by 1 slab in its room's lowest z plane, for example x 6 to 8, y 1
     * to 3 at z 12 for the vault.
     */
    private static final List<Vault> VAULTS = List.of(
            new Vault("ossuary/vault", new class_3341(0, 0, 12, 14, 8, 22),
                    new class_2338(6, 1, 12), new class_2338(8, 3, 12)),
            new Vault("ossuary/warden_hall", new class_3341(6, 0, 29, 18, 7, 36),
                    new class_2338(11, 1, 29), new class_2338(13, 3, 29)),
            new Vault("ossuary/library_hall", new class_3341(7, 0, 22, 15, 5, 27),
                    new class_2338(10, 1, 22), new class_2338(12, 3, 22)));

    public static boolean isSealed(class_3218 world, class_2338 pos) {
        // Cheap check before querying structure starts.
        if (!world.method_27056().method_38852(pos)) return false;

        class_2378<class_3195> registry = world.method_30349().method_30530(class_7924.field_41246);
        List<class_3449> starts = world.method_27056()
                .method_41035(new class_1923(pos), structure -> {
                    class_2960 key = registry.method_10221(structure);
                    // Starts whose structure has no key, or a key outside the remnants_of_the_past
                    // namespace, are skipped.
                    return key != null && key.method_12836().equals("remnants_of_the_past");
                });

        for (class_3449 start : starts) {
            for (class_3443 piece : start.method_14963()) {
                // Only class_3790 pieces whose own box contains pos can hold the vault room.
                if (!(piece instanceof class_3790 p) || !p.method_14935().method_14662(pos)) continue;
                Vault v = vaultOf(p);
                if (v == null || !world(p, v.room()).method_14662(pos)) continue;
                // One shut gate in any matching piece is enough; otherwise every start and piece
                // is tried before answering false.
                if (gateShut(world, p, v)) return true;
            }
        }
        return false;
    }

    /** The vault whose template this piece uses, or null. */
    private static Vault vaultOf(class_3790 piece) {
        String element = piece.method_16644().toString();
        for (Vault v : VAULTS) {
            // The trailing ] keeps ossuary/vault from also matching a longer template name that
            // begins with it; the first entry in list order wins.
            if (element.contains("remnants_of_the_past:" + v.template() + "]")) return v;
        }
        return null;
    }

    private static boolean gateShut(class_3218 world, class_3790 piece, Vault v) {
        // Walks all nine gate positions; a box with no OSSUARY_GATE blocks, or only open ones,
        // counts as open.
        for (class_2338 local : class_2338.method_10097(v.gateFrom(), v.gateTo())) {
            class_2680 s = world.method_8320(world(piece, local));
            if (s.method_27852(ModBlocks.OSSUARY_GATE) && !s.method_11654(OssuaryGateBlock.OPEN)) return true;
        }
        return false;
    }

    private static class_2338 world(class_3790 piece, class_2338 local) {
        // Maps a template-local position to world space using the piece's method_16888 value and
        // class_2415.field_11302 about class_2338.field_10980, then offsets it by the piece's
        // method_16648 position.
        return piece.method_16648().method_10081(class_3499.method_15168(local, class_2415.field_11302,
                piece.method_16888(), class_2338.field_10980));
    }

    private static class_3341 world(class_3790 piece, class_3341 local) {
        class_2338 p1 = world(piece, new class_2338(local.method_35415(), local.method_35416(), local.method_35417()));
        class_2338 p2 = world(piece, new class_2338(local.method_35418(), local.method_35419(), local.method_35420()));
        // The box is rebuilt from both transformed corners instead of assuming either stays the
        // minimum, since the transform can swap them.
        return class_3341.method_34390(p1, p2);
    }
}
