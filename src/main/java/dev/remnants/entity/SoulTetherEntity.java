package dev.remnants.entity;

import dev.remnants.registry.ModEntities;

/**
 * The tether projectile: a quick flying hook that anchors into terrain, pulling the owner to it,
 * or hooks a mob, reeling it in (heavy mobs and bosses pull the owner to them instead). A Remnant
 * struck by it has its armor stripped.
 *
 * <p>Past the owner's tether range ({@link dev.remnants.PathBranch#tetherRange}) the flying hook
 * turns back; well beyond it this entity ends itself ({@link #method_5773} server-side check).
 */
public class SoulTetherEntity extends net.minecraft.class_1676 {

    /**
     * Tracked, so the client runs the same branch of the tick switch; holds one of FLYING,
     * ANCHORED, HOOKED or RETURNING.
     */
    private static final net.minecraft.class_2940<Integer> DATA_STATE =
            net.minecraft.class_2945.method_12791(SoulTetherEntity.class, net.minecraft.class_2943.field_13327);
    /** Entity id of the hooked mob (-1 = none). */
    private static final net.minecraft.class_2940<Integer> DATA_HOOKED =
            net.minecraft.class_2945.method_12791(SoulTetherEntity.class, net.minecraft.class_2943.field_13327);

    /**
     * The starting state, registered as the tracked default.
     */
    public static final int FLYING = 0;
    /** Stuck in terrain: hauling the owner toward the anchor. */
    public static final int ANCHORED = 1;
    /** Latched onto a mob: reeling it in, or pulling the owner to it. */
    public static final int HOOKED = 2;
    /** Flying back to the owner, then gone. */
    public static final int RETURNING = 3;

    /**
     * Blocks per tick, both for the launch and for the return flight.
     */
    public static final float SPEED = 2.4F;
    /**
     * Ticks of pulling before the owner is let go; the count restarts on every state change.
     */
    public static final int PULL_MAX = 40;
    /** How long the line reels the hooked mob in, ticks, before letting it be. */
    public static final int REEL_MAX = 20;
    /**
     * Passed to stripArmor when a Remnant is struck.
     */
    public static final int STRIP_TICKS = 200;

    /**
     * Server-side age; past 200 ticks the hook is discarded whatever its state.
     */
    private int life;
    /** Server-side: the velocity given to the owner on the last pull tick. */
    public net.minecraft.class_243 lastPull = net.minecraft.class_243.field_1353;
    /**
     * Shared by pull and reel; setState zeroes it, so each ramp or reel limit starts fresh.
     */
    private int pullTicks;
    /** Server-side: whether the hooked mob is too heavy to reel, so the owner is pulled to it instead. */
    private boolean pullOwner;

    public SoulTetherEntity(net.minecraft.class_1299<? extends SoulTetherEntity> type, net.minecraft.class_1937 level) {
        super(type, level);
    }

    /** Launch one from {@code owner}'s eyes along their look. */
    public static SoulTetherEntity fire(net.minecraft.class_3218 level, net.minecraft.class_1657 owner) {
        SoulTetherEntity t = new SoulTetherEntity(ModEntities.SOUL_TETHER, level);
        t.method_7432(owner);
        net.minecraft.class_243 eye = owner.method_33571();
        t.method_5814(eye.field_1352, eye.field_1351 - 0.15, eye.field_1350);
        t.method_24919(owner, owner.method_36455(), owner.method_36454(), 0.0F, SPEED, 0.0F);
        level.method_8649(t);
        return t;
    }

    @Override
    protected void method_5693(net.minecraft.class_2945.class_9222 builder) {
        builder.method_56912(DATA_STATE, FLYING);
        builder.method_56912(DATA_HOOKED, -1);
    }

    public int state() {
        return field_6011.method_12789(DATA_STATE);
    }

    /**
     * A state change restarts pullTicks, so ANCHORED and HOOKED each get their full tick limit.
     */
    private void setState(int s) {
        field_6011.method_12778(DATA_STATE, s);
        pullTicks = 0;
        // Only a flying hook keeps its velocity; the other states move it themselves.
        if (s != FLYING) method_18799(net.minecraft.class_243.field_1353);
    }

    /** How far the hook flies from the owner before it turns back. */
    private int range() {
        return dev.remnants.PathBranch.tetherRange(method_24921());
    }

    @Override
    public void method_5773() {
        super.method_5773();
        net.minecraft.class_1297 owner = method_24921();
        // The removal checks run only on the server. The distance is compared squared against
        // range + 8: with a range of 16 the hook ends beyond 24 blocks, 8 past where a flying hook
        // turns back.
        boolean server = !method_37908().field_9236;

        // Server: gone once the owner is gone, dead, in another level, far out of range, or
        // after 200 ticks.
        if (server && (!(owner instanceof net.minecraft.class_1657 p) || !p.method_5805()
                || p.method_37908() != method_37908() || p.method_5858(this) > (range() + 8.0) * (range() + 8.0)
                || ++life > 200)) {
            method_31472();
            return;
        }

        switch (state()) {
            case FLYING -> {
                // The hit test uses method_26958, so the owner and other tethers are passed
                // through.
                net.minecraft.class_239 hit = net.minecraft.class_1675.method_49997(this, this::method_26958);
                if (hit.method_17783() != net.minecraft.class_239.class_240.field_1333) {
                    // Only the server resolves a hit; the client learns the new state through
                    // DATA_STATE.
                    if (server) method_7488(hit);
                } else {
                    net.minecraft.class_243 v = method_18798();
                    method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
                }
                // Past the range the line turns back to the owner.
                if (server && state() == FLYING && owner != null && method_5739(owner) > range()) {
                    // Range is checked after the move, so the hook may sit up to SPEED past range
                    // for one tick before turning.
                    setState(RETURNING);
                    method_5783(net.minecraft.class_3417.field_24064, 1.0F, 1.4F);
                }
            }
            case ANCHORED -> {
                method_18799(net.minecraft.class_243.field_1353); // stuck: the line holds
                // The anchor is the hook's own position, set to the exact block hit point.
                if (server && owner instanceof net.minecraft.class_1657 player) pull(player, method_19538());
            }
            case HOOKED -> {
                // Looked up by the tracked id each tick on both sides, so the client also keeps
                // the hook on the mob.
                net.minecraft.class_1297 e = method_37908().method_8469(field_6011.method_12789(DATA_HOOKED));
                if (e == null || !e.method_5805()) {
                    // The client returns without changing state and waits for the server.
                    if (server) setState(RETURNING); // let it be, and come home
                    return;
                }
                // The hook rides at 60% of the mob's height.
                method_5814(e.method_23317(), e.method_23318() + e.method_17682() * 0.6, e.method_23321());
                // Heavy mobs pull the owner to them; the rest are reeled in.
                if (server && owner instanceof net.minecraft.class_1657 p) {
                    // The owner is pulled toward the mob's mid-height.
                    if (pullOwner) pull(p, e.method_19538().method_1031(0.0, e.method_17682() * 0.5, 0.0));
                    else reel(e, p);
                }
            }
            default -> { // RETURNING
                // The client may not know the owner; the hook then holds still.
                if (owner == null) return;
                // The target is half a block below the owner's eyes.
                net.minecraft.class_243 to = owner.method_33571().method_1023(0.0, 0.5, 0.0).method_1020(method_19538());
                double len = to.method_1033();
                if (len < 1.5) {
                    if (server) method_31472();
                    return;
                }
                // The step is capped at SPEED and never longer than the remaining gap, so it
                // cannot overshoot: 2.0 blocks left means one 2.0-block step.
                net.minecraft.class_243 step = to.method_1029().method_1021(Math.min(len, SPEED));
                method_5814(method_23317() + step.field_1352, method_23318() + step.field_1351, method_23321() + step.field_1350);
            }
        }
    }

    /**
     * Pull the owner toward {@code to}, faster each tick; lets go on arrival, after
     * {@link #PULL_MAX} ticks, or when the owner sneaks.
     */
    private void pull(net.minecraft.class_1657 owner, net.minecraft.class_243 to) {
        // Measured from 0.6 above the owner's feet.
        net.minecraft.class_243 d = to.method_1020(owner.method_19538().method_1031(0.0, 0.6, 0.0));
        double len = d.method_1033();
        pullTicks++;
        // Reset every pull tick, so a release in mid-air starts the fall count from zero.
        owner.field_6017 = 0.0F; // no fall damage while on the line

        if (len < 1.6 || pullTicks > PULL_MAX || owner.method_5715()) {
            // Let go with a small hop, keeping half the horizontal speed.
            // The release keeps half of each horizontal component and adds 0.25 upward.
            owner.method_18799(owner.method_18798().method_18805(0.5, 1.0, 0.5).method_1031(0.0, 0.25, 0.0));
            owner.field_6037 = true;
            method_5783(net.minecraft.class_3417.field_24065, 0.8F, 1.4F);
            // Unlike reel, ending a pull removes the hook instead of sending it home.
            method_31472();
            return;
        }
        // Ramps up each tick, capped at 1.4.
        double speed = Math.min(1.4, 0.45 + pullTicks * 0.07);
        lastPull = d.method_1029().method_1021(speed);
        owner.method_18799(lastPull);
        owner.field_6037 = true;
        // The line sound plays every fourth tick.
        if (pullTicks % 4 == 0) method_5783(net.minecraft.class_3417.field_24064, 0.8F, 1.2F);
    }

    /**
     * Reel the hooked mob toward the owner; lets go when it arrives or after {@link #REEL_MAX}
     * ticks, then the hook comes home.
     */
    private void reel(net.minecraft.class_1297 mob, net.minecraft.class_1657 owner) {
        // Aims at the owner's feet; with fewer than 2.2 blocks left the mob is let go.
        net.minecraft.class_243 d = owner.method_19538().method_1020(mob.method_19538());
        double len = d.method_1033();
        pullTicks++;
        if (len < 2.2 || pullTicks > REEL_MAX) {
            mob.method_18799(mob.method_18798().method_1021(0.3)); // momentum bled hard, not zeroed
            mob.field_6037 = true;
            setState(RETURNING); // come home
            return;
        }
        // A slight lift keeps the mob off the ground while it is dragged.
        mob.method_18799(d.method_1029().method_1021(0.9).method_1031(0.0, 0.12, 0.0));
        // Set on every reel tick, like the release, so each new velocity is applied.
        mob.field_6037 = true;
    }

    @Override
    protected void method_24920(net.minecraft.class_3965 hit) {
        super.method_24920(hit);
        net.minecraft.class_243 at = hit.method_17784();
        // Snaps to the exact hit point before anchoring.
        method_5814(at.field_1352, at.field_1351, at.field_1350);
        // setState also zeroes velocity, so the hook stops there.
        setState(ANCHORED);
        method_37908().method_43128(null, method_23317(), method_23318(), method_23321(),
                net.minecraft.class_3417.field_24063, net.minecraft.class_3419.field_15248, 1.2F, 0.8F);
        // Particles are spawned only by the server level.
        if (method_37908() instanceof net.minecraft.class_3218 server) {
            server.method_14199(net.minecraft.class_2398.field_23114,
                    at.field_1352, at.field_1351, at.field_1350, 6, 0.1, 0.1, 0.1, 0.02);
        }
    }

    @Override
    protected void method_7454(net.minecraft.class_3966 hit) {
        net.minecraft.class_1297 e = hit.method_17782();
        net.minecraft.class_1297 owner = method_24921();
        // Plays for any entity struck, before the type is checked.
        method_5783(net.minecraft.class_3417.field_24062, 1.2F, 0.8F);
        if (e instanceof RemnantEntity remnant) {
            // A Remnant loses its armor instead of being hooked.
            remnant.method_5643(method_48923().method_48811(this, owner), 2.0F);
            // Particles only when stripArmor returns a result.
            if (remnant.stripArmor(STRIP_TICKS) != null && method_37908() instanceof net.minecraft.class_3218 server) {
                server.method_14199(net.minecraft.class_2398.field_23114,
                        remnant.method_23317(), remnant.method_23318() + 1.0, remnant.method_23321(),
                        10, 0.3, 0.5, 0.3, 0.03);
            }
            setState(RETURNING);
        } else if (e instanceof net.minecraft.class_1309 living) {
            // Mobs with max health above 40, and both bosses, pull the owner instead of being
            // reeled.
            living.method_5643(method_48923().method_48811(this, owner), 2.0F);
            // Heavy mobs and bosses pull the owner to them; anything else is reeled in.
            pullOwner = living.method_6063() > 40.0F || living instanceof dev.remnants.entity.SoulKingEntity
                    || living instanceof dev.remnants.entity.CryptWardenEntity;
            // The id is stored before the state turns HOOKED, so a HOOKED tick always finds it
            // set.
            field_6011.method_12778(DATA_HOOKED, living.method_5628());
            setState(HOOKED);
        } else {
            // Anything else just sends the hook back.
            setState(RETURNING);
        }
    }

    @Override
    protected boolean method_26958(net.minecraft.class_1297 e) {
        net.minecraft.class_1297 owner = method_24921();
        // Never hits its owner or another tether.
        if (e == owner || e instanceof SoulTetherEntity) return false;
        return super.method_26958(e);
    }

    @Override
    public boolean method_31746() {
        return false;
    }

    @Override
    public boolean method_5640(double distance) {
        // Rendered within 96 blocks; the distance given is squared.
        return distance < 96.0 * 96.0;
    }

    @Override
    public void method_5650(net.minecraft.class_1297.class_5529 reason) {
        // Tell the tether item this hook is gone.
        if (!method_37908().field_9236 && method_24921() != null) {
            // Server-side only, and before super, while the owner is still reachable.
            dev.remnants.item.SoulTetherItem.forget(method_24921().method_5667(), this);
        }
        super.method_5650(reason);
    }
}
