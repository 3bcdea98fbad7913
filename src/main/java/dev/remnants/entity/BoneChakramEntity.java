/*
 * Runs a thrown blade that flies out, turns home and handles blocks, entities and item entities
 * along each tick's path. The tick method first picks a velocity for the outbound or homing phase.
 * On the server it then sweeps blocks, checks walls, strikes entities, steers a ricochet and
 * gathers items, all along one segment from the current position to its end point. The phase lives
 * in the synced DATA_RETURNING flag, and the tick code enters it through startReturn, which also
 * empties the set of struck ids. The thrown stack loses durability on each hit and is handed back,
 * dropped or broken at the end, with carried items let go. The save and load methods keep the
 * stack, phase, hand and creative flag.
 */
package dev.remnants.entity;

import dev.remnants.RemnantsConfig;
import dev.remnants.item.ChakramInlay;
import dev.remnants.registry.ModComponents;
import dev.remnants.registry.ModEntities;
import dev.remnants.registry.ModTags;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2269;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_2401;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_6025;

import org.jetbrains.annotations.Nullable;

/**
 * Returning blade projectile. It flies out for a limited number of ticks,
 * turns home early when it hits a wall or flips a button or lever, cuts
 * cuttable blocks along its path, and on the way back carries item entities
 * it passes to the thrower.
 */
public class BoneChakramEntity extends class_1676 {

    /**
     * Synced view of the thrown stack, read by getItem; it is set from the stack field at
     * construction and on load.
     */
    private static final class_2940<class_1799> DATA_ITEM = class_2945.method_12791(BoneChakramEntity.class, class_2943.field_13322);
    /**
     * Synced phase flag: false while flying out, true once homing, so both sides read the same
     * phase through isReturning.
     */
    private static final class_2940<Boolean> DATA_RETURNING = class_2945.method_12791(BoneChakramEntity.class, class_2943.field_13323);

    /** Baseline ticks before the chakram turns home. */
    public static final int OUT_TICKS = 14;
    /**
     * Cap on carried item entities; both gather and carry enforce it.
     */
    private static final int MAX_CARRIED = 8;

    /**
     * The live thrown stack: it takes durability damage on hits and is what gets handed back,
     * inserted or dropped.
     */
    private class_1799 stack = class_1799.field_8037;
    /**
     * Hand the stack came from; catchBy puts the stack back there when that hand is empty, and
     * saving stores it as the OffHand flag.
     */
    private class_1268 hand = class_1268.field_5808;
    /**
     * When true the stack is never damaged, handed back or dropped, so the blade just vanishes at
     * the end.
     */
    private boolean creativeCopy;
    /**
     * Outbound tick limit; starts at OUT_TICKS and drops to 10 for the ricochet leg.
     */
    private int outTicks = OUT_TICKS;
    /**
     * Counts outbound ticks against outTicks; a ricochet resets it to zero for the new leg.
     */
    private int flightTicks;
    /**
     * Homing ticks counted on the server; drives the return speed and forces a catch once it
     * passes 120.
     */
    private int returnTicks;

    /** Ticks spent returning without a reachable owner — past the timeout the blade drops as an item. */
    private int ownerlessTicks;
    /** Set once the blade has been redirected onto a second target. */
    private boolean ricocheted;
    /**
     * Entity to steer at after a scarab ricochet; cleared once homing starts, the target dies, or
     * it has been struck.
     */
    @Nullable
    private class_1309 ricochetTarget;
    /**
     * Entity ids hit in the current leg, so the sweep cannot strike one target twice; emptied on
     * turning home, so the return pass may hit them again.
     */
    private final IntOpenHashSet struck = new IntOpenHashSet();
    /**
     * Item entities being ferried; each tick they are moved to the blade's new position.
     */
    private final List<class_1542> carried = new ArrayList<>();

    public BoneChakramEntity(class_1299<? extends BoneChakramEntity> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Throw constructor: sets the owner, spawns 0.2 below the owner's method_23320 height, and
     * publishes the stack to DATA_ITEM.
     */
    public BoneChakramEntity(class_1937 level, class_1309 owner, class_1799 stack, class_1268 hand, boolean creativeCopy) {
        this(ModEntities.BONE_CHAKRAM, level);
        method_7432(owner);
        method_5814(owner.method_23317(), owner.method_23320() - 0.2, owner.method_23321());
        this.stack = stack;
        this.hand = hand;
        this.creativeCopy = creativeCopy;
        field_6011.method_12778(DATA_ITEM, stack.method_7972());
    }

    /**
     * Registers defaults for both synced values: an empty stack and not returning.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DATA_ITEM, class_1799.field_8037);
        builder.method_56912(DATA_RETURNING, false);
    }

    public class_1799 getItem() {
        return field_6011.method_12789(DATA_ITEM);
    }

    public boolean isReturning() {
        return field_6011.method_12789(DATA_RETURNING);
    }

    /**
     * Only the first call flips the flag and clears struck; later triggers from the timer, a wall
     * or a lever do nothing.
     */
    private void startReturn() {
        if (!isReturning()) {
            field_6011.method_12778(DATA_RETURNING, true);
            struck.clear();
        }
    }

    /**
     * Null when the stack has no inlay component, in which case strike applies no inlay effect.
     */
    @Nullable
    private ChakramInlay inlay() {
        return stack.method_57824(ModComponents.CHAKRAM_INLAY);
    }

    /**
     * Each tick picks a velocity, then on the server tests the segment from the current position
     * to position plus velocity against blocks, walls, entities and items, and finally moves to
     * its end. Outbound, speed is scaled by 0.95 per tick and the blade turns home when
     * flightTicks reaches outTicks.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        class_243 from = method_19538();
        class_243 vel = method_18798();
        class_1297 owner = method_24921();

        if (!isReturning()) {
            vel = vel.method_1021(0.95);
            if (++flightTicks >= outTicks) {
                startReturn();
            }
        }

        if (isReturning()) {
            // A missing or dead owner, or one in another level, counts as unreachable.
            if (owner == null || !owner.method_5805() || owner.method_37908() != method_37908()) {
                // No reachable owner: slow down and drop as an item after a while.
                vel = vel.method_1021(0.8);
                // Short-circuiting means the countdown only advances where field_9236 is false; on
                // the 41st such tick the blade drops.
                if (!method_37908().field_9236 && ++ownerlessTicks > 40) {
                    dropAsItem();
                    return;
                }
            } else {
                // Aim point is half a block below the owner's method_33571 position.
                class_243 torso = owner.method_33571().method_1023(0.0, 0.5, 0.0);
                class_243 toOwner = torso.method_1020(from);
                // Catch within 1.4 blocks, or after 120 homing ticks as a backstop; returnTicks
                // only grows when the distance test fails.
                if (!method_37908().field_9236 && (toOwner.method_1033() < 1.4 || ++returnTicks > 120)) {
                    catchBy(owner);
                    return;
                }
                // Speed ramps up with time: at returnTicks 10 it is 0.7 + 0.9 = 1.6, and from 17
                // on it is capped at 2.2 (0.7 + 1.53 = 2.23).
                double speed = Math.min(2.2, 0.7 + returnTicks * 0.09);
                // Keeps 55% of the old velocity and adds a pull toward the owner of 0.45 times the
                // speed, so the blade curves home; the clamp below limits the sum to speed.
                vel = vel.method_1021(0.55).method_1019(toOwner.method_1029().method_1021(speed * 0.45));
                if (vel.method_1033() > speed) {
                    vel = vel.method_1029().method_1021(speed);
                }
            }
        }

        // All sweeps this tick test this one straight segment.
        class_243 to = from.method_1019(vel);
        if (method_37908() instanceof class_3218 server) {
            // Blocks go first, so a lever or button in the path can switch the blade to returning
            // and skip the wall test below.
            sweepBlocks(server, from, to);
            if (!isReturning()) {
                // On the way out, walls stop the blade instead of letting it pass through.
                class_3965 wall = server.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558,
                        class_3959.class_242.field_1348, this));
                if (wall.method_17783() == class_239.class_240.field_1332) {
                    // Stops 0.1 short of the impact along the heading so the blade does not end
                    // the tick inside the block; the entity sweep then uses this shorter segment.
                    to = wall.method_17784().method_1020(vel.method_1029().method_1021(0.1));
                    hitWall(server, wall);
                }
            }
            sweepEntities(server, from, to, vel);
            // strike removes the blade when its stack breaks, so stop before steering or moving a
            // removed entity.
            if (method_31481()) {
                return;
            }
            if (ricochetTarget != null) {
                if (!isReturning() && ricochetTarget.method_5805() && !struck.contains(ricochetTarget.method_5628())) {
                    class_243 toward = ricochetTarget.method_5829().method_1005().method_1020(to);
                    // Aims at the target's box center at speed no less than 1.0; with a near-zero
                    // offset (squared length under 1.0E-4) the old velocity is kept rather than
                    // normalizing a zero vector.
                    vel = toward.method_1027() < 1.0E-4 ? vel : toward.method_1029().method_1021(Math.max(1.0, vel.method_1033()));
                } else {
                    ricochetTarget = null;
                }
            }
            if (isReturning()) {
                // Only the homing blade picks up items.
                gather(server);
            }
        } else {
            // The client side only spawns a trail particle; all world interaction happens on the
            // server.
            method_37908().method_8406(class_2398.field_22246, from.field_1352, from.field_1351, from.field_1350, 0.0, 0.0, 0.0);
        }

        method_18799(vel);
        method_26962();
        // Moves to the segment end, which may be the shortened wall point.
        method_33574(to);
        for (class_1542 item : carried) {
            if (item.method_5805()) {
                // Carried items ride along just below the blade.
                item.method_5814(to.field_1352, to.field_1351 - 0.25, to.field_1350);
                item.method_18799(class_243.field_1353);
                item.method_6982(5);
            }
        }

        // Sound every fourth tick, pitch 1.8 plus a random part of up to 0.2.
        if (field_6012 % 4 == 0) {
            method_5783(class_3417.field_14706, 0.15F, 1.8F + field_5974.method_43057() * 0.2F);
        }
    }

    /**
     * Cut everything cutter-tagged along the segment with one ray march, and on
     * the way out press a button or pull a lever in the path, which sends the
     * blade home.
     */
    private void sweepBlocks(class_3218 level, class_243 from, class_243 to) {
        // The linked set keeps march order and drops repeated cells, so each block is handled
        // once, nearest first.
        Set<class_2338> cells = new LinkedHashSet<>();
        class_243 d = to.method_1020(from);
        // Samples at most 0.3 apart: a segment 1.0 long gives n = 4 and samples at 0, 0.25, 0.5,
        // 0.75 and 1 of the way.
        int n = Math.max(1, (int) Math.ceil(d.method_1033() / 0.3));
        for (int i = 0; i <= n; i++) {
            cells.add(class_2338.method_49638(from.method_1019(d.method_1021(i / (double) n))));
        }
        // Non-player owners pass null as the actor for the button or lever.
        class_1657 thrower = method_24921() instanceof class_1657 p ? p : null;
        for (class_2338 cell : cells) {
            class_2680 state = level.method_8320(cell);
            if (state.method_26215()) {
                continue;
            }
            if (state.method_26164(ModTags.CHAKRAM_CUTTABLE)) {
                // Only cut where the blade is allowed to modify the world.
                if (method_36971(level, cell)) {
                    level.method_8651(cell, true, method_24921());
                }
                continue;
            }
            // Outbound only, and the block's outline shape must actually meet the segment, not
            // just share its cell.
            if (!isReturning() && (state.method_26204() instanceof class_2269 || state.method_26204() instanceof class_2401)
                    && state.method_26218(level, cell).method_1092(from, to, cell) != null) {
                // A button whose field_10729 property is already set is left alone, while a lever
                // is toggled either way.
                if (state.method_26204() instanceof class_2269 b && !state.method_11654(class_2269.field_10729)) {
                    b.method_21845(state, level, cell, thrower);
                } else if (state.method_26204() instanceof class_2401 l) {
                    l.method_21846(state, level, cell, thrower);
                }
                level.method_8396(null, cell, class_3417.field_21874, class_3419.field_15248, 0.8F, 1.4F);
                startReturn();
                // Stops at once: the blade is now homing, and cells further along are not cut this
                // tick.
                return;
            }
        }
    }

    /**
     * The outbound flight hit a block: let the block react to the projectile
     * hit, then turn home.
     */
    private void hitWall(class_3218 level, class_3965 hit) {
        class_2680 state = level.method_8320(hit.method_17777());
        state.method_26175(level, state, hit, this);
        level.method_8396(null, hit.method_17777(), class_3417.field_21874, class_3419.field_15248, 1.0F, 1.2F);
        level.method_14199(class_2398.field_11205, hit.method_17784().field_1352, hit.method_17784().field_1351, hit.method_17784().field_1350, 4, 0.1, 0.1, 0.1, 0.1);
        startReturn();
    }

    /**
     * Finds living entities on the segment and strikes each once per leg. The search box is the
     * blade's box stretched along the movement and grown by 0.4. Each candidate's box is inflated
     * by 0.35 sideways and 0.5 vertically, and it counts as hit if the start point lies inside or
     * the segment crosses it.
     */
    private void sweepEntities(class_3218 level, class_243 from, class_243 to, class_243 vel) {
        class_238 box = method_5829().method_18804(to.method_1020(from)).method_1014(0.4);
        for (class_1297 e : level.method_8333(this, box, this::method_26958)) {
            if (struck.contains(e.method_5628())) {
                continue;
            }
            class_238 hitbox = e.method_5829().method_1009(0.35, 0.5, 0.35);
            if (hitbox.method_1006(from) || hitbox.method_992(from, to).isPresent()) {
                // The cast holds because the search filter, method_26958, only accepts class_1309
                // instances.
                strike(level, (class_1309) e, vel);
                if (method_31481()) {
                    return;
                }
            }
        }
    }

    /**
     * Also filters nextTarget candidates, so ricochet picks follow the same rules as direct hits.
     */
    @Override
    protected boolean method_26958(class_1297 entity) {
        class_1297 owner = method_24921();
        // Pets owned by the thrower are never hit.
        return entity instanceof class_1309 && entity != owner && entity.method_5805() && !entity.method_7325()
                && super.method_26958(entity)
                && !(entity instanceof class_6025 pet && owner != null && owner.method_5667().equals(pet.method_6139()));
    }

    /**
     * Marks the target struck first, so a refused hit is not retried this leg. Scales the
     * configured damage through class_1890 with the stack, and only when method_5643 succeeds goes
     * on to knockback, the inlay effect and durability loss.
     */
    private void strike(class_3218 level, class_1309 target, class_243 vel) {
        struck.add(target.method_5628());
        class_1297 owner = method_24921();
        class_1282 source = method_48923().method_48811(this, owner == null ? this : owner);
        float amount = (float) RemnantsConfig.get().chakramDamage;
        float out = class_1890.method_60120(level, stack, target, source, amount);
        if (!target.method_5643(source, out)) {
            return;
        }
        class_1890.method_60619(level, target, source, stack);
        // Knockback follows the blade's own heading.
        target.method_6005(0.3, -vel.field_1352, -vel.field_1350);
        level.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14706, class_3419.field_15248, 0.9F, 1.3F);
        level.method_14199(class_2398.field_11227, target.method_23317(), target.method_23323(0.5), target.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);

        ChakramInlay inlay = inlay();
        if (inlay == ChakramInlay.FROST) {
            target.method_37222(new class_1293(class_1294.field_5909, 50, 1), owner);
            // Adds 30 to the method_32315 value, capped at method_32312 plus 90; with a limit of
            // 140, 0 becomes 30 while 220 becomes 230.
            target.method_32317(Math.min(target.method_32315() + 30, target.method_32312() + 90));
            level.method_14199(class_2398.field_28013, target.method_23317(), target.method_23323(0.6), target.method_23321(), 12, 0.3, 0.4, 0.3, 0.02);
        } else if (inlay == ChakramInlay.TIDE && owner != null && target.method_6063() <= 100.0F) {
            // The pull only applies to targets with at most 100 max health.
            class_243 pull = owner.method_19538().method_1020(target.method_19538());
            // Targets within 2 blocks of the owner get only the particles, not the launch.
            if (pull.method_1033() > 2.0) {
                // Strength grows with distance: at 10 blocks min(1.4, 0.35 + 0.8) = 1.15, reaching
                // the 1.4 cap from 13.125 blocks, plus a fixed 0.3 upward.
                class_243 launch = pull.method_1029().method_1021(Math.min(1.4, 0.35 + pull.method_1033() * 0.08)).method_1031(0.0, 0.3, 0.0);
                target.method_18799(launch);
                target.field_6037 = true;
            }
            level.method_14199(class_2398.field_11202, target.method_23317(), target.method_23323(0.6), target.method_23321(), 16, 0.3, 0.4, 0.3, 0.1);
        } else if (inlay == ChakramInlay.SCARAB && !ricocheted && !isReturning()) {
            class_1309 next = nextTarget(level, target);
            if (next != null) {
                ricocheted = true;
                ricochetTarget = next;
                // Restart the outbound timer for the second leg.
                flightTicks = 0;
                // The second leg is shorter than the first leg's 14 ticks.
                outTicks = 10;
                level.method_14199(class_2398.field_29643, target.method_23317(), target.method_23323(0.6), target.method_23321(), 10, 0.3, 0.3, 0.3, 0.2);
                level.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_21874, class_3419.field_15248, 1.0F, 1.8F);
            }
        }
        if (!creativeCopy) {
            // Each successful hit costs one durability point; the owner is passed only when it is
            // a class_3222.
            stack.method_7956(1, level, owner instanceof class_3222 p ? p : null, item -> {
            });
            // A broken stack ends the throw: carried items are let go and the blade is removed,
            // which the sweep and tick code then see through method_31481.
            if (stack.method_7960()) {
                level.method_43128(null, method_23317(), method_23318(), method_23321(), class_3417.field_15075, class_3419.field_15248, 1.0F, 1.0F);
                releaseCarried();
                method_31472();
            }
        }
    }

    /** Scarab inlay's second target: nearest living entity within 8 blocks, preferring hostile mobs. */
    @Nullable
    private class_1309 nextTarget(class_3218 level, class_1309 from) {
        class_1309 best = null;
        double bestScore = Double.MAX_VALUE;
        // Candidates lie within 8 of the struck entity, pass the hit filter, were not struck this
        // leg, and pass method_6057 from the struck entity.
        for (class_1309 e : level.method_8390(class_1309.class, from.method_5829().method_1014(8.0),
                candidate -> candidate != from && method_26958(candidate) && !struck.contains(candidate.method_5628())
                        && from.method_6057(candidate))) {
            // Distance is weighted by 0.25 for class_1569 entities, so one of them wins unless it
            // is more than four times as far, by this measure, as the best other candidate.
            double score = e.method_5858(from) * (e instanceof class_1569 ? 0.25 : 1.0);
            if (score < bestScore) {
                bestScore = score;
                best = e;
            }
        }
        return best;
    }

    /**
     * Takes live item entities within 1 of the blade until MAX_CARRIED is reached; those already
     * carried are skipped.
     */
    private void gather(class_3218 level) {
        if (carried.size() >= MAX_CARRIED) {
            return;
        }
        for (class_1542 item : level.method_8390(class_1542.class, method_5829().method_1014(1.0),
                i -> i.method_5805() && !carried.contains(i))) {
            carry(item);
            if (carried.size() >= MAX_CARRIED) {
                return;
            }
        }
    }

    /**
     * Adds one item entity if there is room and it is not already carried; duplicates and overflow
     * are ignored.
     */
    public void carry(class_1542 item) {
        if (carried.size() < MAX_CARRIED && !carried.contains(item)) {
            carried.add(item);
        }
    }

    /** Restore gravity on carried items and let go of them. */
    private void releaseCarried() {
        for (class_1542 item : carried) {
            item.method_5875(false);
        }
        carried.clear();
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        releaseCarried();
        super.method_5650(reason);
    }

    /**
     * Only a player owner takes the stack back; any other owner makes the blade drop as an item.
     */
    private void catchBy(class_1297 owner) {
        if (owner instanceof class_1657 player) {
            if (!creativeCopy && !stack.method_7960()) {
                // Back to the hand it was thrown from if that hand is empty,
                // otherwise into the inventory, otherwise dropped.
                if (player.method_5998(hand).method_7960()) {
                    player.method_6122(hand, stack);
                } else if (!player.method_31548().method_7394(stack)) {
                    player.method_7328(stack, false);
                }
            }
            // Carried items are set 0.3 above the player's feet with no velocity; the list is then
            // cleared, so removal has nothing left to release.
            for (class_1542 item : carried) {
                if (item.method_5805()) {
                    item.method_5814(player.method_23317(), player.method_23318() + 0.3, player.method_23321());
                    item.method_18799(class_243.field_1353);
                    // Ready to be picked up at once.
                    item.method_6975();
                }
            }
            carried.clear();
            method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14698, class_3419.field_15248, 0.7F, 1.7F);
            method_31472();
        } else {
            dropAsItem();
        }
    }

    /**
     * Ends a throw with no catcher: spawns the stack with a 0.1 offset unless it is a creative
     * copy or empty, lets go of carried items, and removes the blade.
     */
    private void dropAsItem() {
        if (!creativeCopy && !stack.method_7960()) {
            method_5699(stack, 0.1F);
        }
        releaseCarried();
        method_31472();
    }

    /**
     * Only the stack, phase, hand and creative flag are written; timers, struck ids, ricochet
     * state and carried items are not, so a reloaded blade starts them from their defaults.
     */
    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        if (!stack.method_7960()) {
            tag.method_10566("Item", stack.method_57358(method_56673()));
        }
        tag.method_10556("Returning", isReturning());
        tag.method_10556("OffHand", hand == class_1268.field_5810);
        tag.method_10556("CreativeCopy", creativeCopy);
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // A missing or unreadable Item tag leaves an empty stack, which catchBy and dropAsItem
        // then skip.
        stack = tag.method_10545("Item")
                ? class_1799.method_57360(method_56673(), tag.method_10562("Item")).orElse(class_1799.field_8037)
                : class_1799.field_8037;
        // Both synced values are refreshed here so the loaded item and phase are visible through
        // getItem and isReturning.
        field_6011.method_12778(DATA_ITEM, stack.method_7972());
        field_6011.method_12778(DATA_RETURNING, tag.method_10577("Returning"));
        hand = tag.method_10577("OffHand") ? class_1268.field_5810 : class_1268.field_5808;
        creativeCopy = tag.method_10577("CreativeCopy");
    }

    /**
     * True only when the given distance is below 4096, which is 64 squared.
     */
    @Override
    public boolean method_5640(double distance) {
        return distance < 64.0 * 64.0;
    }
}
