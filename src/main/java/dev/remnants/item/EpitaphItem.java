/*
 * Builds, uses and displays epitaph stacks, each carrying an EpitaphData component. The stack
 * comes from one of three sources: death fills it from a real player death, while unknown and hero
 * fill it from random tables. Right-click use passes the stored data to Chronicle.record and
 * consumes one item. The display name, tooltip line and Tablet tooltip data are all read back from
 * the same component, and each falls back to default behaviour when the component is missing.
 */
package dev.remnants.item;

import dev.remnants.Chronicle;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2588;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5632;
import net.minecraft.class_5819;

/**
 * An epitaph carries a death in its data component: a name, a cause and a
 * place. Using an epitaph records it in the Chronicle as "inscribed" and
 * uses up the item.
 */
public class EpitaphItem extends class_1792 {
    /** Names given to the unknown dead. */
    private static final String[] NAMES = {
            "Aldric", "Mira", "Tomas", "Elowen", "Bram", "Isolde", "Corwin", "Nessa", "Hadrik",
            "Liesl", "Osric", "Wren", "Garrick", "Sable", "Edda", "Rowan", "Ylva", "Fenwick",
            "Maud", "Torvald", "Agnes", "Cedric", "Ingrid", "Lothar"};

    /**
     * Tooltip-data wrapper around the stored epitaph, handed out by the tooltip-data override at
     * the end of the class.
     */
    public record Tablet(EpitaphData data) implements class_5632 {}

    public EpitaphItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /** Builds the epitaph for a player's own death. */
    public static EpitaphData death(class_3222 player, class_1282 source, class_2338 pos,
            int levels, int rank) {
        class_3218 world = player.method_51469();
        // Takes the name from the player's profile and the cause from the death message stripped
        // of styling. The place is the dimension id plus an immutable copy of the position. The
        // day is world time divided by 24,000 plus one, so time 50,000 gives 50000/24000 = 2, then
        // day 3. The final flag is false here, while both random builders pass true.
        return new EpitaphData(player.method_7334().getName(), plain(source.method_5506(player)),
                world.method_27983().method_29177().toString(), pos.method_10062(), levels, rank,
                world.method_8532() / 24_000L + 1, false);
    }

    public static class_1799 stack(EpitaphData data) {
        class_1799 stack = new class_1799(ModItems.EPITAPH);
        // The epitaph component is the only thing that sets this stack apart from a plain epitaph.
        stack.method_57379(ModComponents.EPITAPH, data);
        return stack;
    }

    /** A tablet for someone nobody knows: random name, cause and level count. */
    public static class_1799 unknown(class_5819 rng, class_2338 at, String world) {
        class_1799 stack = new class_1799(ModItems.EPITAPH);
        // The cause index is drawn from 0 to UNKNOWN_CAUSES-1, so the translation keys run from
        // ...unknown.cause.0 to ...unknown.cause.7.
        class_2561 cause = class_2561.method_43471("epitaph.remnants.unknown.cause." + rng.method_43048(UNKNOWN_CAUSES));
        // The level count is drawn from 0 to 30. Rank and day are both 0.
        stack.method_57379(ModComponents.EPITAPH, new EpitaphData(NAMES[rng.method_43048(NAMES.length)], cause,
                world, at.method_10062(), rng.method_43048(31), 0, 0L, true));
        return stack;
    }

    public static final int UNKNOWN_CAUSES = 8;

    // Names for hero tablets.
    private static final String[] HEROES = {"Aldric Bellwarden", "Sister Maud", "Old Torvald",
            "Edda of the Tower", "Brother Corwin", "Ylva the Ringer", "Hadrik Lanternbearer", "Liesl Ashgrave"};

    public static final int HERO_CAUSES = 3;

    /** A tablet for one of the heroes, with rank 3 and the given day. */
    public static class_1799 hero(class_5819 rng, class_2338 at, String world, long day) {
        class_1799 stack = new class_1799(ModItems.EPITAPH);
        class_2561 cause = class_2561.method_43471("epitaph.remnants.hero.cause." + rng.method_43048(HERO_CAUSES));
        // The level count is 20 plus a draw from 0 to 20, giving 20 to 40.
        stack.method_57379(ModComponents.EPITAPH, new EpitaphData(HEROES[rng.method_43048(HEROES.length)], cause,
                world, at.method_10062(), 20 + rng.method_43048(21), 3, day, true));
        return stack;
    }

    /**
     * Strips the styling from a death message. A translatable message is
     * rebuilt with the same key and unstyled arguments.
     */
    private static class_2561 plain(class_2561 message) {
        // Only the top-level style is reset. A translatable message keeps its key, and each
        // argument that is itself text is copied with an empty style. Non-text arguments pass
        // through unchanged.
        if (message.method_10851() instanceof class_2588 t) {
            Object[] args = new Object[t.method_11023().length];
            for (int i = 0; i < args.length; i++) {
                args[i] = t.method_11023()[i] instanceof class_2561 arg
                        ? arg.method_27661().method_10862(class_2583.field_24360)
                        : t.method_11023()[i];
            }
            return class_2561.method_43469(t.method_11022(), args);
        }
        return message.method_27661().method_10862(class_2583.field_24360);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        EpitaphData data = stack.method_57824(ModComponents.EPITAPH);
        // A stack without the component fails and stays whole.
        if (data == null) return class_1271.method_22430(stack);
        // Recording, consuming, messaging and the sound happen only for a server player. The
        // client still reports success so that both sides agree.
        if (user instanceof class_3222 player) {
            Chronicle.record(player, data, "inscribed");
            stack.method_57008(1, user);
            // Sent as an action-bar overlay rather than a chat line, because the second argument
            // is true.
            player.method_7353(class_2561.method_43469("message.remnants.chronicle.inscribed", data.name())
                    .method_27692(class_124.field_1075), true);
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_17481, class_3419.field_15248, 1f, 0.7f);
        }
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        if (stack.method_57826(ModComponents.EPITAPH)) {
            tooltip.add(class_2561.method_43471("item.remnants_of_the_past.epitaph.tooltip").method_27692(class_124.field_1063));
        }
    }

    @Override
    public class_2561 method_7864(class_1799 stack) {
        EpitaphData data = stack.method_57824(ModComponents.EPITAPH);
        // Falls back to the item's normal name when there is no epitaph data.
        return data == null ? super.method_7864(stack) : class_2561.method_43469("item.remnants_of_the_past.epitaph.of", data.name());
    }

    @Override
    public Optional<class_5632> method_32346(class_1799 stack) {
        EpitaphData data = stack.method_57824(ModComponents.EPITAPH);
        return data == null ? Optional.empty() : Optional.of(new Tablet(data));
    }
}
