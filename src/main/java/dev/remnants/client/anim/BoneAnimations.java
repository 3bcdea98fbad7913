package dev.remnants.client.anim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.remnants.RemnantsMod;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3532;
import net.minecraft.class_630;

/**
 * Bone keyframes, loaded client-side from {@code animations/<p>.json}. Applied additively onto a
 * model's bone-named parts; the bone→parent {@link #parents} map preserves hierarchy order.
 *
 * Interpolation per keyframe: step | linear | catmullrom | bezier (default linear). Sparse keys; looped
 * clips wrap.
 */
@Environment(EnvType.CLIENT)
public final class BoneAnimations {

    private static final Map<class_2960, BoneAnimations> LOADED = new HashMap<>();
    /**
     * Bumped before any file is parsed, so every loaded set has version 1 or higher and never
     * equals the -1 of the empty set. A changed version means a reload happened.
     */
    private static int generation;

    private static final byte STEP = 0, LINEAR = 1, CATMULL = 2, BEZIER = 3;
    private static final int ROT = 0, POS = 1, SCALE = 2;

    /** bone -> parent bone (null = root). */
    private final Map<String, String> parents;
    private final Map<String, Clip> clips;
    /** Resource-reload generation this set was loaded in (-1 for the empty set). */
    public final int version;

    private BoneAnimations(Map<String, String> parents, Map<String, Clip> clips, int version) {
        this.parents = parents;
        this.clips = clips;
        this.version = version;
    }

    /**
     * The loaded animation set for an id, re-read on {@link #register() resource reload}; an empty,
     * inert set when none is loaded.
     */
    public static BoneAnimations get(class_2960 id) {
        BoneAnimations s = LOADED.get(id);
        return s != null ? s : new BoneAnimations(Map.of(), Map.of(), -1);
    }

    public static void register() {
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            public class_2960 getFabricId() {
                return RemnantsMod.id("bone_animations");
            }

            public void method_14491(class_3300 manager) {
                // Cleared first so files removed since the last reload stop resolving. A file that
                // fails to parse is logged and left out, and get then returns the empty set for
                // it.
                LOADED.clear();
                generation++;
                manager.method_14488("animations", path -> path.method_12832().endsWith(".json")).forEach((file, res) -> {
                    String p = file.method_12832(); // animations/<p>.json
                    // Worked example: "animations/boss/idle.json" becomes the id "boss/idle" in
                    // the file's namespace.
                    class_2960 id = class_2960.method_60655(file.method_12836(), p.substring("animations/".length(), p.length() - ".json".length()));
                    try {
                        LOADED.put(id, parse(res));
                    } catch (Exception ex) {
                        RemnantsMod.LOGGER.error("Bad bone animation file {}", file, ex);
                    }
                });
            }
        });
    }

    private static BoneAnimations parse(class_3298 res) throws Exception {
        try (Reader r = res.method_43039()) {
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            Map<String, String> parents = new LinkedHashMap<>();
            // The LinkedHashMap keeps the file's bone order. If "bones" or "animations" is
            // missing, getAsJsonObject returns null, and the exception is caught and logged by the
            // reload listener.
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("bones").entrySet())
                parents.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            Map<String, Clip> clips = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("animations").entrySet())
                clips.put(e.getKey(), Clip.parse(e.getValue().getAsJsonObject()));
            return new BoneAnimations(parents, clips, generation);
        }
    }

    public boolean has(String clip) {
        return clips.containsKey(clip);
    }

    public float length(String clip) {
        Clip c = clips.get(clip);
        return c == null ? 0f : c.length;
    }

    /** Sample {@code clip} at {@code seconds} and ADD ({@code weight}-scaled delta) onto {@code pose}. */
    public void add(String clip, float seconds, float weight, Pose pose) {
        Clip c = clips.get(clip);
        if (c == null || weight <= 0.001f)
            return;
        // Looped clips wrap, so seconds 2.5 on a 1.0-long clip samples 0.5. Non-looped times past
        // the end clamp to the last key inside sample.
        float t = (c.loop && c.length > 0f) ? seconds % c.length : seconds;
        for (Track tr : c.tracks) {
            // scratch is shared and overwritten by every sample before it is read.
            tr.sample(t, c.loop, pose.scratch);
            float[] acc = pose.get(tr.bone, tr.channel);
            // Scale is stored as a delta from 1, so summing several clips stays additive. A factor
            // of 1.2 at weight 0.5 adds 0.1.
            if (tr.channel == SCALE) {
                acc[0] += (pose.scratch[0] - 1f) * weight;
                acc[1] += (pose.scratch[1] - 1f) * weight;
                acc[2] += (pose.scratch[2] - 1f) * weight;
            } else {
                for (int i = 0; i < 3; i++)
                    acc[i] += pose.scratch[i] * weight;
            }
        }
    }

    /**
     * Fitted playback: time-normalize {@code clip} to {@code ticks}, so {@code elapsed} 0→ticks
     * traverses the whole clip at constant speed. A non-positive {@code ticks} samples the clip's end.
     */
    public void addFitted(String clip, float elapsed, float ticks, float weight, Pose pose) {
        Clip c = clips.get(clip);
        if (c == null)
            return;
        // Worked example: elapsed 10 with ticks 40 samples a quarter of the way through the clip.
        // The fraction is clamped, so elapsed beyond ticks holds the last frame.
        float f = ticks > 0f ? class_3532.method_15363(elapsed / ticks, 0f, 1f) : 1f;
        add(clip, c.loop && f >= 1f ? Math.nextDown(c.length) : f * c.length, weight, pose);
    }

    /** Callback fired for each timeline event crossed in a window. */
    @Environment(EnvType.CLIENT)
    @FunctionalInterface
    public interface EventSink {
        void fire(String name, float strength);
    }

    /**
     * Fire (but don't apply) the timeline events {@code clip} crosses in the window
     * {@code (from, to]}. Looped clips fire the event once per loop copy inside the window.
     */
    public void events(String clip, float from, float to, EventSink sink) {
        Clip c = clips.get(clip);
        if (c == null || c.events.length == 0 || to <= from)
            return;
        for (Event ev : c.events) {
            if (c.loop && c.length > 0f) {
                // Fire every copy k*len+ev.time that falls inside the window (from, to].
                float base = (float) Math.floor(from / c.length) * c.length;
                for (float k = base; k <= to; k += c.length) {
                    float at = k + ev.time;
                    if (at > from && at <= to)
                        sink.fire(ev.name, ev.strength);
                }
            } else if (ev.time > from && ev.time <= to) {
                sink.fire(ev.name, ev.strength);
            }
        }
    }

    /** Map every bone to the matching mesh part, following the parent hierarchy. */
    public Map<String, class_630> resolve(class_630 meshRoot) {
        Map<String, class_630> out = new HashMap<>();
        for (String bone : parents.keySet()) {
            find(meshRoot, bone, out).ifPresent(part -> out.put(bone, part));
        }
        return out;
    }

    private Optional<class_630> find(class_630 meshRoot, String bone, Map<String, class_630> cache) {
        // Only found parts are cached, so a missing bone is looked up again on each call. Its
        // descendants also resolve to empty.
        if (cache.containsKey(bone))
            return Optional.of(cache.get(bone));
        String parent = parents.get(bone);
        // A parent name that is not listed as a bone is looked up directly under meshRoot.
        class_630 base = parent == null ? meshRoot : find(meshRoot, parent, cache).orElse(null);
        if (base == null || !base.method_41919(bone))
            return Optional.empty();
        class_630 p = base.method_32086(bone);
        cache.put(bone, p);
        return Optional.of(p);
    }

    /** Per-bone summed local TRS delta from an animation; applied onto the parts. */
    @Environment(EnvType.CLIENT)
    public static final class Pose {
        final Map<String, float[]> rot = new HashMap<>();
        final Map<String, float[]> pos = new HashMap<>();
        final Map<String, float[]> scale = new HashMap<>();
        final float[] scratch = new float[3];

        float[] get(String bone, int channel) {
            Map<String, float[]> m = channel == POS ? pos : (channel == SCALE ? scale : rot);
            return m.computeIfAbsent(bone, k -> new float[3]);
        }

        /** Accumulated local rotation Euler (degrees, additive) for {@code bone}, or null if untouched. */
        public float[] rotation(String bone) {
            return rot.get(bone);
        }

        /** Apply the accumulated local rotation, position and scale deltas onto the bone-named mesh parts. */
        public void applyTo(Map<String, class_630> parts) {
            // Each call adds onto the parts' current values, so applying the same Pose twice
            // doubles its delta.
            rot.forEach((bone, r) -> {
                class_630 p = parts.get(bone);
                if (p != null) {
                    // degrees → radians; X and Y are negated for the mesh's axes.
                    p.field_3654 -= r[0] * 0.017453292f;
                    p.field_3675 -= r[1] * 0.017453292f;
                    p.field_3674 += r[2] * 0.017453292f;
                }
            });
            pos.forEach((bone, v) -> {
                class_630 p = parts.get(bone);
                if (p != null) { // X and Y are negated for the mesh's axes
                    p.field_3657 -= v[0];
                    p.field_3656 -= v[1];
                    p.field_3655 += v[2];
                }
            });
            // scale delta = actual/rest - 1; compose into the part's authored scale.
            scale.forEach((bone, s) -> {
                class_630 p = parts.get(bone);
                if (p != null) {
                    // The 0.01 floor keeps a delta of -1 or below from collapsing the part to zero
                    // or flipping it.
                    p.field_37938 *= Math.max(0.01f, 1f + s[0]);
                    p.field_37939 *= Math.max(0.01f, 1f + s[1]);
                    p.field_37940 *= Math.max(0.01f, 1f + s[2]);
                }
            });
        }
    }

    @Environment(EnvType.CLIENT)
    private record Event(float time, String name, float strength) {
    }

    @Environment(EnvType.CLIENT)
    private record Clip(float length, boolean loop, Track[] tracks, Event[] events) {
        static Clip parse(JsonObject o) {
            List<Track> tracks = new ArrayList<>();
            for (Map.Entry<String, JsonElement> b : o.getAsJsonObject("bones").entrySet()) {
                for (Map.Entry<String, JsonElement> ch : b.getValue().getAsJsonObject().entrySet()) {
                    JsonArray keys = ch.getValue().getAsJsonArray();
                    // Each key is [time, x, y, z, interp], plus 12 handle floats for bezier. Keys
                    // must be in ascending time order, and a channel needs at least one key
                    // because sample reads t[0].
                    int n = keys.size();
                    float[] t = new float[n];
                    float[][] v = new float[n][3];
                    float[][] h = new float[n][];
                    byte[] interp = new byte[n];
                    for (int i = 0; i < n; i++) {
                        JsonArray k = keys.get(i).getAsJsonArray();
                        t[i] = k.get(0).getAsFloat();
                        v[i][0] = k.get(1).getAsFloat();
                        v[i][1] = k.get(2).getAsFloat();
                        v[i][2] = k.get(3).getAsFloat();
                        interp[i] = switch (k.get(4).getAsString()) {
                        case "step" -> STEP;
                        case "catmullrom" -> CATMULL;
                        case "bezier" -> BEZIER;
                        default -> LINEAR;
                        };
                        // A bezier key with fewer than 17 entries keeps h[i] null and is sampled
                        // with DEFAULT_HANDLES.
                        if (interp[i] == BEZIER && k.size() >= 17) {
                            h[i] = new float[12];
                            for (int j = 0; j < 12; j++)
                                h[i][j] = k.get(5 + j).getAsFloat();
                        }
                    }
                    // Unknown channel names fall back to rotation, just as unknown interpolation
                    // names fall back to linear.
                    int channel = switch (ch.getKey()) {
                    case "position" -> POS;
                    case "scale" -> SCALE;
                    default -> ROT;
                    };
                    tracks.add(new Track(b.getKey(), channel, t, v, h, interp));
                }
            }
            List<Event> events = new ArrayList<>();
            if (o.has("events"))
                for (JsonElement e : o.getAsJsonArray("events")) {
                    JsonArray a = e.getAsJsonArray();
                    // Strength defaults to 1 when the third element is absent.
                    events.add(new Event(a.get(0).getAsFloat(), a.get(1).getAsString(), a.size() > 2 ? a.get(2).getAsFloat() : 1f));
                }
            // "length" is required; "loop" defaults to false.
            return new Clip(o.get("length").getAsFloat(), o.has("loop") && o.get("loop").getAsBoolean(), tracks.toArray(new Track[0]), events.toArray(new Event[0]));
        }
    }

    @Environment(EnvType.CLIENT)
    private record Track(String bone, int channel, float[] t, float[][] v, float[][] h, byte[] interp) {
        // h[i] = [lt0,lt1,lt2, lv0,lv1,lv2, rt0,rt1,rt2, rv0,rv1,rv2] (left + right Bezier control)
        /** Write the sampled value (rot deg / pos units / scale factor) at {@code time} into {@code out}. */
        void sample(float time, boolean loop, float[] out) {
            int n = t.length;
            if (time <= t[0]) {
                copy(v[0], out);
                return;
            }
            if (time >= t[n - 1]) {
                copy(v[n - 1], out);
                return;
            }
            int i = 0;
            // Linear scan for the segment t[i]..t[i+1] holding time. The early returns above
            // guarantee n ≥ 2 here.
            while (i < n - 2 && time > t[i + 1])
                i++;
            // The 1e-6 floor avoids dividing by zero when two keys share a time.
            float span = Math.max(1e-6f, t[i + 1] - t[i]);
            float f = (time - t[i]) / span;
            // The left key's mode rules, except that catmullrom on either side wins. Linear next
            // to bezier falls through to the bezier branch.
            byte a = interp[i], b = interp[i + 1];
            if (a == STEP) {
                copy(v[i], out);
            } else if (a == LINEAR && (b == LINEAR || b == STEP)) {
                for (int j = 0; j < 3; j++)
                    out[j] = v[i][j] + (v[i + 1][j] - v[i][j]) * f;
            } else if (a == CATMULL || b == CATMULL) {
                int ip = i - 1, in = i + 2;
                if (ip < 0)
                    ip = loop && n >= 3 ? n - 2 : 0;
                if (in > n - 1)
                    in = loop && n >= 3 ? 1 : n - 1;
                float[] ctrlPrev = v[ip], ctrlCur = v[i], ctrlNext = v[i + 1], ctrlAfter = v[in];
                for (int j = 0; j < 3; j++)
                    out[j] = catmull(ctrlPrev[j], ctrlCur[j], ctrlNext[j], ctrlAfter[j], f);
            } else { // BEZIER — solve the cubic through the time handles to find u at the true time, then sample value
                float[] hb = h[i] != null ? h[i] : DEFAULT_HANDLES;
                float[] ha = h[i + 1] != null ? h[i + 1] : DEFAULT_HANDLES;
                for (int j = 0; j < 3; j++) {
                    // Time handles are clamped into the segment, so the time curve's control
                    // points stay between t[i] and t[i+1].
                    float rt = class_3532.method_15363(hb[6 + j], 0f, span); // right time handle (seconds after i)
                    float lt = class_3532.method_15363(ha[j], -span, 0f); // left time handle (seconds before i+1)
                    out[j] = bezier(t[i], v[i][j], t[i] + rt, v[i][j] + hb[9 + j], t[i + 1] + lt, v[i + 1][j] + ha[3 + j], t[i + 1], v[i + 1][j], time);
                }
            }
        }

        /**
         * Handles ±0.1 s apart in time with zero value offset give flat tangents. For spans under
         * 0.1 s the clamp shortens them to the span.
         */
        private static final float[] DEFAULT_HANDLES = { -0.1f, -0.1f, -0.1f, 0, 0, 0, 0.1f, 0.1f, 0.1f, 0, 0, 0 };

        private static void copy(float[] from, float[] to) {
            to[0] = from[0];
            to[1] = from[1];
            to[2] = from[2];
        }

        private static float catmull(float k0, float k1, float k2, float k3, float t) {
            float t2 = t * t, t3 = t2 * t;
            // Uniform Catmull–Rom: f = 0 returns k1 and f = 1 returns k2.
            return 0.5f * ((2f * k1) + (-k0 + k2) * t + (2f * k0 - 5f * k1 + 4f * k2 - k3) * t2 + (-k0 + 3f * k1 - 3f * k2 + k3) * t3);
        }

        /**
         * Cubic Bezier through time: solve sampleT(u)==at by bisection, then sample value. p0=(t0,v0).
         */
        private static float bezier(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float at) {
            float lo = 0f, hi = 1f, u = 0.5f;
            // Twenty-four halvings narrow u to within 2^-24 of the crossing. The value is then
            // read at the last midpoint.
            for (int k = 0; k < 24; k++) {
                u = (lo + hi) * 0.5f;
                float x = cubic(x0, x1, x2, x3, u);
                if (x < at)
                    lo = u;
                else
                    hi = u;
            }
            return cubic(y0, y1, y2, y3, u);
        }

        private static float cubic(float a, float b, float c, float d, float u) {
            float m = 1f - u;
            return m * m * m * a + 3f * m * m * u * b + 3f * m * u * u * c + u * u * u * d;
        }
    }
}
