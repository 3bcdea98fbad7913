package dev.remnants.client.anim;

import dev.remnants.client.fx.CombatFx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Secondary motion: the parts a body drags through the air after it.
 *
 * <p>Each link is a spring-damper on a part's X and Z rotation, driven by the
 * body's own motion. The result is added to the part's current rotation, so it
 * composes with whatever pose was set before it.</p>
 *
 * <p>Forward speed and turn rate are measured per entity from its actual
 * displacement, not passed in. {@link #wind} gives the chain something to do
 * when standing still.</p>
 *
 * <p>Integration runs in fixed substeps of world ticks, so the dynamics are
 * the same at any framerate.</p>
 */
@Environment(EnvType.CLIENT)
public final class SecondaryMotion {

    /**
     * Links update in list order, so a parent listed earlier hands its child the swing from the
     * same substep. A parent listed later hands over last substep's value.
     */
    private final List<Link> links = new ArrayList<>();
    /** Per tracked entity, per link: {@code ax az vx vz}. */
    private final Map<Integer, State> states = new HashMap<>();

    private float windAmp, windRate;
    /**
     * Shared by all entities driven through this instance, and cleared after the next apply that
     * advances time.
     */
    private float extraSpeed, extraTurn;

    /**
     * Append a link.
     *
     * @param k      spring stiffness, per tick²
     * @param c      damping, per tick
     * @param move   displacement per blocks/tick of forward speed
     * @param fall   displacement per blocks/tick of downward velocity
     * @param turn   displacement per degree/tick of yaw rate
     * @param lag    how hard it holds against the body's pitch and twist
     * @param follow how much of the parent link's swing it adds
     */
    public SecondaryMotion link(String bone, String parent, float k, float c,
                                float move, float fall, float turn, float lag,
                                float follow, float minX, float maxX, float maxZ) {
        // anchor is a one-element array so that anchor() can set it after the record is built.
        // Only the first two gains are read.
        links.add(new Link(bone, parent, k, c, move, fall, turn, lag, follow,
                minX, maxX, maxZ, new float[3], new String[1]));
        return this;
    }

    /**
     * Couple the last added link to another part's rotation, so it swings
     * with the lag of that part's movement instead of only the body's heading.
     *
     * @param bone  name of the part whose rotation is followed
     * @param gainX response to that part's lagging X and Z rotation
     * @param gainZ response to that part's lagging Y rotation, added to the X swing
     */
    public SecondaryMotion anchor(String bone, float gainX, float gainZ) {
        // Needs at least one link already added.
        Link l = links.get(links.size() - 1);
        l.anchor[0] = bone;
        l.gains[0] = gainX;
        l.gains[1] = gainZ;
        return this;
    }

    /** A continuous sway, present even at rest (0 = off). */
    public SecondaryMotion wind(float amplitude, float rate) {
        this.windAmp = amplitude;
        this.windRate = rate;
        return this;
    }

    /**
     * Feed speed the entity does not itself translate with. Consumed by the
     * next {@link #apply} that advances time.
     */
    public void drive(float speed, float turnRate) {
        this.extraSpeed = speed;
        this.extraTurn = turnRate;
    }

    /**
     * Advance and apply. Every output is added to the parts' rotations, never
     * set, so it composes with whatever the rest of the frame did to them.
     *
     * @param calm scale on all spring targets
     */
    public void apply(net.minecraft.class_1309 caster, float age, float delta,
                      float pitch, float turn, float calm,
                      Map<String, net.minecraft.class_630> parts) {
        if (!CombatFx.isLive(caster)) return;
        // State arrays are sized to the links present now, so all links must be added before the
        // first apply.
        State s = states.computeIfAbsent(caster.method_5628(), id -> new State(links.size()));
        double px = net.minecraft.class_3532.method_16436(delta, caster.field_6014, caster.method_23317());
        double py = net.minecraft.class_3532.method_16436(delta, caster.field_6036, caster.method_23318());
        double pz = net.minecraft.class_3532.method_16436(delta, caster.field_5969, caster.method_23321());
        float yaw = net.minecraft.class_3532.method_17821(delta, caster.field_6220, caster.field_6283);

        // first sight or a jump in time: restart motion tracking from here, so
        // the gap is not read as velocity
        if (!s.started || age < s.age || age - s.age > 10f) {
            s.reset(age, px, py, pz, yaw, pitch, turn);
            // Pruning runs only on a restart once more than 64 are tracked. It drops ids the
            // caster's world no longer finds.
            if (states.size() > 64) {
                states.keySet().removeIf(id -> caster.method_37908().method_8469(id) == null);
            }
        }
        // Capped at 2 ticks so a long frame cannot pump the springs.
        float gap = age - s.age, dt = Math.min(2f, gap);
        if (dt > 0.0001f) {
            double vx = (px - s.px) / gap, vy = (py - s.py) / gap, vz = (pz - s.pz) / gap;
            float fx = -net.minecraft.class_3532.method_15374(yaw * (float) (Math.PI / 180));
            float fz = net.minecraft.class_3532.method_15362(yaw * (float) (Math.PI / 180));
            // Speed along the facing direction, in blocks per tick. Moving backwards gives a
            // negative value.
            float fwd = (float) (vx * fx + vz * fz) + extraSpeed;
            // The yaw change is wrapped before dividing, so crossing ±180 does not read as a huge
            // turn rate.
            float yawRate = net.minecraft.class_3532.method_15393(yaw - s.yaw) / gap + extraTurn;

            // snapshot anchor rotations; a newly seen anchor starts its lagged
            // copy at the current pose
            float[][] a = new float[links.size()][];
            for (int i = 0; i < links.size(); i++) {
                String b = links.get(i).anchor[0];
                net.minecraft.class_630 p = b == null ? null : parts.get(b);
                a[i] = p == null ? null : new float[]{p.field_3654, p.field_3675, p.field_3674};
                if (a[i] != null && !s.anchored[i]) {
                    s.anchored[i] = true;
                    System.arraycopy(a[i], 0, s.lagA[i], 0, 3);
                }
            }

            // fixed substeps of at most half a tick
            for (float rem = dt; rem > 0.0001f; rem -= 0.5f) {
                float h = Math.min(0.5f, rem);
                float lp = 0.35f, lt = 0.35f;
                // The lagged pitch and twist close 35% of their gap per tick. Their terms below
                // are nonzero only while pitch or twist is changing.
                s.lagPitch += (pitch - s.lagPitch) * Math.min(1f, lp * h);
                s.lagTwist += (turn - s.lagTwist) * Math.min(1f, lt * h);

                for (int i = 0; i < links.size(); i++) {
                    Link l = links.get(i);
                    int pi = l.parentIndex(links);
                    // Only downward velocity counts, and a fall raises tx.
                    float tx = l.move * fwd - l.fall * (float) Math.min(0, vy) + l.lag * (s.lagPitch - pitch);
                    float tz = -l.turn * yawRate + l.lag * (s.lagTwist - turn) * 0.6f;
                    if (a[i] != null) {
                        float[] lg = s.lagA[i], cur = a[i];
                        for (int j = 0; j < 3; j++)
                            lg[j] += (cur[j] - lg[j]) * Math.min(1f, 0.3f * h);
                        tx += l.gains[0] * (lg[0] - cur[0]) + l.gains[1] * (lg[1] - cur[1]);
                        tz += l.gains[0] * (lg[2] - cur[2]);
                    }
                    if (windAmp > 0f) {
                        // Phase at the end of this substep. The i-based offsets keep links out of
                        // step with one another.
                        float w = (age - rem + h) * windRate + i * 1.7f;
                        tx += windAmp * (net.minecraft.class_3532.method_15374(w) + 0.5f * net.minecraft.class_3532.method_15374(w * 2.3f + 1.1f));
                        tz += windAmp * 0.6f * net.minecraft.class_3532.method_15374(w * 1.3f + i * 0.9f);
                    }
                    if (pi >= 0) {
                        tx += l.follow * s.ax[pi];
                        tz += l.follow * s.az[pi];
                    }
                    // calm scales the target before the clamp, so the limits still hold at any
                    // calm.
                    tx = net.minecraft.class_3532.method_15363(tx * calm, l.minX, l.maxX);
                    tz = net.minecraft.class_3532.method_15363(tz * calm, -l.maxZ, l.maxZ);

                    // Velocity is updated first, then position uses the new velocity.
                    s.vx[i] += (l.k * (tx - s.ax[i]) - l.c * s.vx[i]) * h;
                    s.vz[i] += (l.k * (tz - s.az[i]) - l.c * s.vz[i]) * h;
                    // Position may run 0.2 past the target limits, which lets the spring overshoot
                    // a little but keeps it bounded.
                    s.ax[i] = net.minecraft.class_3532.method_15363(s.ax[i] + s.vx[i] * h, l.minX - 0.2f, l.maxX + 0.2f);
                    s.az[i] = net.minecraft.class_3532.method_15363(s.az[i] + s.vz[i] * h, -l.maxZ - 0.2f, l.maxZ + 0.2f);
                }
            }
            extraSpeed = 0f;
            extraTurn = 0f;
            s.age = age; s.px = px; s.py = py; s.pz = pz; s.yaw = yaw;
        }

        for (int i = 0; i < links.size(); i++) {
            net.minecraft.class_630 b = parts.get(links.get(i).bone);
            if (b != null) {
                // Added to the part, never set, so earlier pose work survives.
                b.field_3654 += s.ax[i];
                b.field_3674 += s.az[i];
            }
        }
    }

    /** @param gains weights for the anchor coupling: X/Z lag, then Y lag */
    @Environment(EnvType.CLIENT)
    private record Link(String bone, String parent,
                        float k, float c, float move, float fall, float turn,
                        float lag, float follow, float minX, float maxX, float maxZ,
                        float[] gains, String[] anchor) {
        int parentIndex(List<Link> all) {
            // Returns -1 when there is no parent or no link has that bone name.
            if (parent == null) return -1;
            for (int i = 0; i < all.size(); i++) if (all.get(i).bone.equals(parent)) return i;
            return -1;
        }
    }

    @Environment(EnvType.CLIENT)
    private static final class State {
        final float[] ax, az, vx, vz;
        final float[][] lagA;
        final boolean[] anchored;
        boolean started;
        float age, yaw, lagPitch, lagTwist;
        double px, py, pz;

        State(int n) {
            ax = new float[n]; az = new float[n]; vx = new float[n]; vz = new float[n];
            lagA = new float[n][3]; anchored = new boolean[n];
        }

        void reset(float age, double px, double py, double pz, float yaw, float pitch, float turn) {
            started = true;
            this.age = age; this.px = px; this.py = py; this.pz = pz;
            this.yaw = yaw; lagPitch = pitch; lagTwist = turn;
        }
    }
}
