package dev.remnants;

import java.util.List;
import net.minecraft.class_2658;
import net.minecraft.class_3222;
import net.minecraft.class_7439;

/** What tests read back from a player's connection. */
final class Players {
    private Players() {}

    /** Every chat and action-bar text the server has sent the player, in order. */
    static List<String> said(class_3222 player) {
        return player.field_13987.connection.sent.stream()
                .filter(p -> p instanceof class_7439)
                .map(p -> ((class_7439) p).content().getString())
                .toList();
    }

    /** Every mod payload of the given type the server has sent the player, in order, as its codec delivered it. */
    static <T> List<T> payloads(class_3222 player, Class<T> type) {
        return player.field_13987.connection.sent.stream()
                .filter(p -> p instanceof class_2658 c && type.isInstance(c.payload()))
                .map(p -> type.cast(((class_2658) p).payload()))
                .toList();
    }
}
