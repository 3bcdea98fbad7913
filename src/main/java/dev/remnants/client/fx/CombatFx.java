package dev.remnants.client.fx;

import dev.remnants.RemnantsConfig;
import dev.remnants.client.anim.BoneAnimations;
import dev.remnants.entity.KeenerEntity;
import dev.remnants.net.CombatCuePayload;
import dev.remnants.registry.ModParticles;
import dev.remnants.registry.ModSounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_7833;

/**
 * Client-side coordinator for the combat feeling. Receives {@link CombatCuePayload}
 * cues and drives hit-stop, impact stagger, telegraphs, cue-based sound and
 * screen shake.
 *
 * <p><b>Hit-stop without extra packets</b>: impact cues carry the freeze duration,
 * {@link #freeze} records the frozen window, and {@link #lag} answers how many
 * ticks of a clip this entity spent frozen. {@link #clipSeconds} subtracts that
 * number, so animations pause in sync. Combat logic is unaffected.
 */
@Environment(EnvType.CLIENT)
public final class CombatFx {

    /** frozen time ramps back to full speed over this many ticks. */
    public static final float CATCH_UP = 8f;

    /**
     * Each window is {start age, freeze ticks}. freeze appends them and drops a window once age
     * passes start + ticks + CATCH_UP + 1.
     */
    private static final Map<Integer, List<float[]>> FREEZES = new HashMap<>();     // id -> frozen windows {start, ticks}
    private static final Map<Integer, Integer> HURT_SEEN = new HashMap<>();          // id -> last handled age
    /**
     * The part of the key before '/' must parse as an int, because the housekeeping in tick parses
     * it back into an entity id.
     */
    private static final Map<String, Object[]> CURSORS = new HashMap<>();             // "id/slot" -> {clip, seconds}

    static final List<Telegraph> TELEGRAPHS = new ArrayList<>(); // live attack telegraphs
    static final List<float[]> SHOCKS = new ArrayList<>();       // shockwave entries, expire at s[4] + s[5]

    /** Telegraphs for which the "attack released" swing cue has already played. */
    private static final Set<Telegraph> SWUNG =
            Collections.newSetFromMap(new IdentityHashMap<>());
    /** entity -> clock time of its last windup cue (windup sound de-dupe). */
    private static final Map<Integer, Float> LAST_WINDUP = new HashMap<>();

    /**
     * impact caps trauma at 1 and tick takes 0.07 off per tick, so a full shake dies out in about
     * 15 ticks.
     */
    private static float trauma, traumaO;    // screen-shake intensity 0..1, and last tick's value
    private static float lastNow;            // detects the render clock jumping back

    private CombatFx() {}

    public static void register() {
        // feel particles — client-only factories
        ParticleFactoryRegistry.getInstance()
                .register(ModParticles.GLINT, GlintParticle.Provider::new);
        ParticleFactoryRegistry.getInstance()
                .register(ModParticles.BONE_SPARK, FxParticles.SparkProvider::new);
        ParticleFactoryRegistry.getInstance()
                .register(ModParticles.SOUL_DUST, FxParticles.DustProvider::new);
        VfxParticles.register();
        ClientPlayNetworking.registerGlobalReceiver(CombatCuePayload.TYPE,
                (payload, ctx) -> receive(payload));
        ClientTickEvents.END_CLIENT_TICK.register(CombatFx::tick);
        WorldRenderEvents.AFTER_ENTITIES.register(TelegraphRenderer::render);
    }

    /** render-world clock (game time + partial ticks). */
    static float now(float partial) {
        class_638 level = class_310.method_1551().field_1687;
        // The modulo keeps the clock under 1,000,000, where a float still resolves a sixteenth of
        // a tick for the partial. The wrap makes the clock jump back, which tick treats like a new
        // world and clears timed state.
        return level == null ? 0 : (level.method_8510() % 1_000_000L) + partial;
    }

    private static void receive(CombatCuePayload p) {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null) return;
        RemnantsConfig cfg = RemnantsConfig.get();
        switch (p.cue()) {
            case 0 -> {
                if (cfg.telegraphs)
                    level.method_8406(ModParticles.GLINT, p.x(), p.y(), p.z(), p.strength(), 0, 0);
                play(p.x(), p.y(), p.z(), ModSounds.COMBAT_GLINT, 0.35f, 1f);
            }
            // Cue numbers 1 to 3 become the telegraph shape. The duration is clamped to at least 1
            // so end() always lies after start.
            case 1, 2, 3 -> {
                // telegraphed attack: windup sound, plus a telegraph shape
                windup(level, p.entity(), p.ticks());
                if (cfg.telegraphs)
                    TELEGRAPHS.add(new Telegraph(p.entity(), p.cue(), p.x(), p.y(), p.z(), p.yaw(),
                            p.size(), p.width(), now(0f), Math.max(1, p.ticks()), p.flags()));
            }
            case 4 -> impact(level, p);
            case 5 -> TELEGRAPHS.removeIf(t -> t.entity() == p.entity());   // cancel this entity's telegraphs
            default -> {}
        }
    }

    /** Point-source sound with tiny client-side pitch variance. */
    static void play(double x, double y, double z, class_3414 sound, float vol, float pitch) {
        class_638 level = class_310.method_1551().field_1687;
        if (level == null) return;
        level.method_8486(x, y, z, sound, class_3419.field_15251, vol,
                pitch * (0.94f + level.field_9229.method_43057() * 0.12f), false);
    }

    /** The charge tell: once per attack, pitch rising with shorter wind-ups. */
    private static void windup(class_638 level, int id, int ticks) {
        class_1297 e = level.method_8469(id);
        float now = now(0);
        Float last = LAST_WINDUP.get(id);
        // a windup within 8 ticks of the previous one stays silent
        if (e == null || (last != null && now - last < 8f)) return;
        LAST_WINDUP.put(id, now);
        // Width 1.5 gives big = 1. A 30-tick windup on it gives pitch max(0.75, 1.25 - 0.5) / 1.0
        // = 0.75 and volume 0.9. A 15-tick windup gives pitch 1.0.
        float big = class_3532.method_15363(e.method_17681() / 1.5f, 0.6f, 1.6f);
        play(e.method_23317(), e.method_23318() + e.method_17682() * 0.6, e.method_23321(), ModSounds.COMBAT_WINDUP,
                0.6f + 0.3f * big,
                class_3532.method_15363(1.25f - ticks / 60f, 0.75f, 1.2f) / (0.8f + 0.2f * big));
    }

    private static void impact(class_638 level, CombatCuePayload p) {
        RemnantsConfig cfg = RemnantsConfig.get();
        // --- sound: volume and pitch scale with strength ---
        class_1297 attacker = level.method_8469(p.entity());
        // A negative other() means the strike has no victim.
        class_1297 victim = p.other() >= 0 ? level.method_8469(p.other()) : null;
        // hit confirmation at the contact point
        if (victim != null)
            play(p.x(), p.y(), p.z(), ModSounds.COMBAT_HIT, 0.6f + 0.6f * p.strength(), 1.15f - 0.3f * p.strength());
        // heavy impact thump for sized strikes or strikes without a victim
        if (p.size() > 0 || victim == null)
            play(p.x(), p.y(), p.z(), ModSounds.COMBAT_IMPACT,
                    0.5f + 1.0f * p.strength(), 1.2f - 0.35f * p.strength());
        // --- hit-stop: freeze both bodies for N ticks, recovering over CATCH_UP ticks (never the local player) ---
        if (cfg.hitStop && p.ticks() > 0) {
            if (attacker != null) freeze(attacker, p.ticks());
            // The local player is never frozen here.
            if (victim != null && victim != class_310.method_1551().field_1724) freeze(victim, p.ticks());
        }
        // --- screen shake: trauma from strength, falling off with camera distance ---
        class_310 mc = class_310.method_1551();
        class_243 cam = mc.field_1773.method_19418().method_19326();
        double d = cam.method_1022(new class_243(p.x(), p.y(), p.z()));
        // Full weight within 3 blocks of the camera, none past 19. For example, 11 blocks gives 1
        // - 8/16 = 0.5.
        float near = (float) class_3532.method_15350(1.0 - (d - 3.0) / 16.0, 0.0, 1.0);
        float add = p.strength() * near;
        // hits on the local player shake at full strength regardless of distance
        if (victim != null && victim == mc.field_1724) add = Math.max(add, p.strength());
        trauma = Math.min(1f, trauma + add);
        // --- stagger: drop this attacker's telegraphs that were about to end anyway ---
        TELEGRAPHS.removeIf(t -> t.entity() == p.entity() && t.end() <= now(0) + 2f);
        class_243 hitPos = new class_243(p.x(), p.y(), p.z());
        // sized strikes leave a shockwave, big ones also crack the ground
        if (p.size() > 0) {
            dev.remnants.client.fx.MeshFx.shockwave(hitPos, p.size() * 1.1f);
            if (p.size() >= 2.5f) dev.remnants.client.fx.MeshFx.crack(hitPos, p.size() * 0.75f);
        }
        // impacts right at the camera (or on the player in first person) keep mesh FX
        // small or off so they don't cover the crosshair
        boolean closeHit = d < 2.2 || (victim == mc.field_1724 && mc.field_1690.method_31044().method_31034());
        // directional slash arc from the attacker toward the hit point
        if (attacker != null && victim != null && p.strength() >= 0.35f) {
            class_243 eye = attacker.method_19538().method_1031(0, attacker.method_17682() * 0.55, 0);
            double ddx = hitPos.field_1352 - eye.field_1352, ddz = hitPos.field_1350 - eye.field_1350;
            // The angle is turned into degrees and shifted by -90 to match the yaw the slash
            // expects.
            float yaw = (float) (class_3532.method_15349(ddz, ddx) * (180f / (float) Math.PI)) - 90f;
            // reach follows the distance to the strike point
            float reach = (float) class_3532.method_15350(Math.sqrt(ddx*ddx + ddz*ddz) + 0.35, 1.2, 4.5);
            if (closeHit) reach = Math.max(0.9f, reach * 0.55f);   // pull in if already near the crosshair
            // Age mod 3 cycles the tilt through -32, 0 and +32 degrees, plus up to ±10 degrees of
            // jitter.
            float slant = (attacker.field_6012 % 3 - 1) * 32f + (level.field_9229.method_43057() - 0.5f) * 20f;
            dev.remnants.client.fx.MeshFx.slash(eye, yaw, slant, reach, 100f + 40f * p.strength());
        }
        if (!closeHit) {
        level.method_8406(ModParticles.SOUL_BURST, p.x(), p.y() + 0.6, p.z(), 0, 0, 0);
        if (victim != null && p.strength() >= 0.75f)              // heavy landed hits only
            dev.remnants.client.fx.MeshFx.burst(hitPos.method_1031(0, 0.8, 0), 0.6f + 0.5f * p.strength());
        }
        // bone sparks: strength scales count
        int sparks = 4 + Math.round(10f * p.strength());
        for (int i = 0; i < sparks; i++) {
            double ang = level.field_9229.method_43058() * Math.PI * 2;
            double sp = 0.12 + level.field_9229.method_43058() * 0.25 * (0.5 + p.strength());
            level.method_8406(ModParticles.BONE_SPARK, p.x(), p.y() + 0.2, p.z(),
                    Math.cos(ang) * sp, 0.15 + level.field_9229.method_43058() * 0.3, Math.sin(ang) * sp);
        }
        // soul streaks only for sized strikes or strikes without a victim
        if (p.size() > 0 || victim == null) {
            // Streaks are evenly spaced on a 0.5-block circle, each rotated by up to 0.4 rad of
            // jitter.
            int streaks = 6 + Math.round(8f * p.strength());
            for (int i = 0; i < streaks; i++) {
                double ang = i * Math.PI * 2 / streaks + level.field_9229.method_43058() * 0.4;
                double sp = 0.12 + 0.12 * p.strength();
                level.method_8406(ModParticles.SOUL_DUST,
                        p.x() + Math.cos(ang) * 0.5, p.y() + 0.15, p.z() + Math.sin(ang) * 0.5,
                        Math.cos(ang) * sp, 0.02 + level.field_9229.method_43058() * 0.03, Math.sin(ang) * sp);
            }
        }
        // faint ring at the contact point
        int ring = Math.round(6f * p.strength());
        for (int i = 0; i < ring; i++) {
            double ang = i * Math.PI * 2 / Math.max(1, ring);
            level.method_8406(class_2398.field_22246,
                    p.x() + Math.cos(ang) * 0.4, p.y() + 0.1, p.z() + Math.sin(ang) * 0.4,
                    Math.cos(ang) * 0.08, 0.02, Math.sin(ang) * 0.08);
        }
    }

    // ---------------------------------------------------------------------- tick / freeze

    /** Called once per client tick: decays shake, expires telegraphs and prunes state. */
    private static void tick(class_310 mc) {
        // The previous value is saved before the decay so applyShake can interpolate between
        // ticks.
        traumaO = trauma;
        trauma = Math.max(0f, trauma - 0.07f);
        // Without a world, all per-entity and timed state is dropped, because entity ids mean
        // nothing anymore.
        if (mc.field_1687 == null) {
            FREEZES.clear(); HURT_SEEN.clear(); CURSORS.clear(); TELEGRAPHS.clear();
            SHOCKS.clear(); SWUNG.clear(); LAST_WINDUP.clear();
            return;
        }
        float now = now(0);
        // clock jumped back (new world): drop time-stamped state
        if (now < lastNow - 100f) { TELEGRAPHS.clear(); SHOCKS.clear(); SWUNG.clear(); LAST_WINDUP.clear(); FREEZES.clear(); }
        lastNow = now;
        // release cue: when a shape 2/3 telegraph's wind-up ends, play the swing sound once.
        // Keener attacks stay silent.
        for (Telegraph t : TELEGRAPHS) {
            if (t.shape() != 3 && t.shape() != 2) continue;
            class_1297 e = mc.field_1687.method_8469(t.entity());
            // The swing fires from one tick before end(). SWUNG compares by identity, so two
            // telegraphs with equal fields each get their own swing.
            if (e != null && now >= t.end() - 1f && !SWUNG.contains(t)
                    && !(e instanceof KeenerEntity)) {
                SWUNG.add(t);
                boolean heavy = e.method_17681() > 0.9f;
                play(e.method_23317(), e.method_23318() + e.method_17682() * 0.6, e.method_23321(),
                        heavy ? ModSounds.COMBAT_SWING_HEAVY : ModSounds.COMBAT_SWING_LIGHT,
                        heavy ? 1.0f : 0.7f, heavy ? 0.85f : 1.1f);
            }
        }
        // Telegraphs live until 6 ticks past end(), or leave at once when their entity leaves the
        // world.
        TELEGRAPHS.removeIf(t -> now > t.end() + 6f || mc.field_1687.method_8469(t.entity()) == null);
        // SWUNG is kept to live telegraphs so it cannot grow.
        SWUNG.retainAll(TELEGRAPHS);
        // prune windup de-dupe times so the map can't grow
        LAST_WINDUP.values().removeIf(v -> now - v > 40f);
        SHOCKS.removeIf(s -> now > s[4] + s[5]);
        // cheap housekeeping, every 100 ticks
        if (mc.field_1687.method_8510() % 100 == 0) {
            FREEZES.values().removeIf(List::isEmpty);
            FREEZES.keySet().removeIf(id -> mc.field_1687.method_8469(id) == null);
            HURT_SEEN.keySet().removeIf(id -> mc.field_1687.method_8469(id) == null);
            CURSORS.keySet().removeIf(k -> mc.field_1687.method_8469(Integer.parseInt(k.substring(0, k.indexOf('/')))) == null);
        }
    }

    /**
     * Register a freeze of {@code ticks} at this entity's current age.
     * Used for both impact cues and the client's local hurt detection.
     */
    public static void freeze(class_1297 e, int ticks) {
        List<float[]> list = FREEZES.computeIfAbsent(e.method_5628(), k -> new ArrayList<>());
        // drop windows whose catch-up tail has fully elapsed, so the list can't grow forever
        list.removeIf(w -> e.field_6012 > w[0] + w[1] + CATCH_UP + 1f);
        list.add(new float[]{e.field_6012, ticks});
    }

    /**
     * Ticks this entity has spent frozen up to age {@code age}, counting windows that
     * start no earlier than 2 ticks before {@code sinceTick}. Full freeze for the
     * duration, then a linear catch-up over {@link #CATCH_UP} ticks. Overlapping
     * windows stack; the result never exceeds the time elapsed since {@code sinceTick}.
     */
    public static float lag(class_1297 e, float sinceTick, float age) {
        List<float[]> list = FREEZES.get(e.method_5628());
        if (list == null) return 0f;
        float total = 0f;
        for (float[] w : list) {
            float start = w[0], dur = w[1];
            // Windows up to 2 ticks before the clip start still count, so a hit landing just
            // before a clip restarts still pauses it.
            if (start < sinceTick - 2f) continue;            // window began before this clip
            if (age <= start) continue;                       // window not started yet
            // Take start 10, dur 4 and CATCH_UP 8. Lag is 2 at age 12 and 4 at age 14. It is 4 *
            // (1 - 4/8) = 2 at age 18 and 0 from age 22. The clip stands still, then runs fast
            // until it is back in step.
            if (age <= start + dur) total += age - start;
            else total += dur * Math.max(0f, 1f - (age - start - dur) / CATCH_UP);
        }
        // Stacked windows could exceed the elapsed time; the cap keeps clip time from going below
        // 0.
        return Math.min(total, Math.max(0f, age - sinceTick));
    }

    /** Clip playback time in seconds since {@code sinceTick}, minus the time spent frozen. */
    public static float clipSeconds(class_1297 e, float sinceTick, float now) {
        // 20 ticks per second.
        return Math.max(0f, (now - sinceTick - lag(e, sinceTick, now)) / 20f);
    }

    /** Client-side hit detection: a hurt flash that just started freezes too. */
    public static void watchHurt(class_1309 e, int ticks) {
        // This passes only while the hurt counter sits at its starting value, which is the first
        // tick of a hit.
        if (e.field_6235 <= 0 || e.field_6235 != e.field_6254) return;   // only the frame a hit lands
        // Integer.valueOf(...).equals tolerates a missing map entry. The same age means this hit
        // was already stamped.
        if (Integer.valueOf(e.field_6012).equals(HURT_SEEN.get(e.method_5628()))) return;  // already handled
        if (!isLive(e)) return;                            // never stamp off the live world
        HURT_SEEN.put(e.method_5628(), e.field_6012);
        if (RemnantsConfig.get().hitStop) freeze(e, ticks);
    }

    /** White hurt-flash strength, fading out over the first 2.5 ticks of a hit. */
    public static float flash(class_1309 e, float partial) {
        if (e.field_6235 <= 0 || e.field_6213 > 0) return 0f;
        float t = e.field_6254 - (e.field_6235 - partial);
        // Strength is 0.75 at the moment of the hit, 0.375 after 1.25 ticks, and 0 from 2.5 ticks
        // on.
        return t < 2.5f ? 0.75f * (1f - t / 2.5f) : 0f;
    }

    // ---------------------------------------------------------------------- clip events

    /** Glint particle at a point (no-op without a level or with telegraphs off). */
    public static void glint(class_243 at, float size) {
        class_638 level = class_310.method_1551().field_1687;
        if (level != null && RemnantsConfig.get().telegraphs)
            level.method_8406(ModParticles.GLINT, at.field_1352, at.field_1351, at.field_1350, size, 0, 0);
    }

    /** Whether the entity is actually in the client world; renderers can draw ghosts. */
    public static boolean isLive(class_1297 e) {
        // getEntity(id) may hand back a different instance with the same id,
        // so validate the world and the instance too
        class_638 level = class_310.method_1551().field_1687;
        // The entity must live in the current client level, and its id must resolve back to this
        // very instance.
        return level != null && e.method_37908() == level && level.method_8469(e.method_5628()) == e;
    }

    /**
     * Fires the events of {@code clip} crossed since the last call for this entity and
     * slot, each at most once even across catch-up freezes.
     */
    public static void clipEvents(class_1309 e, String slot,
                                   BoneAnimations anims, String clip, float seconds,
                                   BoneAnimations.EventSink sink) {
        // only for entities in the live client world
        if (!isLive(e)) return;
        // cursor per entity id and animation slot
        String key = e.method_5628() + "/" + slot;
        Object[] prev = CURSORS.get(key);
        // The first range starts just below 0 s, so events placed at 0 s are included.
        float prevSec = -0.001f;
        if (prev != null && clip.equals(prev[0])) {
            prevSec = (float) prev[1];
            // same clip, slightly behind the cursor: already fired, fire nothing
            if (seconds <= prevSec && prevSec - seconds < 0.5f) return;
            // Falling back by 0.5 s or more counts as a restart.
            if (seconds < prevSec) prevSec = -0.001f;      // clip restarted: replay from the beginning
        }
        // The cursor is stored even when the range is empty, so the next call continues from here.
        CURSORS.put(key, new Object[]{ clip, seconds });
        if (seconds > prevSec) anims.events(clip, prevSec, seconds, sink);
    }

    // ---------------------------------------------------------------------- screen shake

    /** Applies a decaying orientation shake to the camera pose. */
    public static void applyShake(class_4587 pose, float partial) {
        // The config value is clamped so a bad setting cannot exceed full shake.
        float amount = (float) class_3532.method_15350(RemnantsConfig.get().screenShake, 0.0, 1.0);
        float t = class_3532.method_16439(partial, traumaO, trauma);
        if (amount <= 0f || t <= 0f) return;
        // Trauma 0.5 gives s = 0.25, a quarter of the full angles, at most 2.6 degrees on the
        // third axis.
        float s = t * t * amount;                               // quadratic, small hits barely register
        float time = now(partial);
        // one sine per axis at unrelated frequencies = reads as noise, not a wobble
        pose.method_22907(class_7833.field_40714.rotationDegrees(2.2f * s * class_3532.method_15374(time * 2.9f)));
        pose.method_22907(class_7833.field_40716.rotationDegrees(1.6f * s * class_3532.method_15374(time * 2.3f + 1.7f)));
        pose.method_22907(class_7833.field_40718.rotationDegrees(2.6f * s * class_3532.method_15374(time * 3.7f + 0.6f)));
    }

    /** Active telegraphs. */
    static Iterator<Telegraph> telegraphs() { return TELEGRAPHS.iterator(); }

    /**
     * One active attack telegraph. {@code flags} bit 0: the shape follows the entity
     * per frame, {@code y} ahead of it along its interpolated body yaw.
     */
    @Environment(EnvType.CLIENT)
    record Telegraph(int entity, byte shape, float x, float y, float z, float yaw,
                     float size, float width, float start, int ticks, int flags) {
        /**
         * In clock ticks, the same clock as now().
         */
        float end() { return start + ticks; }
        static final int FOLLOW = 1;

        /** The placement to draw this frame: as received, or for following telegraphs
         * re-anchored to the entity's interpolated position; null if the entity is gone. */
        Telegraph placed(float partial) {
            // A non-following telegraph keeps its received position.
            if ((flags & FOLLOW) == 0) return this;
            class_638 level = class_310.method_1551().field_1687;
            class_1297 e = level == null ? null : level.method_8469(entity);
            // A missing or non-living entity gives null, and the caller skips drawing it.
            if (!(e instanceof class_1309 le)) return null;
            float yw = class_3532.method_17821(partial, le.field_6220, le.field_6283);
            double px = class_3532.method_16436(partial, e.field_6014, e.method_23317());
            double py = class_3532.method_16436(partial, e.field_6036, e.method_23318());
            double pz = class_3532.method_16436(partial, e.field_5969, e.method_23321());
            // The stored y is used as the distance ahead along the interpolated yaw.
            class_243 fwd = class_243.method_1030(0, yw);
            return new Telegraph(entity, shape, (float) (px + fwd.field_1352 * y), (float) py,
                    (float) (pz + fwd.field_1350 * y), yw, size, width, start, ticks, 0);
        }
    }
}
