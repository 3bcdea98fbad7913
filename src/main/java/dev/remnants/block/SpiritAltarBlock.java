/*
 * Handles the altar's ritual check and its summon. findPedestals looks RADIUS blocks out in the
 * four horizontal directions and fills a list the caller supplies with each spot that lacks a
 * pedestal, and both interaction handlers call it first. An empty-handed use only reports that the
 * altar is ready or marks the missing spots. Using a Condensed Soul also refuses while a Soul King
 * is nearby; otherwise it consumes one item and spawns a king that is given the altar and pedestal
 * positions before it joins the level. Checks and effects run only on the server level.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.block.entity.SpiritAltarBlockEntity;
import dev.remnants.entity.SoulKingEntity;
import dev.remnants.registry.ModBlocks;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

/**
 * Four Soul Pedestals at the cardinal points and a Condensed Soul used on
 * the altar summon the Soul King. Any missing pedestal is named and pointed
 * out.
 */
public class SpiritAltarBlock extends class_2248 implements class_2343 {
    public static final MapCodec<SpiritAltarBlock> CODEC = method_54094(SpiritAltarBlock::new);
    /**
     * Horizontal distance from the altar to each pedestal spot, used as the exact offset in every
     * direction.
     */
    public static final int RADIUS = 5;

    /**
     * Union of three boxes in sixteenths of a block: a 14-wide base two high, an 8-wide pillar
     * from 2 to 10, and a full-width top from 10 to 14, returned for every state.
     */
    private static final class_265 SHAPE = class_259.method_17786(
            class_2248.method_9541(1, 0, 1, 15, 2, 15),
            class_2248.method_9541(4, 2, 4, 12, 10, 12),
            class_2248.method_9541(0, 10, 0, 16, 14, 16));

    public SpiritAltarBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new SpiritAltarBlockEntity(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    /* ------------------------------------------------------------- ritual */

    /** Finds a soul pedestal at the four cardinal offsets, within a block of
     *  the expected height band. Missing ones are reported as block positions. */
    public static List<class_2338> findPedestals(class_1937 level, class_2338 altar, List<class_2338> missing) {
        List<class_2338> found = new ArrayList<>();
        // Each of the four horizontal directions is visited once, so found plus the entries this
        // call adds to missing always total four.
        for (class_2350 dir : class_2350.class_2353.field_11062) {
            class_2338 spot = altar.method_10079(dir, RADIUS);
            class_2338 hit = null;
            // Tries the ring's own height first, then one above, then one below, and keeps the
            // first match; with the altar at y 64, a pedestal at y 65 counts but one at y 66 does
            // not.
            for (int dy : new int[]{0, 1, -1}) {
                if (level.method_8320(spot.method_10086(dy)).method_27852(ModBlocks.SOUL_PEDESTAL)) {
                    hit = spot.method_10086(dy);
                    break;
                }
            }
            if (hit != null) {
                found.add(hit);
            } else {
                // Missing spots are recorded at the altar's own height, which is where showMissing
                // draws its marker.
                missing.add(spot);
            }
        }
        return found;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only the server level checks and messages the player; on both sides the return value is
        // chosen from the level's client flag.
        if (level instanceof class_3218 server) {
            List<class_2338> missing = new ArrayList<>();
            findPedestals(level, pos, missing);
            if (missing.isEmpty()) {
                player.method_7353(
                        class_2561.method_43471("message.remnants.altar.ready").method_27692(class_124.field_1075), true);
            } else {
                showMissing(server, player, missing);
            }
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player,
                                      class_1268 hand, class_3965 hit) {
        // Any item other than a Condensed Soul returns at once and leaves the stack untouched.
        if (!stack.method_31574(ModItems.CONDENSED_SOUL)) return class_9062.field_47731;
        // The client never attempts the summon; only the server spawns the king.
        if (!(level instanceof class_3218 server)) return class_9062.field_47728;
        List<class_2338> missing = new ArrayList<>();
        List<class_2338> pedestals = findPedestals(level, pos, missing);
        if (!missing.isEmpty()) {
            showMissing(server, player, missing);
            return class_9062.field_47729;
        }
        // Refuses while any Soul King is inside the altar's block box grown by 64 in every
        // direction, so a second king cannot be summoned near an active one.
        if (!level.method_18467(SoulKingEntity.class, new class_238(pos).method_1014(64)).isEmpty()) {
            player.method_7353(
                    class_2561.method_43471("message.remnants.altar.busy").method_27692(class_124.field_1061), true);
            return class_9062.field_47729;
        }
        SoulKingEntity king = ModEntities.SOUL_KING.method_5883(server);
        // The stack is reduced only after this check, so a failed entity creation costs nothing.
        if (king == null) return class_9062.field_47733;
        stack.method_57008(1, player);
        // Centers the king on the altar one block above its base and turns it 180 degrees from the
        // player's yaw so it faces them, with zero pitch.
        king.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5, player.method_36454() + 180, 0);
        // The ritual state is set before spawning, so the king already holds its altar and
        // pedestals when it enters the level.
        king.beginRitual(pos, pedestals);
        server.method_8649(king);
        server.method_8396(null, pos, class_3417.field_14981, class_3419.field_15251, 2.0f, 0.6f);
        return class_9062.field_47729;
    }

    private static void showMissing(class_3218 server, class_1657 player, List<class_2338> missing) {
        player.method_7353(
                class_2561.method_43469("message.remnants.altar.missing", missing.size()).method_27692(class_124.field_1065), true);
        for (class_2338 m : missing) {
            // Twelve bursts of two particles each climb 0.12 per step from 0.2 to 1.52 above the
            // spot, drawing a short column over each missing position.
            for (int i = 0; i < 12; i++) {
                server.method_14199(class_2398.field_22246, m.method_10263() + 0.5, m.method_10264() + 0.2 + i * 0.12,
                        m.method_10260() + 0.5, 2, 0.15, 0.05, 0.15, 0);
            }
        }
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // On about half of the display ticks it emits one particle at y + 0.95, jittered up to 0.3
        // either way in x and z and drifting upward.
        if (random.method_43048(2) == 0) {
            level.method_8406(class_2398.field_23114,
                    pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.6, pos.method_10264() + 0.95,
                    pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.6, 0, 0.015, 0);
        }
    }
}
