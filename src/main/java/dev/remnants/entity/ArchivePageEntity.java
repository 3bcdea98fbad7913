/*
 * Flying hostile mob whose server-side AI step runs a small state machine each tick: past its
 * lifespan it crumbles, otherwise it drops invalid targets, then either finishes an active dash,
 * wanders when it has no target, starts a new dash when close enough, or picks a fresh point
 * around the target. Three counters carry state between ticks: dashCooldown gates new dashes,
 * dashTicks counts down the current one, and repath spaces out new move destinations. The dashing
 * flag is synced data, so the client-side flap animation can speed up during a dash.
 */
package dev.remnants.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1331;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1407;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

/**
 * A small flying page that circles its target and attacks with short,
 * fast dashes. It takes no fall damage, takes double damage from fire,
 * and crumbles after {@link #LIFE} ticks.
 */
public class ArchivePageEntity extends class_1588 {
    /**
     * Synced to clients so flap() can read the dash state; in this class only the AI step sets it.
     */
    private static final class_2940<Boolean> DATA_DASHING =
        class_2945.method_12791(ArchivePageEntity.class, class_2943.field_13323);
    /**
     * Age limit in ticks; the AI crumbles the page on the first tick its age exceeds this, about
     * 40 seconds at 20 ticks per second.
     */
    public static final int LIFE = 800;
    /**
     * Base wait between dash starts; each dash adds a random 0 to 14, and the cooldown keeps
     * counting down during the dash itself, so dash starts are 25 to 39 ticks apart.
     */
    public static final int DASH_COOLDOWN = 25;
    public static final int DASH_TICKS = 10;
    public static final float CUT = 3.0F;

    /**
     * Starts at 20, so a freshly spawned page waits at least 20 ticks before its first dash.
     */
    private int dashCooldown = 20;
    private int dashTicks;
    /**
     * Zero at spawn, so the first AI tick sets a move destination at once; it is reset to 30 while
     * wandering and 8 to 15 while circling.
     */
    private int repath;

    public ArchivePageEntity(class_1299<? extends ArchivePageEntity> type, class_1937 level) {
        super(type, level);
        // Flight move control with gravity off, so the page hovers between destinations instead of
        // dropping.
        this.field_6207 = new class_1331(this, 20, true);
        this.method_5875(true);
        this.field_6194 = 2;
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1588.method_26918()
            .method_26868(class_5134.field_23716, 8.0)
            .method_26868(class_5134.field_23720, 0.6)
            .method_26868(class_5134.field_23719, 0.35)
            .method_26868(class_5134.field_23721, CUT)
            .method_26868(class_5134.field_23717, 32.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(DATA_DASHING, false);
    }

    public boolean isDashing() { return field_6011.method_12789(DATA_DASHING); }

    protected class_1408 method_5965(class_1937 level) {
        class_1407 nav = new class_1407(this, level);
        nav.method_6332(false);
        nav.method_6354(true);
        return nav;
    }

    protected void method_5959() {
        // Priority 1 retaliates against whoever hurts the page, except archivists; priority 2
        // hunts players and needs line of sight.
        field_6185.method_6277(1, new class_1399(this, ArchivistEntity.class));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        // The cast relies on this AI step running only in the server world.
        class_3218 level = (class_3218) method_37908();
        if (field_6012 > LIFE) {
            crumble(level);
            return;
        }
        if (dashCooldown > 0) dashCooldown--;

        class_1309 target = method_5968();
        // Dead targets and players in creative or spectator mode are dropped, and the stored
        // target is cleared too, so the target goals can choose again.
        if (target != null && (!target.method_5805()
            || target instanceof class_1657 p && (p.method_7337() || p.method_7325()))) {
            target = null;
            method_5980(null);
        }

        // During a dash the page keeps the velocity set when the dash began and returns early, so
        // no move destination overrides it.
        if (dashTicks > 0) {
            dashTicks--;
            // A hit counts when the page's box, grown by 0.3 on each side, touches the target's
            // box; it ends the dash and bounces the page back at 40% of its speed, reversed.
            if (target != null && method_5829().method_1014(0.3D).method_994(target.method_5829())) {
                method_6121(target);
                dashTicks = 0;
                method_18799(method_18798().method_1021(-0.4D));
            }
            // Clears the synced flag whether the dash ran out or connected.
            if (dashTicks == 0) this.field_6011.method_12778(DATA_DASHING, false);
            return;
        }

        // With no target it drifts to a random point up to 3 blocks away horizontally and 1 block
        // vertically, once every 30 ticks.
        if (target == null) {
            if (--repath <= 0) {
                repath = 30;
                class_243 wander = method_19538().method_1031(
                    (field_5974.method_43058() - 0.5D) * 6.0D,
                    (field_5974.method_43058() - 0.5D) * 2.0D,
                    (field_5974.method_43058() - 0.5D) * 6.0D);
                this.field_6207.method_6239(wander.field_1352, wander.field_1351, wander.field_1350, 0.6D);
            }
            return;
        }

        double dist = method_5739(target);
        // A dash needs the cooldown spent, the target within 7 blocks and in line of sight.
        if (dashCooldown <= 0 && dist < 7.0D && method_6057(target)) {
            // Aims at 60% of the target's height, e.g. 1.08 above the feet of a target 1.8 tall,
            // and launches along that unit vector at 0.75 blocks per tick.
            class_243 to = target.method_19538().method_1031(0, target.method_17682() * 0.6D, 0)
                .method_1020(method_19538()).method_1029();
            method_18799(to.method_1021(0.75D));
            dashTicks = DASH_TICKS;
            dashCooldown = DASH_COOLDOWN + field_5974.method_43048(15);
            this.field_6011.method_12778(DATA_DASHING, true);
            method_5783(class_3417.field_17481, 1.0F, 1.6F);
            return;
        }

        // Circle the target at a random angle and distance.
        if (--repath <= 0) {
            // New orbit point every 8 to 15 ticks: a random angle, a radius of 2.5 to 4.5 and a
            // height of 0 to 1.5 above the target's eyes.
            repath = 8 + field_5974.method_43048(8);
            double angle = field_5974.method_43058() * Math.PI * 2.0D;
            double radius = 2.5D + field_5974.method_43058() * 2.0D;
            double height = field_5974.method_43058() * 1.5D;
            this.field_6207.method_6239(
                target.method_23317() + Math.cos(angle) * radius,
                target.method_23320() + height,
                target.method_23321() + Math.sin(angle) * radius,
                1.0D);
        }
        method_5988().method_6226(target, 30.0F, 30.0F);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Client-only trail, shown on about one tick in five.
        if (method_37908().field_9236 && field_5974.method_43048(5) == 0) {
            method_37908().method_8406(class_2398.field_11215, method_23317(), method_23318() + 0.3D, method_23321(),
                0.0D, 0.05D, 0.0D);
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Fire-tagged damage is doubled before normal handling, so 3 fire damage becomes 6.
        if (source.method_48789(class_8103.field_42246)) amount *= 2.0F;
        return super.method_5643(source, amount);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        // The paper burst is spawned through the server world, so nearby clients see it.
        if (method_37908() instanceof class_3218 level) {
            level.method_14199(new class_2392(
                    class_2398.field_11218, new class_1799(class_1802.field_8407)),
                method_23317(), method_23318() + 0.3D, method_23321(), 10, 0.2D, 0.2D, 0.2D, 0.08D);
        }
    }

    /**
     * Called by the AI when the lifespan ends; it discards the page rather than killing it, so the
     * death handler above does not run.
     */
    public void crumble(class_3218 level) {
        // Falls apart into paper once its lifespan is over.
        level.method_14199(new class_2392(
                class_2398.field_11218, new class_1799(class_1802.field_8407)),
            method_23317(), method_23318() + 0.3D, method_23321(), 12, 0.2D, 0.2D, 0.2D, 0.06D);
        method_5783(class_3417.field_17481, 0.8F, 0.5F);
        method_31472();
    }

    /** Wing flap phase for the renderer; flaps faster while dashing. */
    public float flap(float partialTick) {
        // Sine of age times a rate of 0.7, or 1.6 while dashing, giving a value from -1 to 1;
        // partialTick smooths it between ticks.
        return class_3532.method_15374((field_6012 + partialTick) * (isDashing() ? 1.6F : 0.7F));
    }

    /**
     * Falls never hurt, and the fall handler does nothing.
     */
    public boolean method_5747(float distance, float multiplier, class_1282 source) { return false; }
    protected void method_5623(double y, boolean onGround, class_2680 state, class_2338 pos) { }
    /**
     * Counts archivists and other pages as teammates on top of the default check.
     */
    @Override public boolean method_5722(class_1297 other) { return other instanceof ArchivistEntity || other instanceof ArchivePageEntity || super.method_5722(other); }

    protected class_3414 method_5994()  { return class_3417.field_17481; }
    protected class_3414 method_6011(class_1282 source) { return class_3417.field_17481; }
    protected class_3414 method_6002()    { return class_3417.field_17482; }
    public float method_6017()         { return 1.3F + field_5974.method_43057() * 0.3F; }

    public boolean method_5974(double distance) { return true; }

    /**
     * Only the default data is written; dashCooldown, dashTicks and repath are not saved and
     * restart at their initial values after a reload.
     */
    @Override public void method_5652(class_2487 tag) { super.method_5652(tag); }
    @Override public boolean method_31746() { return false; }
}
