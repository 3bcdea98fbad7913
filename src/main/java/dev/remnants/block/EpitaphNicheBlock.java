/*
 * Holds a single epitaph in a wall niche's block entity and keeps the nearby memorial in step.
 * Using an epitaph item sets the epitaph from the item. An empty-handed use chisels the newest
 * chronicle entry not already in a niche within reach, and an empty-handed use while sneaking
 * empties the niche. Both ways of adding run onWall first to refuse duplicates within a 9×5×9 box.
 * Every change ends in changed, which refreshes the memorial found through Multiblocks or, failing
 * that, any memorial close below or beside the niche. Only epitaphs set from an item come back as
 * items, whether taken out or left when the block is removed.
 */
package dev.remnants.block;

import com.mojang.serialization.MapCodec;

import dev.remnants.Chronicle;
import dev.remnants.block.entity.EpitaphNicheBlockEntity;
import dev.remnants.block.entity.MemorialBlockEntity;
import dev.remnants.item.EpitaphData;
import dev.remnants.item.EpitaphItem;
import dev.remnants.multiblock.Multiblocks;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModItems;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1264;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_2464;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

/**
 * A wall niche serving a {@link MemorialBlockEntity}. It holds one epitaph,
 * either set from an epitaph item (given back when taken out or broken) or
 * chiselled from the player's chronicle. An epitaph already held by a nearby
 * niche cannot be added again, and every change refreshes the memorial.
 */
public class EpitaphNicheBlock extends class_2237 {
    public static final MapCodec<EpitaphNicheBlock> CODEC = method_54094(EpitaphNicheBlock::new);

    public static final class_2753 FACING = class_2741.field_12481;

    public EpitaphNicheBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(
                field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(Multiblocks.FORMED, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        // Rotating turns the facing; FORMED is left as it was.
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // Mirroring is expressed as the rotation the mirror applies to the current facing.
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, Multiblocks.FORMED);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        // Makes the niche draw through its normal block model.
        return class_2464.field_11458;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new EpitaphNicheBlockEntity(pos, state);
    }

    /** True if another niche near {@code nichePos} already holds this epitaph. */
    public static boolean onWall(class_1937 level, class_2338 nichePos, EpitaphData epitaph) {
        // The box runs from −4 to +4 in x and z and from −2 to +2 in y around the niche, 9×5×9 =
        // 405 positions, and skips the niche itself. The epitaph must not be null, since equals is
        // called on it; a niche holding null never matches.
        for (class_2338 pos : class_2338.method_10097(nichePos.method_10069(-4, -2, -4), nichePos.method_10069(4, 2, 4))) {
            if (!pos.equals(nichePos)
                    && level.method_8321(pos) instanceof EpitaphNicheBlockEntity niche
                    && epitaph.equals(niche.epitaph())) {
                return true;
            }
        }
        return false;
    }

    /** Niches and whatever epitaph they hold speak to the heart: find it and refresh. */
    private static void changed(class_3218 level, class_2338 clicked) {
        // When Multiblocks finds a memorial heart, that one is refreshed and the scan below is
        // skipped.
        if (Multiblocks.findHeart(level, clicked) instanceof MemorialBlockEntity memorial) {
            memorial.refresh(level);
            return;
        }
        // The fallback box reaches 2 blocks sideways and 2 blocks down but never above the niche,
        // 5×3×5 = 75 positions. Every memorial found in it is refreshed.
        for (class_2338 pos : class_2338.method_10097(
                clicked.method_10069(-2, -2, -2), clicked.method_10069(2, 0, 2))) {
            if (level.method_8321(pos) instanceof MemorialBlockEntity memorial) {
                memorial.refresh(level);
            }
        }
    }

    private static void chime(class_3218 level, class_2338 pos, class_2350 facing) {
        // The effects sit 0.55 out from the centre along the facing, just past the niche's front
        // face.
        double x = pos.method_10263() + 0.5 + facing.method_10148() * 0.55;
        double z = pos.method_10260() + 0.5 + facing.method_10165() * 0.55;
        level.method_14199(class_2398.field_23114, x, pos.method_10264() + 0.5, z, 8, 0.2, 0.2, 0.2, 0.01);
        level.method_8396(null, pos, class_3417.field_40970, class_3419.field_15245, 1.0f, 0.7f);
        level.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 0.8f, 0.6f);
    }

    @Override
    protected class_9062 method_55765(
            class_1799 stack,
            class_2680 state,
            class_1937 level,
            class_2338 pos,
            class_1657 player,
            class_1268 hand,
            class_3965 hit) {
        // Only epitaph items are handled here. Anything else, an empty hand included, goes on to
        // the empty-hand handler below.
        if (!stack.method_31574(ModItems.EPITAPH)) {
            return class_9062.field_47731;
        }
        // The client, or a position with no niche entity, does nothing here.
        if (!(level instanceof class_3218 server) || !(level.method_8321(pos) instanceof EpitaphNicheBlockEntity niche)) {
            return class_9062.field_47728;
        }
        EpitaphData epitaph = stack.method_57824(ModComponents.EPITAPH);
        // The checks run in this order: a full niche, then an item with no epitaph component, then
        // a duplicate on the wall. Each one stops without consuming the item.
        if (niche.epitaph() != null) {
            player.method_7353(
                    class_2561.method_43471("message.remnants.niche.full").method_27692(class_124.field_1080), true);
            return class_9062.field_47729;
        }
        if (epitaph == null) {
            return class_9062.field_47729;
        }
        if (onWall(level, pos, epitaph)) {
            player.method_7353(
                    class_2561.method_43471("message.remnants.niche.twice").method_27692(class_124.field_1080), true);
            return class_9062.field_47729;
        }
        // true records that the epitaph came from an item, so taking it out or breaking the niche
        // gives an item back.
        niche.set(epitaph, true);
        stack.method_57008(1, player);
        chime(server, pos, state.method_11654(FACING));
        // The memorial is refreshed only after the niche holds the new epitaph.
        changed(server, pos);
        return class_9062.field_47729;
    }

    @Override
    protected class_1269 method_55766(
            class_2680 state,
            class_1937 level,
            class_2338 pos,
            class_1657 player,
            class_3965 hit) {
        // On the client, or without a server player and a niche entity, only the sided result is
        // returned.
        if (!(level instanceof class_3218 server) || !(player instanceof class_3222 sp)
                || !(level.method_8321(pos) instanceof EpitaphNicheBlockEntity niche)) {
            return class_1269.method_29236(level.field_9236);
        }
        // Sneaking with an empty hand takes the epitaph out.
        if (player.method_21823()) {
            EpitaphData held = niche.epitaph();
            if (held == null) {
                return class_1269.field_5811;
            }
            // A chiselled epitaph gives nothing back and is simply cleared. A returned item goes
            // into the inventory, or is dropped at the niche centre when the inventory has no
            // room.
            if (niche.fromItem()) {
                class_1799 returned = EpitaphItem.stack(held);
                if (!player.method_31548().method_7394(returned)) {
                    class_1264.method_5449(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, returned);
                }
            }
            // Clearing also resets the from-item flag, so breaking the niche later drops nothing.
            niche.set(null, false);
            level.method_8396(null, pos, class_3417.field_40973, class_3419.field_15245, 1.0f, 0.7f);
            changed(server, pos);
            return class_1269.field_21466;
        }
        // Without sneaking, a full niche is left as it is.
        if (niche.epitaph() != null) {
            return class_1269.field_5811;
        }
        // Chisel the newest chronicle entry that is not already on this wall.
        List<Chronicle.Entry> entries = Chronicle.entries(sp);
        // Walks the chronicle from its last entry backward and takes the first one no niche in
        // reach holds. With entries A, B and C, and C already on the wall, B is chiselled.
        for (Chronicle.Entry entry : entries.reversed()) {
            EpitaphData epitaph = entry.epitaph();
            if (onWall(level, pos, epitaph)) {
                continue;
            }
            // false marks it as chiselled, so it is never handed back as an item.
            niche.set(epitaph, false);
            chime(server, pos, state.method_11654(FACING));
            player.method_7353(
                    class_2561.method_43469("message.remnants.niche.chiselled", epitaph.name())
                            .method_27692(class_124.field_1075),
                    true);
            changed(server, pos);
            return class_1269.field_21466;
        }
        // Reached only when nothing was chiselled. An empty chronicle gets one message, and a
        // chronicle whose every entry is already on the wall gets the other.
        player.method_7353(
                class_2561.method_43471(
                                entries.isEmpty() ? "message.remnants.niche.no_chronicle"
                                        : "message.remnants.niche.all_on_wall")
                        .method_27692(class_124.field_1080),
                true);
        return class_1269.field_21466;
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // Acts only when a different block replaces the niche, not on a state change such as
        // FORMED flipping, and only for epitaphs set from an item. The block entity is read before
        // the super call, which is where it gets removed.
        if (!state.method_27852(newState.method_26204()) && level instanceof class_3218 server
                && level.method_8321(pos) instanceof EpitaphNicheBlockEntity niche
                && niche.epitaph() != null && niche.fromItem()) {
            class_1264.method_5449(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    EpitaphItem.stack(niche.epitaph()));
        }
        super.method_9536(state, level, pos, newState, movedByPiston);
    }
}
