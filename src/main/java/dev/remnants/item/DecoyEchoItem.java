/*
 * Throws a decoy entity that takes the used stack as its item, then puts the item on a 200-tick
 * cooldown and uses up one. The throw sound plays on both sides, but only the server spawns the
 * entity.
 */
package dev.remnants.item;

import dev.remnants.entity.ThrownDecoyEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class DecoyEchoItem extends LoreItem {

    public DecoyEchoItem(class_1792.class_1793 properties) {
        super(properties, 2);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Plays on the client too, so the thrower hears it without waiting for the server.
        level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14873, class_3419.field_15248, 0.6f, 0.5f);

        if (!level.field_9236) {
            ThrownDecoyEntity thrown = new ThrownDecoyEntity(level, player);
            // The thrown entity takes the stack as its item before the stack shrinks.
            thrown.method_16940(stack);
            // Launched at speed 1.2 with divergence 1.
            thrown.method_24919(player, player.method_36455(), player.method_36454(), 0f, 1.2f, 1f);
            level.method_8649(thrown);
        }

        // 200 ticks, ten seconds at the normal tick rate.
        player.method_7357().method_7906(this, 200);
        // Removes one item, except for creative players.
        stack.method_57008(1, player);
        return class_1271.method_29237(stack, level.field_9236);
    }
}
