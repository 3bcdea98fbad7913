/*
 * Lightable anchor block with no block entity; per-player data lives in RemnantTracker and
 * AnchorNetwork. Placing it, naming it with a named field_8448 stack, charging it and plain use
 * each call AnchorNetwork.attune for the player. Charging with a CONDENSED_SOUL goes through
 * chargeAnchor, which either rejects a full anchor or consumes one soul and sets LIT. Plain use
 * reports the link status, unless method_21823 is true, in which case it opens the network through
 * AnchorNetwork.open.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.AnchorNetwork;
import dev.remnants.RemnantTracker;
import dev.remnants.registry.ModItems;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2769;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;
import net.minecraft.class_9334;

import org.jetbrains.annotations.Nullable;

/**
 * Soul anchor. A Condensed Soul charges it for the player and lights it;
 * sneak-using an attuned anchor opens the player's anchor network.
 */
public class SoulAnchorBlock extends class_2248 {
    public static final MapCodec<SoulAnchorBlock> CODEC = SoulAnchorBlock.method_54094(SoulAnchorBlock::new);
    /**
     * LIT starts false and is set true only by a successful charge; nothing in this class sets it
     * back.
     */
    public static final class_2746 LIT = class_2741.field_12548;

    public SoulAnchorBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(this.field_10647.method_11664().method_11657(LIT, false));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(LIT);
    }

    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        if (placer instanceof class_3222 player) {
            // Only a class_3222 placer is attuned. The name is the text of the stack's field_49631
            // component, or null when the stack has none.
            class_2561 name = stack.method_57824(class_9334.field_49631);
            AnchorNetwork.attune(player, pos, name == null ? null : name.getString());
        }
    }

    @Override
    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        // A field_8448 stack carrying field_49631 attunes with its display name and returns early,
        // so it is never treated as a soul.
        if (stack.method_31574(class_1802.field_8448) && stack.method_57826(class_9334.field_49631)) {
            if (player instanceof class_3222 sp) {
                AnchorNetwork.attune(sp, pos, stack.method_7964().getString());
            }
            return class_9062.method_55644(level.field_9236);
        }
        if (!stack.method_31574(ModItems.CONDENSED_SOUL)) {
            return class_9062.field_47731;
        }
        if (level instanceof class_3218 world) {
            RemnantTracker tracker = RemnantTracker.get(world.method_8503());
            // A negative count from chargeAnchor means the anchor is full: the player is shown
            // MAX_ANCHOR_CHARGES, and nothing is consumed or lit.
            int charges = tracker.chargeAnchor(player.method_5667(), level.method_27983(), pos);
            if (charges < 0) {
                player.method_7353(class_2561.method_43469("message.remnants.anchor.full",
                        RemnantTracker.MAX_ANCHOR_CHARGES).method_27692(class_124.field_1065), true);
                return class_9062.field_47729;
            }
            // Consumes exactly one soul, then attunes without a name, lights the block with flag
            // 3, and plays a sound and 12 particles spread 0.3 around the top centre.
            stack.method_57008(1, player);
            if (player instanceof class_3222 sp) {
                AnchorNetwork.attune(sp, pos, null);
            }
            level.method_8652(pos, state.method_11657(LIT, true), 3);
            world.method_8396(null, pos, class_3417.field_23116, class_3419.field_15245, 1.0F, 0.7F);
            world.method_14199(class_2398.field_23114, pos.method_10263() + 0.5, pos.method_10264() + 1.0,
                    pos.method_10260() + 0.5, 12, 0.3, 0.3, 0.3, 0.02);
            // Shows the count returned by chargeAnchor over MAX_ANCHOR_CHARGES.
            player.method_7353(class_2561.method_43469("message.remnants.anchor.bound",
                    charges, RemnantTracker.MAX_ANCHOR_CHARGES).method_27692(class_124.field_1075), true);
            return class_9062.field_47729;
        }
        // Reached only off the server with a soul stack; it returns field_47728 and leaves the
        // charge to the server.
        return class_9062.field_47728;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        if (level instanceof class_3218 world && player instanceof class_3222 sp) {
            RemnantTracker tracker = RemnantTracker.get(world.method_8503());
            // known is read before attune runs, so it reflects the link as it stood before this
            // use.
            boolean known = tracker.isLinked(player.method_5667(), level.method_27983(), pos);
            // Using the anchor attunes the player to it.
            if (!AnchorNetwork.attune(sp, pos, null)) {
                // If attune returns false, the use ends with no message and the network is not
                // opened.
                return class_1269.field_21466;
            }
            // When method_21823 is true, the network opens at this anchor and no status message is
            // sent.
            if (player.method_21823()) {
                AnchorNetwork.open(sp, pos);
                return class_1269.field_21466;
            }
            if (!known) {
                return class_1269.field_21466; // not linked: attuned silently, no message
            }
            // The player's recorded anchor counts as bound only if both its dimension and its
            // position match this block. With no recorded anchor, bound is false.
            boolean bound = tracker.anchor(player.method_5667())
                    .map(anchor -> anchor.dimension() == level.method_27983() && anchor.pos().equals(pos))
                    .orElse(false);
            // A bound anchor shows tracker.anchorCharges over the maximum; a linked but unbound
            // one shows the hint.
            player.method_7353(bound
                    ? class_2561.method_43469("message.remnants.anchor.status",
                            tracker.anchorCharges(player.method_5667()), RemnantTracker.MAX_ANCHOR_CHARGES).method_27692(class_124.field_1075)
                    : class_2561.method_43471("message.remnants.anchor.hint").method_27692(class_124.field_1080),
                    true);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // Lit anchors emit on half the calls, between 0.2 and 0.8 across x and z, 1.05 above the
        // base, rising at 0.03.
        if (state.method_11654(LIT) && random.method_43048(2) == 0) {
            level.method_8406(class_2398.field_23114, pos.method_10263() + 0.2 + random.method_43058() * 0.6,
                    pos.method_10264() + 1.05, pos.method_10260() + 0.2 + random.method_43058() * 0.6,
                    0.0, 0.03, 0.0);
        }
    }
}
