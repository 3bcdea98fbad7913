/*
 * Tracks, per server player holding the dowser, how close they are to a grave point of interest
 * or, failing that, a dormant Grave Mimic, as a signal level from 0 to 3. Each inventory tick of a
 * held stack reads the player's State from STATES under their UUID. Every fourth game tick, listen
 * refreshes the State and setSignal copies the level onto the stack. click plays a sound whenever
 * the State's scheduled tick is reached and reschedules the next one. States are removed only by
 * reset and forget, which other code has to call.
 */
package dev.remnants.item;

import dev.remnants.entity.GraveMimicEntity;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModWorldgen;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4153;

/** A dowsing rod. While held in either hand it listens, on the server, for the nearest grave
 *  within {@link #RANGE} blocks, or else a dormant Grave Mimic within {@link #MIMIC_RANGE},
 *  clicks faster the closer it gets and writes the signal strength to
 *  {@link ModComponents#DOWSE_SIGNAL}. One state is kept per player. */
public class SoulDowserItem extends LoreItem {

    public static final int RANGE = 16;
    /** Search radius for dormant Grave Mimics. */
    public static final int MIMIC_RANGE = 6;

    /**
     * dist is -1 when nothing is detected. signal runs from 0 to 3, nextClick is the game tick of
     * the next sound, burst counts clicks within a triple, and announced keeps the arrival message
     * from repeating.
     */
    private static final class State {
        double dist = -1;
        int signal;
        long nextClick;
        int burst;
        boolean announced;
    }

    /**
     * One entry per player, shared by all of that player's dowser stacks.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    public SoulDowserItem(class_1792.class_1793 properties) {
        super(properties, 2);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slot, boolean selected) {
        if (!(level instanceof class_3218 server) || !(entity instanceof class_3222 player)) return;
        // Comparison is by identity, so only this exact stack in a hand counts. A dowser that is
        // carried but not held has its signal cleared, so the component does not linger.
        boolean held = player.method_6047() == stack || player.method_6079() == stack;
        if (!held) {
            setSignal(stack, 0);
            return;
        }
        State state = STATES.computeIfAbsent(player.method_5667(), id -> new State());
        long now = server.method_8510();
        // Searching runs on game ticks 0, 4, 8 and so on, but clicking is checked every tick so
        // the short gaps below, such as 3 ticks, stay exact.
        if (now % 4 == 0) {
            listen(server, player, state);
            setSignal(stack, state.signal);
        }
        if (state.signal > 0 && now >= state.nextClick) {
            click(server, player, state, now);
        }
    }

    private static void listen(class_3218 server, class_3222 player, State state) {
        // Only the closest grave within RANGE of the player's block is used, and other graves are
        // ignored.
        Optional<class_2338> grave = server.method_19494().method_20006(
                h -> h.method_40225(ModWorldgen.GRAVE_POI), player.method_24515(), RANGE,
                class_4153.class_4155.field_18489);
        int before = state.signal;
        if (grave.isEmpty()) {
            // No grave nearby: a dormant Grave Mimic close by gives a faint signal.
            boolean mimic = !server.method_8390(GraveMimicEntity.class,
                    player.method_5829().method_1014(MIMIC_RANGE), GraveMimicEntity::isDormant).isEmpty();
            state.signal = mimic ? 1 : 0;
            // A mimic is treated as 14.4 blocks away, giving closeness 0.1, pitch 0.95 and a pulse
            // gap of round(5 + 15 × 9.4 / 11) = 18 ticks.
            state.dist = mimic ? RANGE * 0.9 : -1;
            state.announced = false;
            // On a rise from silence the old schedule is dropped, so the first click plays at
            // once.
            if (before == 0 && mimic) state.nextClick = 0;
            return;
        }
        class_243 c = class_243.method_24953(grave.get());
        double dx = c.field_1352 - player.method_23317(), dz = c.field_1350 - player.method_23321();
        double flat = Math.sqrt(dx * dx + dz * dz);
        state.dist = c.method_1022(player.method_19538());
        // Standing right over the grave, not far above or below it.
        boolean inView = flat <= 0.9 && player.method_23318() - c.field_1351 < 6.0
                && player.method_23318() > c.field_1351 - 1.0;
        // For example, 4 blocks away gives 2 and 10 blocks gives 1. A straight-line distance over
        // RANGE falls to 0 even when the search found a grave.
        state.signal = inView ? 3 : state.dist <= 5.0 ? 2 : state.dist <= RANGE ? 1 : 0;
        // The message and particles fire once per arrival. Any drop below 3 re-arms them, and the
        // particles appear at the grave's x and z.
        if (state.signal == 3 && !state.announced) {
            state.announced = true;
            player.method_7353(class_2561.method_43471("message.remnants.dowser.here")
                    .method_27692(class_124.field_1075), true);
            server.method_14166(player, class_2398.field_23114, true,
                    c.field_1352, player.method_23318() + 0.1, c.field_1350, 6, 0.2, 0.05, 0.2, 0.01);
        } else if (state.signal < 3) {
            state.announced = false;
        }
        if (before == 0 && state.signal > 0) state.nextClick = 0;
    }

    private void click(class_3218 server, class_3222 player, State state, long now) {
        // Ranges from 0 at RANGE to 1 at the grave. For example, 4 blocks gives 0.75, which
        // becomes pitch 1.55 in the close case.
        float closeness = (float) Math.max(0, 1.0 - state.dist / RANGE);
        switch (state.signal) {
            case 3 -> {                             // right over the grave
                player.method_17356(class_3417.field_26980, class_3419.field_15248, 1.0F, 1.4F);
                player.method_17356(class_3417.field_14674, class_3419.field_15248, 0.5F, 1.8F);
                state.nextClick = now + 10;
            }
            case 2 -> {                             // close: bursts of three
                player.method_17356(class_3417.field_14674, class_3419.field_15248,
                        0.7F, 1.4F + 0.2F * closeness);
                // burst cycles through 1, 2 and 0, giving gaps of 3, 3 and 12 ticks: three quick
                // clicks and then a pause.
                state.burst = (state.burst + 1) % 3;
                state.nextClick = now + (state.burst == 0 ? 12 : 3);
            }
            default -> {                            // far: slower pulse the farther away
                player.method_17356(class_3417.field_14674, class_3419.field_15248,
                        0.45F, 0.9F + 0.5F * closeness);
                // The gap grows linearly from 5 ticks at 5 blocks to 20 ticks at 16 blocks.
                state.nextClick = now + Math.round(5 + 15 * (float) ((state.dist - 5) / (RANGE - 5)));
            }
        }
    }

    private static void setSignal(class_1799 stack, int signal) {
        // Signal 0 removes the component instead of storing 0. The equality check skips writing an
        // unchanged value, so an unchanged signal leaves the stack's components as they are.
        Integer wanted = signal == 0 ? null : signal;
        if (Objects.equals(stack.method_57824(ModComponents.DOWSE_SIGNAL), wanted)) return;
        if (wanted == null) stack.method_57381(ModComponents.DOWSE_SIGNAL);
        else stack.method_57379(ModComponents.DOWSE_SIGNAL, wanted);
    }

    /** No re-equip animation when only the signal component changes. */
    @Override
    public boolean allowComponentsUpdateAnimation(class_1657 player, class_1268 hand, class_1799 oldStack,
                                                  class_1799 newStack) {
        // The re-equip animation plays only when the held item itself changes, not when only
        // components differ.
        return !oldStack.method_31574(newStack.method_7909());
    }

    /** Signal updates don't interrupt block breaking. */
    @Override
    public boolean allowContinuingBlockBreaking(class_1657 player, class_1799 oldStack, class_1799 newStack) {
        return true;
    }

    /**
     * Drops every player's State at once.
     */
    public static void reset() {
        STATES.clear();
    }

    /**
     * Drops one player's State. The next held tick starts them again from a fresh State.
     */
    public static void forget(UUID player) {
        STATES.remove(player);
    }
}
