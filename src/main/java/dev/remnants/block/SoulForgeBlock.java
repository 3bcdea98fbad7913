/*
 * Upgrades weapons by one spectral level. Using a weapon first checks the configured maximum and
 * this forge's own limit, then charges condensed souls from the inventory unless the player is in
 * creative mode. It then puts the result of SpectralForge.upgrade into the hand, with sounds,
 * particles and a message. Any other item passes on to method_55766, which only shows a hint. The
 * outline and idle flames are defined for north and turned by quarterTurns for the other facings,
 * and the outlines are built once in the static block.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.RemnantsConfig;
import dev.remnants.item.SpectralForge;
import dev.remnants.registry.ModItems;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

/**
 * The Spectral Forge. Using a weapon on it spends condensed souls (and, from level 3,
 * a soul king heart) to raise the weapon's spectral level by one. Levels above
 * {@link #SMALL_FORGE_MAX} are refused here and point to the crucible.
 */
public class SoulForgeBlock extends class_2383 {
    public static final MapCodec<SoulForgeBlock> CODEC = method_54094(SoulForgeBlock::new);

    /** Condensed souls needed to reach level 1, 2, and 3 or higher. */
    private static final int[] COST = {2, 4, 6};
    /** Highest level this forge can reach; beyond it the crucible is needed. */
    public static final int SMALL_FORGE_MAX = 2;

    /**
     * Levels past the table reuse its last entry: cost(1)=2, cost(2)=4, and
     * cost(5)=COST[min(5,3)-1]=6. nextLevel must be at least 1, because 0 would index -1 and
     * throw.
     */
    public static int cost(int nextLevel) { return COST[Math.min(nextLevel, COST.length) - 1]; }

    /** Level 3 and above also cost a soul king heart. */
    public static boolean needsHeart(int nextLevel) { return nextLevel >= 3; }

    // Outline boxes for a north-facing forge, rotated per facing below.
    private static final double[][] BOXES = {
        {1, 0, 2, 15, 2, 14},
        {2, 2, 3, 14, 9, 13},
        {5, 9, 5, 11, 11, 11},
        {3, 11, 4, 13, 15, 12},
        {13, 12, 5.5, 16, 15, 10.5},
        {0.5, 13, 5, 3, 15, 11},
    };
    /**
     * There is one outline per horizontal facing, so method_9530 looks a shape up instead of
     * rebuilding it.
     */
    private static final Map<class_2350, class_265> SHAPES = new EnumMap<>(class_2350.class);
    static {
        for (class_2350 facing : class_2350.class_2353.field_11062) {
            class_265 shape = class_259.method_1073();
            for (double[] b : BOXES) {
                double[] r = b.clone();
                for (int k = 0; k < quarterTurns(facing); k++) {
                    // Each pass is one quarter turn about the block centre, mapping (x, z) to (16
                    // − z, x) and taking the new min and max from opposite corners so every box
                    // stays well-formed. For example, {1,0,2,15,2,14} becomes {2,0,1,14,2,15}, and
                    // the box jutting out at x 13–16 moves to z 13–16.
                    r = new double[]{16 - r[5], r[1], r[0], 16 - r[2], r[4], r[3]};
                }
                // Boxes are unioned one at a time onto an initially empty shape.
                shape = class_259.method_1084(shape, class_2248.method_9541(r[0], r[1], r[2], r[3], r[4], r[5]));
            }
            SHAPES.put(facing, shape);
        }
    }
    private static int quarterTurns(class_2350 facing) {
        // North is the unrotated case, and east, south and west take one, two and three quarter
        // turns. The same count drives both the outline and the flame offsets in method_9496, so
        // the two stay aligned.
        return switch (facing) {
            case field_11034 -> 1;
            case field_11035 -> 2;
            case field_11039 -> 3;
            default -> 0;
        };
    }

    public SoulForgeBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default facing is north, which matches the unrotated BOXES.
        method_9590(field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    @Override protected MapCodec<? extends class_2383> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11177);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The forge faces the player's horizontal facing turned clockwise, so a player looking
        // north places a forge facing east, drawn with one quarter turn.
        return method_9564().method_11657(field_11177, ctx.method_8042().method_10170());
    }

    @Override protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        // Every horizontal facing has an entry, so this lookup finds a shape for any facing the
        // state can hold.
        return SHAPES.get(state.method_11654(field_11177));
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level,
                                      class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // Non-weapons pass on to method_55766, which shows the usage hint.
        if (!SpectralForge.isWeapon(stack)) {
            return class_9062.field_47731;
        }
        // The client reports success without checking anything, and all rules and inventory
        // changes run on the server.
        if (!(level instanceof class_3218 server)) return class_9062.field_47728;

        int max = RemnantsConfig.get().maxSpectralLevel;
        // With maxSpectralLevel 5, a level-0 weapon gives next 1 and costs 2 souls. Level 1 gives
        // next 2 and costs 4 souls, while level 2 gives next 3 and is sent to the crucible.
        int next = SpectralForge.level(stack) + 1;
        // The configured maximum is checked first, so with a maximum of 2 a level-2 weapon gets
        // the max message rather than the crucible one.
        if (next > max) {
            player.method_7353(class_2561.method_43471("message.remnants.forge.max")
                .method_27692(class_124.field_1065), true);
            return class_9062.field_47729;
        }
        if (next > SMALL_FORGE_MAX) {
            player.method_7353(class_2561.method_43471("message.remnants.forge.crucible")
                .method_27692(class_124.field_1065), true);
            return class_9062.field_47729;
        }
        // Creative players pay nothing.
        int price = cost(next);
        boolean heart = needsHeart(next);
        if (!player.method_31549().field_7477) {
            class_1661 inventory = player.method_31548();
            // Both checks come before any removal, so a player who is short of either item loses
            // nothing, and the message carries the soul price as its argument.
            if (count(inventory, ModItems.CONDENSED_SOUL) < price
                || (heart && count(inventory, ModItems.SOUL_KING_HEART) < 1)) {
                player.method_7353(class_2561.method_43469(
                        heart ? "message.remnants.forge.cost_heart" : "message.remnants.forge.cost", price)
                    .method_27692(class_124.field_1061), true);
                // Failure sound; nothing is consumed.
                server.method_8396(null, pos, class_3417.field_48792, class_3419.field_15245, 0.8f, 0.8f);
                return class_9062.field_47729;
            }
            // The count check above ensures there are enough souls, so take removes exactly price
            // souls, spread across slots in index order.
            take(inventory, ModItems.CONDENSED_SOUL, price);
            if (heart) take(inventory, ModItems.SOUL_KING_HEART, 1);
        }

        // Upgrade the weapon, then play sounds and particles.
        class_1799 upgraded = SpectralForge.upgrade(stack, level.method_30349());
        // The returned stack is put into the hand that was used.
        player.method_6122(hand, upgraded);
        // Passing a null player makes these sounds play for everyone nearby, including the user.
        server.method_8396(null, pos, class_3417.field_22463, class_3419.field_15245, 1f, 0.7f);
        server.method_8396(null, pos, class_3417.field_23060.comp_349(), class_3419.field_15245, 1.5f, 0.8f);
        // The server sends 25 flames and then 8 smoke puffs around the block's top centre, spread
        // by the given x, y and z deltas.
        server.method_14199(class_2398.field_22246, pos.method_10263() + 0.5, pos.method_10264() + 1.0,
            pos.method_10260() + 0.5, 25, 0.35, 0.2, 0.35, 0.03);
        server.method_14199(class_2398.field_23114, pos.method_10263() + 0.5, pos.method_10264() + 1.1,
            pos.method_10260() + 0.5, 8, 0.3, 0.2, 0.3, 0.02);
        player.method_7353(class_2561.method_43469("message.remnants.forge.done", upgraded.method_7964())
            .method_27692(class_124.field_1075), true);
        // Every server-side outcome past the weapon check consumes the interaction, so no default
        // block use follows.
        return class_9062.field_47729;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        // Empty hand: only a usage hint.
        if (!level.field_9236) {
            // The hint is sent from the server side only, so it is not doubled by the client.
            player.method_7353(class_2561.method_43471("message.remnants.forge.hint")
                .method_27692(class_124.field_1080), true);
        }
        return class_1269.method_29236(level.field_9236);
    }

    /**
     * Adds up the stack sizes of every slot holding the item, across all slots the inventory
     * reports.
     */
    private static int count(class_1661 inventory, class_1792 item) {
        int n = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 s = inventory.method_5438(i);
            if (s.method_31574(item)) n += s.method_7947();
        }
        return n;
    }

    private static void take(class_1661 inventory, class_1792 item, int amount) {
        // Slots are walked in index order, and the loop stops once the remaining amount reaches
        // zero, taking as much as each matching stack holds.
        for (int i = 0; i < inventory.method_5439() && amount > 0; i++) {
            class_1799 s = inventory.method_5438(i);
            if (s.method_31574(item)) {
                int k = Math.min(amount, s.method_7947());
                s.method_7934(k);
                amount -= k;
            }
        }
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // A one-in-four roll places a flame on one of two sides. For a north forge it sits 0.33
        // from the centre along z, scattered up to ±0.175 along x, and 0.25 to 0.35 up.
        if (random.method_43048(4) == 0) {
            double dx = (random.method_43058() - 0.5) * 0.35;
            double dz = random.method_43056() ? -0.33 : 0.33;
            // Each quarter turn maps (dx, dz) to (−dz, dx), the same turn the outline uses. With
            // dx 0 and dz 0.33, an east forge puts the flame at dx −0.33, dz 0.
            for (int k = 0; k < quarterTurns(state.method_11654(field_11177)); k++) { double t = dx; dx = -dz; dz = t; }
            level.method_8406(class_2398.field_22246,
                pos.method_10263() + 0.5 + dx, pos.method_10264() + 0.25 + random.method_43058() * 0.1,
                pos.method_10260() + 0.5 + dz,
                0, 0.01, 0);
        }
    }
}
