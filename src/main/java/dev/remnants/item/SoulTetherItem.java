/*
 * Fires a soul tether bolt and lets the same player recall that bolt by using the item again while
 * it is alive. A static map keyed by player UUID holds each player's latest bolt. SoulTetherEntity
 * is expected to call forget for its own entry, and reset clears the whole map.
 */
package dev.remnants.item;

import dev.remnants.PathBranch;
import dev.remnants.entity.SoulTetherEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Fires a soul tether bolt. Using it again while your bolt is still alive
 * recalls it early.
 */
public class SoulTetherItem extends LoreItem {
    /** At most one live tether per player. */
    private static final Map<UUID, SoulTetherEntity> ACTIVE = new HashMap<>();

    public SoulTetherItem(class_1792.class_1793 settings) {
        super(settings, 2);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (world instanceof class_3218 server) {
            // A stored bolt that is no longer alive is treated like no bolt, and firing a new one
            // overwrites the entry.
            SoulTetherEntity existing = ACTIVE.get(player.method_5667());
            if (existing != null && existing.method_5805()) {
                // Second throw recalls the bolt.
                existing.method_31472();
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_24065, class_3419.field_15248,
                        0.8f, 1.3f);
                // Recalling costs no durability, sets no cooldown and does not swing the hand.
                return class_1271.method_22427(stack);
            }
            ACTIVE.put(player.method_5667(), SoulTetherEntity.fire(server, player));
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_24063, class_3419.field_15248, 1.0f, 0.6f);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_23060.comp_349(), class_3419.field_15248, 0.8f, 1.2f);
            // The cooldown length comes from the player's path branch.
            player.method_7357().method_7906(this, PathBranch.tetherCooldown(player));
            // Durability is only spent on an actual firing, one point from the stack in the used
            // hand.
            stack.method_7970(1, player, class_1309.method_56079(hand));
        }
        player.method_6104(hand);
        return class_1271.method_29237(stack, world.field_9236);
    }

    /** Frees the owner's slot if it still points at this tether. */
    public static void forget(UUID owner, SoulTetherEntity tether) {
        // The two-argument remove only removes the entry when it still maps to this exact tether,
        // so a dying older bolt cannot erase a newer one.
        ACTIVE.remove(owner, tether);
    }

    /** Forgets every tracked tether. */
    public static void reset() {
        ACTIVE.clear();
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Repair in an anvil accepts exactly one item type as ingredient.
        return ingredient.method_31574(class_1802.field_23983);
    }
}
