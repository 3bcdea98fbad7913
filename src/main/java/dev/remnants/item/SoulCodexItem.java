package dev.remnants.item;

import dev.remnants.Chronicle;
import dev.remnants.SoulResonance;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

/** The Soul Codex: opens its screen on the client and sends the player's soul resonance
 *  and chronicle data from the server. */
public class SoulCodexItem extends class_1792 {

    public SoulCodexItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /** Opens the codex screen; set on the client. */
    public static Runnable openScreen = () -> {};

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // The screen opens on the client at once. The data it shows is sent separately by the
        // server.
        if (level.field_9236) {
            openScreen.run();
        } else if (player instanceof class_3222 sp) {
            // Send both records fresh for the screen.
            SoulResonance.sync(sp);
            // Both records are sent each time the codex is used, not only when they change.
            Chronicle.sync(sp);
        }
        // The page sound plays on both sides at pitch 0.8.
        player.method_5783(class_3417.field_17481, 1.0F, 0.8F);
        // Use is never refused. The side flag is passed through as-is.
        return class_1271.method_29237(stack, level.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43471("item.remnants_of_the_past.soul_codex.tooltip")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("item.remnants_of_the_past.soul_codex.tooltip2")
                .method_27695(class_124.field_1062, class_124.field_1056));
    }
}
