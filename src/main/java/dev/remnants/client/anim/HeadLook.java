package dev.remnants.client.anim;

import dev.remnants.client.fx.CombatFx;
import dev.remnants.client.fx.ModelPoints;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * Turns a bone chain toward a target and writes the result back into the bones. Look state lives
 * per entity and per rig, and it is smoothed over time so the head never jumps.
 */
@Environment(EnvType.CLIENT)
public final class HeadLook {

    /**
     * One look-capable limb's skinning profile.
     *
     * <p>By default the whole turn lands in the last bone in the chain. A pose
     * that sets a bone's rotation outright would lose anything added on top of
     * it, so {@link #shares} spreads the world-space turn along the chain by hand
     * instead, sparing those bones.</p>
     */
    @Environment(EnvType.CLIENT)
    public static final class Rig {
        /**
         * Ordered from root to leaf. Null entries are skipped both when reading the orientation
         * and when turning.
         */
        final net.minecraft.class_630[] chain;
        /**
         * Running shares are summed along the chain and capped at 1. With shares {0.5, 0.5}, the
         * first bone takes half the turn and the second takes the rest.
         */
        final float[] share;
        float eyeX, eyeY, eyeZ;
        float maxYaw = 70f, maxUp = 40f, maxDown = 45f;
        float speed = 9f, glance = 10f;
        /**
         * Fills the low 3 bits of the state key, so only slots 0 to 7 stay distinct for one
         * entity.
         */
        int slot;

        /** Chain from root to leaf; the leaf takes the whole turn until
         *  {@link #shares} says otherwise. */
        public Rig(net.minecraft.class_630... chain) {
            this.chain = chain;
            // default: all in the leaf, 1.0 = full world-space turn
            this.share = new float[chain.length];
            // The chain needs at least one bone, or this index is out of range.
            this.share[chain.length - 1] = 1f;
        }

        /** Per-bone turn shares, taken from {@code yaw}; {@code pitch} is not read.
         *  Keep the ones your pose owns absolutely at 0. */
        public Rig shares(float[] yaw, float[] pitch) {
            // The yaw array must hold at least chain.length entries, or arraycopy throws.
            System.arraycopy(yaw, 0, share, 0, chain.length);
            return this;
        }

        /** Eye position relative to the chain; used to turn a target's position
         *  into an aim direction. */
        public Rig eye(float x, float y, float z) {
            eyeX = x; eyeY = y; eyeZ = z;
            return this;
        }

        /** Degrees off rest yaw straight ahead, ±up, +pitch down. */
        public Rig limits(float yaw, float up, float down) {
            maxYaw = yaw; maxUp = up; maxDown = down;
            return this;
        }

        /**
         * Spring rate for both yaw and pitch, per second. At 9 and one tick (0.05 s), the leftover
         * decays by exp(-0.45), about 0.64.
         */
        public Rig speed(float dps) {
            speed = dps;
            return this;
        }

        /** Blocks within which the active player is looked at without anyone
         *  targeting them. 0 disables it. */
        public Rig glance(float blocks) {
            glance = blocks;
            return this;
        }

        public net.minecraft.class_630[] chain() { return chain; }

        /** Keeps this rig's state apart from other rigs on the same entity. */
        public Rig slot(int key) {
            slot = key;
            return this;
        }
    }

    public static Look apply(
            net.minecraft.class_1309 e, float age, float weight, Rig rig,
            float fbYaw, float fbPitch) {
        // Non-live entities get a zero look, untouched bones and no state update.
        if (!CombatFx.isLive(e)) return Look.NONE;
        float pt = age - e.field_6012;
        float bodyYaw = net.minecraft.class_3532.method_17821(
                pt, e.field_6220, e.field_6283);
        // current orientation of the chain, read straight from its bones
        org.joml.Quaternionf q = orientation(rig);
        // where the rig is rendered aiming: the basis the pose owns, at any weight
        org.joml.Vector3f lf = q.transform(new org.joml.Vector3f(0, 0, -1f));
        // The rest forward vector (0,0,-1) gives 0°. A forward of (-1,0,0) gives atan2(1, 0),
        // which is 90°.
        float animYaw = (float) Math.toDegrees(Math.atan2(-lf.x, -lf.z));
        // Clamped so float error just past ±1 cannot make asin return NaN.
        float animPitch = (float) Math.toDegrees(Math.asin(
                net.minecraft.class_3532.method_15363(lf.y, -1f, 1f)));

        // key by rig as well, with the rig's own start seeded to where the pose
        // rests: one entity animates both a pose and a rig, and neither may jump
        float[] s = STATE.computeIfAbsent(((long) e.method_5628() << 3) | rig.slot,
                k -> {
                    // Nine slots, indexed by the constants Y through TA.
                    float[] n = new float[9];
                    n[Y] = bodyYaw + animYaw;
                    n[P] = animPitch;
                    n[W] = weight;
                    n[A] = age;
                    // -1 means no remembered target. target() only follows s[TG] when it is >= 0.
                    n[TG] = -1;
                    return n;
                });
        // Converts ticks to seconds, capping the gap at 4 ticks (0.2 s) so a stall cannot fling
        // the spring. A backwards age gives 0, which skips integration.
        float dt = net.minecraft.class_3532.method_15363(age - s[A], 0f, 4f) / 20f;
        s[A] = age;
        // stamp recency so the cache can prune the dead rather than wipe it:
        // a wipe would re-seed every live entity and snap it to rest angle
        s[SEEN] = System.currentTimeMillis() % 1_000_000L;

        // where the head turns to this frame: a named target first, then the
        // active player within the rig's glance distance, else free look
        class_243 tPos = target(e, pt, rig, s, age);

        float tYaw, tPitch;
        if (tPos != null) {
            // eye resolved through the rig's bones rather than the entity's eye height
            class_243 eyes = ModelPoints.world(
                    e, pt, rig.eyeX, rig.eyeY, rig.eyeZ, rig.chain);
            double dx = tPos.field_1352 - eyes.field_1352;
            double dy = tPos.field_1351 - eyes.field_1351;
            double dz = tPos.field_1350 - eyes.field_1350;
            double flat = Math.sqrt(dx * dx + dz * dz);
            // degenerate offsets (target exactly at the eye, or dead above) have
            // no horizontal direction: keep the last heading
            tYaw = flat < 0.05 ? s[Y] : (float) (class_3532.method_15349(dz, dx)
                    * 57.295776F) - 90f;
            // Pitch is kept only when both the horizontal and vertical offsets are tiny. A target
            // straight overhead still yields a pitch, which is then clamped to maxUp.
            tPitch = flat < 0.05 && Math.abs(dy) < 0.05
                    ? s[P] : (float) -(class_3532.method_15349(dy, flat)
                    * 57.295776F);
        } else {
            // free look: the given head angles, laid over the body's heading
            tYaw = bodyYaw + net.minecraft.class_3532.method_15393(fbYaw);
            tPitch = net.minecraft.class_3532.method_15393(fbPitch);
        }

        // keep the yaw goal within the limit, relative to the body. when the
        // target crosses to the far side while the head is already well turned
        // the other way, hold at the limit on the current side instead of
        // sweeping across the whole arc
        float cur = s[Y];
        float goal = net.minecraft.class_3532.method_15393(tYaw - bodyYaw);
        float reach = net.minecraft.class_3532.method_15393(cur - bodyYaw);
        // Example with maxYaw 70: the head sits at +50 and the goal is -100. The goal exceeds 70,
        // the signs differ and 50 > 35, so the goal becomes +70.
        if (Math.abs(goal) > rig.maxYaw && Math.signum(goal) != Math.signum(reach)
                && Math.abs(reach) > rig.maxYaw * 0.5f) {
            goal = Math.copySign(rig.maxYaw, reach);
        }
        goal = net.minecraft.class_3532.method_15363(goal, -rig.maxYaw, rig.maxYaw);
        tYaw = bodyYaw + goal;
        // Negative pitch looks up, so the allowed range is -maxUp to +maxDown.
        tPitch = net.minecraft.class_3532.method_15363(tPitch, -rig.maxUp, rig.maxDown);

        // With no time passed, the state stays as is, but the stored look is still applied to the
        // bones below.
        if (dt > 0f) {
            // spring toward the goal's nearest equivalent to the stored angle,
            // so it never unwinds the long way around
            float targetYaw = s[Y] + net.minecraft.class_3532.method_15393(
                    tYaw - s[Y]);
            spring(s, Y, YV, targetYaw, rig.speed, dt);
            spring(s, P, PV, tPitch, rig.speed, dt);
            // Weight moves at most 3 per second, so fading from 0 to 1 takes about a third of a
            // second.
            s[W] += net.minecraft.class_3532.method_15363(
                    weight - s[W], -dt * 3f, dt * 3f);
        }

        // the look as a full orientation, faded in by weight and spread along the chain
        float lookYaw = net.minecraft.class_3532.method_15363(
                net.minecraft.class_3532.method_15393(s[Y] - bodyYaw),
                -rig.maxYaw, rig.maxYaw);
        float lookPitch = s[P];
        org.joml.Quaternionf look = aim(q, lf, animYaw, animPitch, lookYaw, lookPitch);
        // Slerps from identity by the clamped weight. At weight 0 the bones keep the pose exactly.
        org.joml.Quaternionf partial = new org.joml.Quaternionf().slerp(
                look, net.minecraft.class_3532.method_15363(s[W], 0f, 1f));
        turn(rig, partial);

        prune();
        // reported direction blends back to the animation's own heading, so
        // weight cannot switch between two different answers mid-transition
        float w = s[W];
        // Example: w 0.25, lookYaw 40, animYaw 0 reports a yaw of 10.
        return new Look(lookYaw * w + animYaw * (1f - w),
                lookPitch * w + animPitch * (1f - w));
    }

    /**
     * Slots of each state array: angles, velocities, weight, last age, last-seen stamp, and the
     * remembered target id with the age it was seen.
     */
    private static final int Y = 0, P = 1, YV = 2, PV = 3, W = 4, A = 5, SEEN = 6, TG = 7, TA = 8;
    /** Ticks to keep following the last named target after the entity stops
     *  naming it. */
    private static final float STICKY = 40f;

    /**
     * Plain HashMap with no locking, so every apply call must stay on one thread.
     */
    private static final java.util.Map<Long, float[]> STATE = new java.util.HashMap<>();

    private HeadLook() {}

    /** Where the head is turning to this frame, or null for free look. */
    private static class_243 target(
            net.minecraft.class_1309 e, float pt, Rig rig, float[] s, float age) {
        // an entity whose AI has resolved a target names it by id
        net.minecraft.class_1297 t = null;
        // Only LookTarget entities can name a target. A negative id names none.
        if (e instanceof dev.remnants.entity.LookTarget lt) {
            int id = lt.lookTargetId();
            if (id >= 0) {
                t = e.method_37908().method_8469(id);
                // remember a live target so it can still be followed briefly
                if (t != null && t.method_5805()) {
                    // Stored as float, so an id stays exact up to 2^24.
                    s[TG] = id;
                    s[TA] = age;
                } else t = null;
            }
            // no target named this tick: keep following the last one for a
            // while, as long as it is still loaded and alive
            if (t == null && s[TG] >= 0f && age - s[TA] < STICKY) {
                t = e.method_37908().method_8469((int) s[TG]);
                if (t != null && !t.method_5805()) t = null;
            }
        }
        if (t != null) return t.method_5836(pt);

        // no AI target: glance at the active player when close enough. an entity
        // that does not implement LookTarget only ever looks at the player
        net.minecraft.class_1657 me = net.minecraft.class_310.method_1551().field_1724;
        // Squared distances are compared: a glance of 10 means within 100.
        if (rig.glance > 0f && me != null && !me.method_7325()
                && me.method_37908() == e.method_37908()
                && me.method_5858(e) < rig.glance * rig.glance) {
            return me.method_5836(pt);
        }
        return null;
    }

    /** @return the rig's current orientation, composed from its chain bones. */
    private static org.joml.Quaternionf orientation(Rig rig) {
        // Identity when the chain is empty or all null.
        org.joml.Quaternionf o = new org.joml.Quaternionf();
        for (net.minecraft.class_630 p : rig.chain)
            if (p != null) o.mul(local(p));
        return o;
    }

    /**
     * The full look orientation: {@code lookYaw}/{@code lookPitch} are where the head
     * points, while the pose's own tilt relative to its yaw/pitch is carried over.
     * Near straight up or down, where yaw/pitch degenerate, it blends to the
     * shortest-arc swing instead.
     */
    static org.joml.Quaternionf aim(
            org.joml.Quaternionf q, org.joml.Vector3f lf, float animYaw, float animPitch,
            float lookYaw, float lookPitch) {
        org.joml.Quaternionf bone = new org.joml.Quaternionf()
                .rotationY(lookYaw * ((float) Math.PI / 180f))
                .rotateX(lookPitch * ((float) Math.PI / 180f));
        // shortest arc from the current aim to the look direction, twist-free
        org.joml.Quaternionf swing = new org.joml.Quaternionf().rotationTo(
                lf, bone.transform(new org.joml.Vector3f(0, 0, -1f)));
        // how close the current aim is to vertical: 0 below 0.9, 1 from 0.98
        float up = net.minecraft.class_3532.method_15363(
                (Math.abs(lf.y) - 0.9f) / 0.08f, 0f, 1f);
        // Fully vertical, where yaw is meaningless, so only the swing is used.
        if (up >= 1f) return swing;
        // the pose's orientation relative to its own yaw/pitch
        org.joml.Quaternionf restRig = new org.joml.Quaternionf()
                .rotationY(animYaw * ((float) Math.PI / 180f))
                .rotateX(animPitch * ((float) Math.PI / 180f));
        // conjugate() and mul() change restRig in place. The twist is restRig⁻¹·q.
        org.joml.Quaternionf twist = restRig.conjugate().mul(q);
        // bone.mul changes bone, so swing has to be built from bone before this line. turn =
        // bone·twist·q⁻¹.
        org.joml.Quaternionf turn = bone.mul(twist).mul(new org.joml.Quaternionf(q).conjugate());
        // Smoothstep 3u² - 2u³ on up. turn.slerp changes turn in place.
        return up <= 0f ? turn : turn.slerp(swing, up * up * (3f - 2f * up));
    }

    /** Critically damped spring toward a target, stable at any frame time.
     *  {@code x}/{@code v} index state SLOTS, not values in the array. */
    private static void spring(float[] s, int x, int v, float goal, float w, float dt) {
        // This is the exact solution of the critically damped spring over dt, so large steps
        // cannot diverge. Example: w 9, dt 0.05, v 0, offset 10 gives offset 9.25 and velocity
        // -25.8.
        float k = s[x] - goal;
        float dv = (s[v] + w * k) * dt;
        float f = (float) Math.exp(-w * dt);
        s[v] = (s[v] - w * dv) * f;
        s[x] = goal + (k + dv) * f;
    }

    /**
     * Local rotation of a chain segment, in euler order z*y*x,
     * matching {@link #rotate} so the read and the write are exact inverses.
     */
    private static org.joml.Quaternionf local(net.minecraft.class_630 p) {
        // Fields are passed to JOML rotationZYX as its Z, Y and X angles, in that order.
        return new org.joml.Quaternionf().rotationZYX(p.field_3674, p.field_3675, p.field_3654);
    }

    /**
     * Distribute a world-space turn up the chain. Each bone takes the additional
     * turn it now must contribute; bones with a zero share are carried along
     * without being twisted, so whatever rotation they hold survives.
     *
     * <p>Carried bones still count toward the running parent orientation.</p>
     */
    static void turn(Rig rig, org.joml.Quaternionf total) {
        org.joml.Quaternionf parent = new org.joml.Quaternionf();
        org.joml.Quaternionf granted = new org.joml.Quaternionf();
        float frac = 0f;

        for (int i = 0; i < rig.chain.length; i++) {
            net.minecraft.class_630 p = rig.chain[i];
            if (p == null) continue;
            if (rig.share[i] != 0f) {
                // Only sharing bones advance the running fraction. Zero-share bones neither take
                // nor consume any of the turn.
                frac += rig.share[i];
                org.joml.Quaternionf slice = new org.joml.Quaternionf()
                        .slerp(total, Math.min(1f, frac));
                // what this bone needs on TOP of what the bones before it already gave
                org.joml.Quaternionf extra = new org.joml.Quaternionf(slice).mul(new org.joml.Quaternionf(granted)
                        .conjugate());
                rotate(p, parent, extra);
                // granted changes only at sharing bones.
                granted = slice;
            }
            // Taken after rotate(), so later bones see this bone's new rotation.
            parent.mul(local(p));
        }
    }

    /**
     * Add a world-space turn to one bone on top of its CURRENT local rotation.
     *
     * <p>{@code parent} is the orientation of the chain above this bone; pass
     * identity for the root.</p>
     */
    static void rotate(net.minecraft.class_630 p, org.joml.Quaternionf parent,
                     org.joml.Quaternionf extra) {
        // bring the turn into the parent's frame, then apply it over the bone's
        // own rotation: total = Pinv * extra * P * R
        org.joml.Quaternionf total = new org.joml.Quaternionf(parent)
                .conjugate().mul(extra).mul(parent).mul(local(p));
        // Clamped for asin. At ±1 the ZYX decomposition hits gimbal lock, and X and Z are no
        // longer unique.
        float sy = net.minecraft.class_3532.method_15363(
                -2f * (total.x * total.z - total.w * total.y), -1f, 1f);
        // back to ZYX euler angles
        p.field_3654 = (float) Math.atan2(2f * (total.y * total.z + total.w * total.x),
                1f - 2f * (total.x * total.x + total.y * total.y));
        p.field_3675 = (float) Math.asin(sy);
        p.field_3674 = (float) Math.atan2(2f * (total.x * total.y + total.w * total.z),
                1f - 2f * (total.y * total.y + total.z * total.z));
    }

    /** The direction a head is turned, yaw first, in degrees. */
    @Environment(EnvType.CLIENT)
    public record Look(float yaw, float pitch) {
        public static final Look NONE = new Look(0f, 0f);
    }

    /** Drop stale entries once the cache grows large, so it stays bounded.
     *  Each entry is stamped with its last update time (SEEN), and only those
     *  not updated for ten seconds are dropped. Never a wholesale wipe: that
     *  re-seeds all live entities at once and snaps them to rest angle. */
    private static void prune() {
        // Below 96 entries nothing is pruned.
        if (STATE.size() < 96) return;
        float now = System.currentTimeMillis() % 1_000_000L;
        // 10,000 ms, which is ten seconds.
        // Both stamps lie in 0..1,000,000, so adding the wrap before the modulo gives the age even
        // when the clock has wrapped since the entry was stamped.
        STATE.values().removeIf(s -> (now - s[SEEN] + 1_000_000f) % 1_000_000f > 10_000f);
    }
}
